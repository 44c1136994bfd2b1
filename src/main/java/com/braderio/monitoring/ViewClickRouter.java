/*
 * Click listener bound to a BottomSheetDialog that routes clicks by type: 0 to MainWebFragment's
 * confirm handler, 1 to its cancel handler.
 */
package com.braderio.monitoring;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ViewClickRouter implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MainWebFragment.onSheetConfirmClick(this.dialog, view);
                return;
            case 1:
                MainWebFragment.onSheetCancelClick(this.dialog, view);
                return;
            // Every other type goes to WifiAnalyserFragment's close handler, so one class serves
            // sheets from both fragments.
            default:
                WifiAnalyserFragment.onSheetCloseClick(this.dialog, view);
                return;
        }
    }

    public ViewClickRouter(BottomSheetDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    public final BottomSheetDialog dialog;
    public final int type;
}
