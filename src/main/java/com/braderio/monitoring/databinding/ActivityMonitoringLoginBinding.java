/*
 * Binds the sign-in layout to typed fields so screen code can reach the email and password inputs
 * and their layouts, the login and Google buttons, the keep-signed-in checkbox, the message and
 * open-browser text views and the progress bar. inflate loads the layout and passes its root to
 * bind. bind looks up ten views under the root and takes the eleventh, the scroll view, from the
 * root itself. It returns a fully populated binding or throws naming the first required view that
 * is missing. The root must be a ScrollView.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every public field is set once in the constructor and never changes; the binding holds
 * references, not copies of the views.
 */
public final class ActivityMonitoringLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton monitoringBtnGoogle;

  @NonNull
  public final MaterialButton monitoringBtnLogin;

  @NonNull
  public final TextInputEditText monitoringEmailInput;

  @NonNull
  public final TextInputLayout monitoringEmailLayout;

  @NonNull
  public final MaterialCheckBox monitoringKeepSignedIn;

  @NonNull
  public final TextView monitoringLoginMessage;

  @NonNull
  public final ProgressBar monitoringLoginProgress;

  /**
   * Same object as the private rootView, exposed here so callers can reach the scroll container by
   * name.
   */
  @NonNull
  public final ScrollView monitoringLoginScroll;

  @NonNull
  public final TextView monitoringOpenBrowser;

  @NonNull
  public final TextInputEditText monitoringPasswordInput;

  @NonNull
  public final TextInputLayout monitoringPasswordLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityMonitoringLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton monitoringBtnGoogle, @NonNull MaterialButton monitoringBtnLogin,
      @NonNull TextInputEditText monitoringEmailInput, @NonNull TextInputLayout monitoringEmailLayout,
      @NonNull MaterialCheckBox monitoringKeepSignedIn, @NonNull TextView monitoringLoginMessage,
      @NonNull ProgressBar monitoringLoginProgress, @NonNull ScrollView monitoringLoginScroll,
      @NonNull TextView monitoringOpenBrowser, @NonNull TextInputEditText monitoringPasswordInput,
      @NonNull TextInputLayout monitoringPasswordLayout) {
    this.rootView = rootView;
    this.monitoringBtnGoogle = monitoringBtnGoogle;
    this.monitoringBtnLogin = monitoringBtnLogin;
    this.monitoringEmailInput = monitoringEmailInput;
    this.monitoringEmailLayout = monitoringEmailLayout;
    this.monitoringKeepSignedIn = monitoringKeepSignedIn;
    this.monitoringLoginMessage = monitoringLoginMessage;
    this.monitoringLoginProgress = monitoringLoginProgress;
    this.monitoringLoginScroll = monitoringLoginScroll;
    this.monitoringOpenBrowser = monitoringOpenBrowser;
    this.monitoringPasswordInput = monitoringPasswordInput;
    this.monitoringPasswordLayout = monitoringPasswordLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitoringLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; the caller is responsible
    // for placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitoringLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own root; attaching is done by hand
    // below and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.activity_monitoring_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitoringLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below, which decides which view the exception names. Example: if
    // the email input is found but monitoringEmailLayout is not, id holds monitoringEmailLayout's
    // id at the break, and the checkbox, message, progress bar, open-browser and password lookups
    // are skipped.
    missingId: {
      id = ResourceIds.id.monitoringBtnGoogle;
      MaterialButton monitoringBtnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (monitoringBtnGoogle == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringBtnLogin;
      MaterialButton monitoringBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (monitoringBtnLogin == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringEmailInput;
      TextInputEditText monitoringEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (monitoringEmailInput == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringEmailLayout;
      TextInputLayout monitoringEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitoringEmailLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringKeepSignedIn;
      MaterialCheckBox monitoringKeepSignedIn = ViewBindings.findChildViewById(rootView, id);
      if (monitoringKeepSignedIn == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringLoginMessage;
      TextView monitoringLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (monitoringLoginMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringLoginProgress;
      ProgressBar monitoringLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (monitoringLoginProgress == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so there is no null check and id is left
      // unchanged; the missing-view message can therefore never name monitoringLoginScroll. A
      // non-ScrollView root throws ClassCastException here.
      ScrollView monitoringLoginScroll = (ScrollView) rootView;

      id = ResourceIds.id.monitoringOpenBrowser;
      TextView monitoringOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (monitoringOpenBrowser == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringPasswordInput;
      TextInputEditText monitoringPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (monitoringPasswordInput == null) {
        break missingId;
      }

      id = ResourceIds.id.monitoringPasswordLayout;
      TextInputLayout monitoringPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitoringPasswordLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ActivityMonitoringLoginBinding((ScrollView) rootView, monitoringBtnGoogle,
          monitoringBtnLogin, monitoringEmailInput, monitoringEmailLayout, monitoringKeepSignedIn,
          monitoringLoginMessage, monitoringLoginProgress, monitoringLoginScroll,
          monitoringOpenBrowser, monitoringPasswordInput, monitoringPasswordLayout);
    }
    // id holds the value assigned just before the failing lookup; getResourceName converts it into
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
