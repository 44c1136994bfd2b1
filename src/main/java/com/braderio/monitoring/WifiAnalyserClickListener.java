/*
 * Single click listener for the Wi-Fi analyser screen, one instance per control, that forwards
 * each click and its view to a static WifiAnalyserFragment handler chosen by an integer type.
 * Types 0 to 18 each map to one named handler, covering scanning, filtering and sorting, saving
 * and sharing, display modes, permissions and settings, refresh and info.
 */
package com.braderio.monitoring;

import android.view.View;

public final class WifiAnalyserClickListener implements View.OnClickListener {
    /**
     * The type is fixed for the listener's lifetime, so the caller picks the handler by choosing
     * the type when attaching it to a control.
     */
    public WifiAnalyserClickListener(WifiAnalyserFragment wifiAnalyserFragment, int type) {
        this.type = type;
        this.fragment = wifiAnalyserFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            // Types 0 and 1 start and stop a scan; 2 and 3 open filtering and sorting.
            case 0:
                WifiAnalyserFragment.onScanClick(this.fragment, view);
                return;
            case 1:
                WifiAnalyserFragment.onStopScanClick(this.fragment, view);
                return;
            case 2:
                WifiAnalyserFragment.onFilterClick(this.fragment, view);
                return;
            case 3:
                WifiAnalyserFragment.onSortClick(this.fragment, view);
                return;
            // Types 4 to 7 cover saving, sharing, help and more options.
            case 4:
                WifiAnalyserFragment.onSaveClick(this.fragment, view);
                return;
            case 5:
                WifiAnalyserFragment.onShareClick(this.fragment, view);
                return;
            case 6:
                WifiAnalyserFragment.onHelpClick(this.fragment, view);
                return;
            case 7:
                WifiAnalyserFragment.onMoreOptionsClick(this.fragment, view);
                return;
            // Types 8 to 12 select the band, channels, signal, list and chart views.
            case 8:
                WifiAnalyserFragment.onBandClick(this.fragment, view);
                return;
            case 9:
                WifiAnalyserFragment.onChannelsClick(this.fragment, view);
                return;
            case 10:
                WifiAnalyserFragment.onSignalClick(this.fragment, view);
                return;
            case 11:
                WifiAnalyserFragment.onListClick(this.fragment, view);
                return;
            case 12:
                WifiAnalyserFragment.onChartClick(this.fragment, view);
                return;
            // Types 13 to 18 cover clearing, location, Wi-Fi settings, permission, refresh and
            // info.
            case 13:
                WifiAnalyserFragment.onClearClick(this.fragment, view);
                return;
            case 14:
                WifiAnalyserFragment.onLocationClick(this.fragment, view);
                return;
            case 15:
                WifiAnalyserFragment.onWifiSettingsClick(this.fragment, view);
                return;
            case 16:
                WifiAnalyserFragment.onPermissionClick(this.fragment, view);
                return;
            case 17:
                WifiAnalyserFragment.onRefreshClick(this.fragment, view);
                return;
            case 18:
                WifiAnalyserFragment.onInfoClick(this.fragment, view);
                return;
            // Any type above 18 or below 0 falls through to onCloseClick.
            default:
                WifiAnalyserFragment.onCloseClick(this.fragment, view);
        }
    }

    public final int type;
    public final WifiAnalyserFragment fragment;
}
