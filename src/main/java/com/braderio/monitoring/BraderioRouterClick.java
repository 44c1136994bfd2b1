/*
 * Click listener that pairs one untyped target with a type and casts it to the receiver each
 * handler needs. Types 0 to 4 go to the PIN screen's home action, accessibility settings, the
 * hub's navigation icon with its DrawerLayout, alert settings in the notifications sheet and chart
 * zoom reset.
 */
package com.braderio.monitoring;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.drawerlayout.widget.DrawerLayout;

public final class BraderioRouterClick implements View.OnClickListener {
    public BraderioRouterClick(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                AppLockPinActivity.goHomeOnClick((AppLockPinActivity) this.target, view);
                return;
            case 1:
                BraderioAppLockerFragment.onOpenAccessibilitySettingsClick((BraderioAppLockerFragment) this.target, view);
                return;
            case 2:
                BraderioHubFragment.onNavigationIconClick((DrawerLayout) this.target, view);
                return;
            case 3:
                BraderioNotificationsSheet.onAlertSettingsClick((BraderioNotificationsSheet) this.target, view);
                return;
            case 4:
                GameMonitorFragment.onResetZoomClicked((GameMonitorFragment) this.target, view);
                return;
            // Type 5 takes MonitoringPrefs rather than a screen and toggles the language.
            case 5:
                LanguageFabHelper.toggleLanguage((MonitoringPrefs) this.target, view);
                return;
            // Any other type closes an AppCompatDialog through the Wi-Fi analyser's handler.
            default:
                WifiAnalyserFragment.onDialogCloseClick((AppCompatDialog) this.target, view);
        }
    }

    public final int type;
    public final Object target;
}
