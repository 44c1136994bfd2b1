/*
 * Receives a WebView value callback and passes the String result, with the enabled flag fixed at
 * construction, to MainWebFragment.onScriptResult.
 */
package com.braderio.monitoring;

import android.webkit.ValueCallback;

public final class MainWebValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        // The value is cast to String, so it must be a String or null.
        MainWebFragment.onScriptResult(this.fragment, (String) obj, this.enabled);
    }

    public MainWebValueCallback(MainWebFragment mainWebFragment, boolean enabled) {
        this.fragment = mainWebFragment;
        this.enabled = enabled;
    }

    public final MainWebFragment fragment;

    public final boolean enabled;
}
