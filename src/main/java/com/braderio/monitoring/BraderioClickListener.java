/*
 * Click listener holding three untyped arguments whose meaning depends on type, used by the app
 * lock PIN screen, the app locker screen and the status screen's Pix dialog. Type 0 submits a PIN
 * from AppLockPinActivity, 1 saves a PIN pair, 2 adds an app to a list, and any other type copies
 * the Pix code.
 */
package com.braderio.monitoring;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braderio.monitoring.databinding.DialogBraderioPixBinding;
import com.google.android.material.textfield.TextInputEditText;

public final class BraderioClickListener implements View.OnClickListener {
    public final int type;
    public final Object third;
    public final Object first;
    public final Object second;

    /**
     * Fixes type 1 and stores the PIN field in third and the confirm field in first, the order
     * onSavePinClick reads them in, with the fragment in second.
     */
    public BraderioClickListener(TextInputEditText pinInput, TextInputEditText confirmInput, BraderioAppLockerFragment fragment) {
        this.type = 1;
        this.third = pinInput;
        this.first = confirmInput;
        this.second = fragment;
    }

    /**
     * Arguments are stored as first, second and third in the order given; they are cast only on
     * click, so their types must suit the chosen type.
     */
    public BraderioClickListener(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AppLockPinActivity.submitOnClick((AppLockPinActivity) this.first, (String) this.second, (TextInputEditText) this.third, view);
                return;
            case 1:
                // Case 1 passes third before first, undoing the field order the three-argument
                // constructor uses.
                BraderioAppLockerFragment.onSavePinClick((TextInputEditText) this.third, (TextInputEditText) this.first, (BraderioAppLockerFragment) this.second, view);
                return;
            case 2:
                BraderioAppLockerFragment.onAddAppClick((BraderioAppLockerFragment) this.first, (LinearLayout) this.second, (TextView) this.third, view);
                return;
            default:
                BraderioStatusFragment.copyPixCode((DialogBraderioPixBinding) this.first, (Context) this.second, (BraderioStatusFragment) this.third, view);
                return;
        }
    }
}
