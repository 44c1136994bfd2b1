/*
 * Adapts chip group, toolbar menu, swipe refresh and activity result callbacks to static
 * WifiAnalyserFragment handlers, all sharing one fragment reference. Only the result path looks at
 * type; the other three callbacks behave the same for every instance.
 */
package com.braderio.monitoring;

import android.view.MenuItem;

import chips.ChipCheckListener;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Map;

import result.ResultCallback;
import result.ResultData;

import swipe.RefreshListener;

import widget.MenuClickListener;

public final class WifiAnalyserCallbacks implements ChipCheckListener, MenuClickListener, RefreshListener, ResultCallback {
    @Override // result.ResultCallback
    public void onResult(Object obj) {
        int type = this.type;
        WifiAnalyserFragment wifiAnalyserFragment = this.fragment;
        switch (type) {
            // Type 3 expects a Map, passed to onPermissionsResult; any other object fails this
            // cast.
            case 3:
                WifiAnalyserFragment.onPermissionsResult(wifiAnalyserFragment, (Map) obj);
                return;
            // Every other type expects a ResultData and goes to onLauncherResult, so each
            // instance's type must match the kind of result it is registered for.
            default:
                WifiAnalyserFragment.onLauncherResult(wifiAnalyserFragment, (ResultData) obj);
                return;
        }
    }

    @Override // swipe.RefreshListener
    public void onRefresh() {
        WifiAnalyserFragment.onSwipeRefresh(this.fragment);
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, ArrayList arrayList) {
        // The chip group and the list of checked entries are passed through unchanged.
        WifiAnalyserFragment.onChipsChecked(this.fragment, chipGroup, arrayList);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The handler's boolean is returned as is.
        return WifiAnalyserFragment.onToolbarMenuClick(this.fragment, menuItem);
    }

    public WifiAnalyserCallbacks(WifiAnalyserFragment wifiAnalyserFragment, int type) {
        this.type = type;
        this.fragment = wifiAnalyserFragment;
    }

    public final int type;
    public final WifiAnalyserFragment fragment;
}
