/*
 * Sets up AnimationAdapter for a wrapped BaseAdapter with a 100 ms delay and a 300 ms duration,
 * while getAnimators gives the parent class an empty array, so no animators are run for any item
 * view.
 */
package com.garrono.djb.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;

/**
 * {@link AnimationAdapter} that supplies no animators
 */
public class AlphaInAnimationAdapter extends AnimationAdapter {

    public AlphaInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    protected long getAnimationDelayMillis() {
        return 100;
    }

    @Override
    protected long getAnimationDurationMillis() {
        return 300;
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
    	// A new zero-length array on each call, never null.
    	return new Animator[0];
    }
}
