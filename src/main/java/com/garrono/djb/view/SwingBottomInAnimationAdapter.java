/*
 * Only forwards the wrapped adapter to the library class, so rows get the library's bottom
 * swing-in with no changes made here.
 */
package com.garrono.djb.view;

import android.widget.BaseAdapter;

/**
 * The project's name for the ListViewAnimations adapter that swings rows in from the bottom.
 */
public class SwingBottomInAnimationAdapter extends
		com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter {
	public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}
}
