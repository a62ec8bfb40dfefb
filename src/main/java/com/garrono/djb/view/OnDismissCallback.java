package com.garrono.djb.view;

import android.widget.AbsListView;

/**
 * Callback for notifying when one or more items are swiped away and should be removed
 */
public interface OnDismissCallback {
    /**
     * Called to notify the user of swiped item
     * @param listView        The originate listView
     * @param reverseSortedPositions An array of positions to process, in reverse order
     */
    void onDismiss(AbsListView listView, int[] reverseSortedPositions);
}
