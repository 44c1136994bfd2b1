/*
 * Adapts three callback interfaces to static MainWebFragment handlers, each given the fragment
 * captured at construction. Activity results go to the legacy Google sign-in handler, swipe
 * refresh goes to onSwipeRefresh, and the scroll query goes to canWebViewScrollUp.
 */
package com.braderio.monitoring;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import result.ResultCallback;
import result.ResultData;

import swipe.ChildScrollCallback;
import swipe.RefreshListener;

public final class MainWebCallbacks implements ResultCallback, ChildScrollCallback, RefreshListener {
    @Override // result.ResultCallback
    public void onResult(Object obj) {
        // The result object must be a ResultData; anything else fails this cast.
        MainWebFragment.onLegacyGoogleSignInResult(this.fragment, (ResultData) obj);
    }

    @Override // swipe.ChildScrollCallback
    public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
        // The layout and the child view are passed through unchanged, and the handler's answer is
        // returned as is.
        return MainWebFragment.canWebViewScrollUp(this.fragment, swipeRefreshLayout, view);
    }

    @Override // swipe.RefreshListener
    public void onRefresh() {
        MainWebFragment.onSwipeRefresh(this.fragment);
    }

    public MainWebCallbacks(MainWebFragment mainWebFragment) {
        this.fragment = mainWebFragment;
    }

    public final MainWebFragment fragment;
}
