/*
 * Passes window-inset callbacks for a view to MainActivity.handleSystemBarInsets, with the
 * MainActivity given at construction, and returns whatever insets that method yields.
 */
package com.braderio.monitoring;

import android.view.View;

import insets.InsetsPaddingListener;

import viewcompat.ApplyInsetsListener;
import viewcompat.WindowInsetsState;

public final class InsetsListener implements ApplyInsetsListener, InsetsPaddingListener {
    @Override
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        return MainActivity.handleSystemBarInsets(this.activity, view, insets);
    }

    public InsetsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;
}
