/*
 * Dialog button listener that holds two untyped arguments and picks their meaning by type. Type 0
 * treats first as a String and second as an AppCompatActivity for MobileAppUpdateHelper's update
 * dialog. Any other type treats them as a Context and a WifiAnalyserFragment for the more-options
 * list.
 */
package com.braderio.monitoring;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class DialogClickRouter implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                MobileAppUpdateHelper.onUpdateDialogClick((String) this.first, (AppCompatActivity) this.second, dialogInterface, which);
                return;
            default:
                WifiAnalyserFragment.onMoreOptionsItemClick((Context) this.first, (WifiAnalyserFragment) this.second, dialogInterface, which);
        }
    }

    /**
     * Arguments are cast only on click, so a pairing that does not suit the type fails then, not
     * here.
     */
    public DialogClickRouter(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public final int type;
    public final Object first;
    public final Object second;
}
