/*
 * Passes the wrapped adapter straight to the library decorator and adds nothing; it stays
 * abstract, so subclasses supply the animation methods the library leaves open.
 */
package com.garrono.djb.view;

import android.widget.BaseAdapter;

/**
 * The project's name for the ListViewAnimations decorator that animates list rows in.
 */
public abstract class AnimationAdapter extends com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter {
	public AnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}
}
