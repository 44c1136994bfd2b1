/*
 * Forwards the context-ready callback to ComponentHostActivity.onContextAvailable, passing the
 * activity captured at construction and the new Context.
 */
package app.backpress;

import android.content.Context;

import androidx.fragment.app.L_2;

import contextaware.ContextReadyListener;

public final class FragmentAttachListener implements ContextReadyListener {
    @Override // contextaware.ContextReadyListener
    public final void onContextReady(Context context) {
        ComponentHostActivity.onContextAvailable(this.activity, context);
    }

    public FragmentAttachListener(L_2 activity) {
        this.activity = activity;
    }

    public final ComponentHostActivity activity;
}
