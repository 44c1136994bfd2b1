/*
 * Adapts chip group, toolbar menu, swipe refresh and activity result callbacks to static
 * WifiAnalyserFragment handlers, all sharing one fragment reference. Only the result path looks at
 * type; the other three callbacks behave the same for every instance.
 */
package com.braderio.monitoring;

import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Map;

public final class WifiAnalyserCallbacks implements ChipGroup.OnCheckedStateChangeListener, Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        switch (this.type) {
            // Type 3 expects a Map, passed to onPermissionsResult; any other object fails this
            // cast.
            case 3:
                WifiAnalyserFragment.onPermissionsResult(this.fragment, (Map) result);
                return;
            // Every other type expects an ActivityResult and goes to onLauncherResult, so each
            // instance's type must match the kind of result it is registered for.
            default:
                WifiAnalyserFragment.onLauncherResult(this.fragment, (ActivityResult) result);
                return;
        }
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        WifiAnalyserFragment.onSwipeRefresh(this.fragment);
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, List<Integer> checkedIds) {
        // The chip group and the list of checked entries are passed through unchanged.
        WifiAnalyserFragment.onChipsChecked(this.fragment, chipGroup, checkedIds);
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
