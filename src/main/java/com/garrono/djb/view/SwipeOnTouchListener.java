/*
 * Touch listener contract that also reports whether an item swipe is in progress.
 */
package com.garrono.djb.view;

import android.view.View;

public interface SwipeOnTouchListener extends View.OnTouchListener {
    /**
     * @return true if the item is swiping, false otherwise
     */
    boolean isSwiping();
}
