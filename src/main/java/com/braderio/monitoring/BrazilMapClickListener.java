/*
 * Routes map control clicks to BrazilMapFragment by type: 0 zoom in, 1 zoom out.
 */
package com.braderio.monitoring;

import android.view.View;

public final class BrazilMapClickListener implements View.OnClickListener {
    public BrazilMapClickListener(BrazilMapFragment brazilMapFragment, int type) {
        this.type = type;
        // One instance per control, each carrying the fragment and the type of its action.
        this.fragment = brazilMapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BrazilMapFragment.onZoomInClick(this.fragment, view);
                return;
            case 1:
                BrazilMapFragment.onZoomOutClick(this.fragment, view);
                return;
            // Type 2 and any unlisted value reset the view.
            default:
                BrazilMapFragment.onResetViewClick(this.fragment, view);
        }
    }

    public final int type;
    public final BrazilMapFragment fragment;
}
