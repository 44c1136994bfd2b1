/*
 * Forwards focus changes, with the gained or lost flag, to MobileOtpLoginFragment: type 0 reaches
 * the phone field handler, any other type the code field handler.
 */
package com.braderio.monitoring;

import android.view.View;

public final class MobileOtpFocusListener implements View.OnFocusChangeListener {
    /**
     * One instance per field; the type alone decides which handler runs.
     */
    public MobileOtpFocusListener(MobileOtpLoginFragment mobileOtpLoginFragment, int type) {
        this.type = type;
        this.fragment = mobileOtpLoginFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type) {
            case 0:
                MobileOtpLoginFragment.onPhoneFocusChange(this.fragment, view, hasFocus);
                return;
            default:
                MobileOtpLoginFragment.onCodeFocusChange(this.fragment, view, hasFocus);
        }
    }

    public final int type;
    public final MobileOtpLoginFragment fragment;
}
