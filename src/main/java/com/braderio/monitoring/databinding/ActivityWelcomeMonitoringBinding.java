/*
 * Binds the monitoring welcome layout to typed fields: two LinearLayout containers for categories
 * and vendors, the keep-signed-in checkbox, the start button, and text views for the privacy note,
 * site URL and two social links. inflate loads the layout and passes its root to bind, which finds
 * all eight views under the root in a fixed order. bind returns a complete binding or throws
 * naming the first view it could not find, so callers may use every field without null checks. The
 * root must be a LinearLayout.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;

public final class ActivityWelcomeMonitoringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout welcomeMonCategoriesHost;

  @NonNull
  public final TextView welcomeMonInstagram;

  @NonNull
  public final AppCompatCheckBox welcomeMonKeepSignedIn;

  @NonNull
  public final TextView welcomeMonLinkedin;

  @NonNull
  public final TextView welcomeMonPrivacy;

  @NonNull
  public final TextView welcomeMonSiteUrl;

  @NonNull
  public final MaterialButton welcomeMonStartButton;

  @NonNull
  public final LinearLayout welcomeMonVendorRow;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private ActivityWelcomeMonitoringBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout welcomeMonCategoriesHost, @NonNull TextView welcomeMonInstagram,
      @NonNull AppCompatCheckBox welcomeMonKeepSignedIn, @NonNull TextView welcomeMonLinkedin,
      @NonNull TextView welcomeMonPrivacy, @NonNull TextView welcomeMonSiteUrl,
      @NonNull MaterialButton welcomeMonStartButton, @NonNull LinearLayout welcomeMonVendorRow) {
    this.rootView = rootView;
    this.welcomeMonCategoriesHost = welcomeMonCategoriesHost;
    this.welcomeMonInstagram = welcomeMonInstagram;
    this.welcomeMonKeepSignedIn = welcomeMonKeepSignedIn;
    this.welcomeMonLinkedin = welcomeMonLinkedin;
    this.welcomeMonPrivacy = welcomeMonPrivacy;
    this.welcomeMonSiteUrl = welcomeMonSiteUrl;
    this.welcomeMonStartButton = welcomeMonStartButton;
    this.welcomeMonVendorRow = welcomeMonVendorRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is unattached and lacks parent layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it returns the layout root; attaching is a separate step
    // below that runs only for a true attachToParent and then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.activity_welcome_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeMonitoringBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The eight lookups run in the order below, and that order decides which view a failure
    // reports. Example: if welcomeMonCategoriesHost and welcomeMonInstagram exist but
    // welcomeMonKeepSignedIn does not, id holds welcomeMonKeepSignedIn's id at the break. The
    // remaining five lookups are skipped and the message names that checkbox.
    missingId: {
      id = ResourceIds.id.welcomeMonCategoriesHost;
      LinearLayout welcomeMonCategoriesHost = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonCategoriesHost == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMonInstagram;
      TextView welcomeMonInstagram = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonInstagram == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMonKeepSignedIn;
      AppCompatCheckBox welcomeMonKeepSignedIn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonKeepSignedIn == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMonLinkedin;
      TextView welcomeMonLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonLinkedin == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMonPrivacy;
      TextView welcomeMonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonPrivacy == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMonSiteUrl;
      TextView welcomeMonSiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonSiteUrl == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMonStartButton;
      MaterialButton welcomeMonStartButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonStartButton == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMonVendorRow;
      LinearLayout welcomeMonVendorRow = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMonVendorRow == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityWelcomeMonitoringBinding((LinearLayout) rootView, welcomeMonCategoriesHost,
          welcomeMonInstagram, welcomeMonKeepSignedIn, welcomeMonLinkedin, welcomeMonPrivacy,
          welcomeMonSiteUrl, welcomeMonStartButton, welcomeMonVendorRow);
    }
    // id still carries the value set just before the failed lookup, and getResourceName expands it
    // into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
