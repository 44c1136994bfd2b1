/*
 * Dialog button listener for the Wi-Fi analyser that forwards the dialog and the pressed button to
 * a WifiAnalyserFragment handler chosen by type.
 */
package com.braderio.monitoring;

import android.content.DialogInterface;

public final class WifiAnalyserDialogListener implements DialogInterface.OnClickListener {
    public WifiAnalyserDialogListener(WifiAnalyserFragment wifiAnalyserFragment, int type) {
        this.type = type;
        this.fragment = wifiAnalyserFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            // Types 0 and 1 answer the PDF export's "include LAN hosts?" dialog (include / leave
            // out).
            case 0:
                WifiAnalyserFragment.onExportWithLanClick(this.fragment, dialogInterface, which);
                return;
            case 1:
                WifiAnalyserFragment.onExportWithoutLanClick(this.fragment, dialogInterface, which);
                return;
            // Types 2 and 3 handle the rationale and location dialogs.
            case 2:
                WifiAnalyserFragment.onRationaleDialogClick(this.fragment, dialogInterface, which);
                return;
            case 3:
                WifiAnalyserFragment.onLocationDialogClick(this.fragment, dialogInterface, which);
                return;
            // Type 4 and any unlisted value reach the permission dialog handler.
            default:
                WifiAnalyserFragment.onPermissionDialogClick(this.fragment, dialogInterface, which);
        }
    }

    public final int type;
    public final WifiAnalyserFragment fragment;
}
