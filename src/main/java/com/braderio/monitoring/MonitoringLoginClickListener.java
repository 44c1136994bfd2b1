/*
 * Sends sign-in screen clicks to MonitoringLoginFragment by type: 0 to the login handler, 1 to the
 * password login handler.
 */
package com.braderio.monitoring;

import android.view.View;

public final class MonitoringLoginClickListener implements View.OnClickListener {
    public MonitoringLoginClickListener(MonitoringLoginFragment monitoringLoginFragment, int type) {
        this.type = type;
        this.fragment = monitoringLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MonitoringLoginFragment.onLoginClick(this.fragment, view);
                return;
            case 1:
                MonitoringLoginFragment.onPasswordLoginClick(this.fragment, view);
                return;
            // Every other type opens the browser handler, so an unlisted value lands there rather
            // than failing.
            default:
                MonitoringLoginFragment.onOpenBrowserClick(this.fragment, view);
        }
    }

    public final int type;
    public final MonitoringLoginFragment fragment;
}
