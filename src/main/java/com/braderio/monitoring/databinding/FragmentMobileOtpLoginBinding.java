/*
 * Maps the fragment_mobile_otp_login layout onto a binding whose twelve public final fields hold
 * its required views, with a ScrollView as the root. inflate produces the root from the layout
 * resource and forwards it to bind, and bind can also wrap a root the caller already inflated.
 * bind looks up each child through ViewBindings.findChildViewById in a fixed order and casts it. On the first null result
 * it throws NullPointerException naming that resource, so a returned binding is always complete.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Java-accessible binding for {@code fragment_mobile_otp_login.xml}.
 */
public final class FragmentMobileOtpLoginBinding {

    /**
     * The same object passed to bind, cast to ScrollView; getRoot and getRootView both return it.
     */
    private final ScrollView rootView;

    public final MaterialButton    mobileLoginChangeEmailBtn;
    public final LinearLayout      mobileLoginCodeGroup;
    public final TextInputEditText mobileLoginCodeInput;
    public final TextInputLayout   mobileLoginCodeLayout;
    public final TextInputEditText mobileLoginEmailInput;
    public final TextInputLayout   mobileLoginEmailLayout;
    public final MaterialCheckBox  mobileLoginKeep;
    public final TextView          mobileLoginMessage;
    public final ProgressBar       mobileLoginProgress;
    public final MaterialButton    mobileLoginResendBtn;
    public final MaterialButton    mobileLoginSendCodeBtn;
    public final MaterialButton    mobileLoginVerifyBtn;

    /**
     * Reached only from bind after every lookup succeeded, so all twelve view fields are non-null;
     * they are final and keep referring to the views of that one root.
     */
    private FragmentMobileOtpLoginBinding(ScrollView rootView,
                                           MaterialButton    mobileLoginChangeEmailBtn,
                                           LinearLayout      mobileLoginCodeGroup,
                                           TextInputEditText mobileLoginCodeInput,
                                           TextInputLayout   mobileLoginCodeLayout,
                                           TextInputEditText mobileLoginEmailInput,
                                           TextInputLayout   mobileLoginEmailLayout,
                                           MaterialCheckBox  mobileLoginKeep,
                                           TextView          mobileLoginMessage,
                                           ProgressBar       mobileLoginProgress,
                                           MaterialButton    mobileLoginResendBtn,
                                           MaterialButton    mobileLoginSendCodeBtn,
                                           MaterialButton    mobileLoginVerifyBtn) {
        this.rootView                  = rootView;
        this.mobileLoginChangeEmailBtn = mobileLoginChangeEmailBtn;
        this.mobileLoginCodeGroup      = mobileLoginCodeGroup;
        this.mobileLoginCodeInput      = mobileLoginCodeInput;
        this.mobileLoginCodeLayout     = mobileLoginCodeLayout;
        this.mobileLoginEmailInput     = mobileLoginEmailInput;
        this.mobileLoginEmailLayout    = mobileLoginEmailLayout;
        this.mobileLoginKeep           = mobileLoginKeep;
        this.mobileLoginMessage        = mobileLoginMessage;
        this.mobileLoginProgress       = mobileLoginProgress;
        this.mobileLoginResendBtn      = mobileLoginResendBtn;
        this.mobileLoginSendCodeBtn    = mobileLoginSendCodeBtn;
        this.mobileLoginVerifyBtn      = mobileLoginVerifyBtn;
    }

    public View getRoot() {
        return getRootView();
    }

    public ScrollView getRootView() {
        return rootView;
    }

    /**
     * Without a parent, the root's XML layout parameters are not resolved and nothing is attached,
     * so the caller must add the returned root to a container.
     */
    public static FragmentMobileOtpLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMobileOtpLoginBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself; the parent, if any,
        // is used only for layout parameters, and attaching happens next.
        View root = inflater.inflate(ResourceIds.layout.fragment_mobile_otp_login, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then needs a non-null parent or throws
            // NullPointerException; the view is added before bind checks its children, so a
            // failing bind still leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMobileOtpLoginBinding bind(View rootView) {
        // Updated before each lookup; when a check breaks out, it still holds the id that returned
        // null, which is what the message reports.
        int id;
        missingId: {
            id = ResourceIds.id.mobileLoginChangeEmailBtn;
            // Order matters for reporting: with both mobileLoginKeep and mobileLoginVerifyBtn
            // missing, the block stops at mobileLoginKeep, the seventh check, and only that id
            // appears in the exception.
            MaterialButton mobileLoginChangeEmailBtn = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginChangeEmailBtn == null) break missingId;

            id = ResourceIds.id.mobileLoginCodeGroup;
            LinearLayout mobileLoginCodeGroup = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginCodeGroup == null) break missingId;

            id = ResourceIds.id.mobileLoginCodeInput;
            // Each cast assumes the view under that id has the declared type; another type throws
            // ClassCastException, not the missing-view exception.
            TextInputEditText mobileLoginCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginCodeInput == null) break missingId;

            id = ResourceIds.id.mobileLoginCodeLayout;
            TextInputLayout mobileLoginCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginCodeLayout == null) break missingId;

            id = ResourceIds.id.mobileLoginEmailInput;
            TextInputEditText mobileLoginEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginEmailInput == null) break missingId;

            id = ResourceIds.id.mobileLoginEmailLayout;
            TextInputLayout mobileLoginEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginEmailLayout == null) break missingId;

            id = ResourceIds.id.mobileLoginKeep;
            MaterialCheckBox mobileLoginKeep = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginKeep == null) break missingId;

            id = ResourceIds.id.mobileLoginMessage;
            TextView mobileLoginMessage = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginMessage == null) break missingId;

            id = ResourceIds.id.mobileLoginProgress;
            ProgressBar mobileLoginProgress = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginProgress == null) break missingId;

            id = ResourceIds.id.mobileLoginResendBtn;
            MaterialButton mobileLoginResendBtn = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginResendBtn == null) break missingId;

            id = ResourceIds.id.mobileLoginSendCodeBtn;
            MaterialButton mobileLoginSendCodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginSendCodeBtn == null) break missingId;

            id = ResourceIds.id.mobileLoginVerifyBtn;
            MaterialButton mobileLoginVerifyBtn = ViewBindings.findChildViewById(rootView, id);
            if (mobileLoginVerifyBtn == null) break missingId;

            // The root is cast, not looked up, so a layout whose top element is not a ScrollView
            // fails here with ClassCastException after all twelve lookups passed.
            return new FragmentMobileOtpLoginBinding((ScrollView) rootView,
                    mobileLoginChangeEmailBtn, mobileLoginCodeGroup, mobileLoginCodeInput,
                    mobileLoginCodeLayout, mobileLoginEmailInput, mobileLoginEmailLayout,
                    mobileLoginKeep, mobileLoginMessage, mobileLoginProgress,
                    mobileLoginResendBtn, mobileLoginSendCodeBtn, mobileLoginVerifyBtn);
        }
        // Only reached by a break; getResourceName yields the package:type/entry form of the
        // failing id.
        String missingIdName = rootView.getResources().getResourceName(id);
        // bind never returns null: either every field is set or this exception propagates to
        // inflate's caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
