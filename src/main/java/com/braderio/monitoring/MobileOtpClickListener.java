/*
 * Routes clicks on the phone-code sign-in screen to MobileOtpLoginFragment by type: 0 send code, 1
 * verify code, 2 resend code.
 */
package com.braderio.monitoring;

import android.view.View;

public final class MobileOtpClickListener implements View.OnClickListener {
    /**
     * Each control gets its own instance, carrying the fragment and the type that selects its
     * handler.
     */
    public MobileOtpClickListener(MobileOtpLoginFragment mobileOtpLoginFragment, int type) {
        this.type = type;
        this.fragment = mobileOtpLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MobileOtpLoginFragment.onSendCodeClick(this.fragment, view);
                return;
            case 1:
                MobileOtpLoginFragment.onVerifyCodeClick(this.fragment, view);
                return;
            case 2:
                MobileOtpLoginFragment.onResendCodeClick(this.fragment, view);
                return;
            // Type 3 and any unlisted value go to onEditPhoneClick.
            default:
                MobileOtpLoginFragment.onEditPhoneClick(this.fragment, view);
        }
    }

    public final int type;
    public final MobileOtpLoginFragment fragment;
}
