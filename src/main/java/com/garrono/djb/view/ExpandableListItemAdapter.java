/*
 * Only forwards all five arguments unchanged to the library adapter; it is abstract, so a subclass
 * supplies the methods the library leaves open.
 */
package com.garrono.djb.view;

import android.content.Context;

import java.util.List;

/**
 * The project's name for the ListViewAnimations adapter whose rows expand to show their content.
 */
public abstract class ExpandableListItemAdapter<T> extends
		com.nhaarman.listviewanimations.itemmanipulation.ExpandableListItemAdapter<T> {
	public ExpandableListItemAdapter(Context context, int layoutResId, int titleParentResId,
			int contentParentResId, List<T> items) {
		super(context, layoutResId, titleParentResId, contentParentResId, items);
	}
}
