/*
 * Click listener that sends a view click to one of MainWebFragment's sign-in or plan handlers,
 * picked by type: 0 native Google sign-in, 1 trial request, 2 free plan, 3 plans.
 */
package com.braderio.monitoring;

import android.view.View;

public final class MainWebClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MainWebFragment.onNativeGoogleSignInClicked(this.fragment, view);
                return;
            case 1:
                MainWebFragment.onTrialRequestClicked(this.fragment, view);
                return;
            case 2:
                MainWebFragment.onFreePlanClicked(this.fragment, view);
                return;
            case 3:
                MainWebFragment.onPlansClicked(this.fragment, view);
                return;
            // Type 4 and every unlisted value, negatives included, reach the upgrade handler.
            default:
                MainWebFragment.onUpgradeClicked(this.fragment, view);
        }
    }

    public MainWebClickListener(MainWebFragment mainWebFragment, int type) {
        this.type = type;
        this.fragment = mainWebFragment;
    }

    public final int type;
    public final MainWebFragment fragment;
}
