/*
 * Runnable that carries a String to MainWebFragment: type 0 passes it to onUrlTask, any other type
 * to onScriptTask.
 */
package com.braderio.monitoring;

public final class MainWebStringTask implements Runnable {
    @Override
    public final void run() {
        switch (type) {
            case 0:
                MainWebFragment.onUrlTask(this.fragment, this.value);
                return;
            default:
                MainWebFragment.onScriptTask(this.fragment, this.value);
                return;
        }
    }

    public MainWebStringTask(MainWebFragment mainWebFragment, String str, int type) {
        this.type = type;
        this.fragment = mainWebFragment;
        // The string is stored as given and handed over only when run is called, so a null reaches
        // the handler unchanged.
        this.value = str;
    }

    public final String value;
    public final int type;
    public final MainWebFragment fragment;
}
