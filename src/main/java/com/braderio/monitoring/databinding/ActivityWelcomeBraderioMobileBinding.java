/*
 * Binds the mobile welcome layout to typed fields: the keep-signed-in checkbox, the privacy and
 * site text views, the product row container and the start button. inflate loads the layout and
 * hands its root to bind, which finds each of the five views under the root in a fixed order. bind
 * returns a binding only when all five exist; otherwise it throws naming the first missing view.
 * The root must be a LinearLayout, because the constructor call casts it.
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

public final class ActivityWelcomeBraderioMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox welcomeMobileKeepSignedIn;

  @NonNull
  public final TextView welcomeMobilePrivacy;

  @NonNull
  public final LinearLayout welcomeMobileProductRow;

  @NonNull
  public final TextView welcomeMobileSiteUrl;

  @NonNull
  public final MaterialButton welcomeMobileStartButton;

  /**
   * Private, so the only route to an instance is bind, which guarantees every field is non-null.
   */
  private ActivityWelcomeBraderioMobileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox welcomeMobileKeepSignedIn,
      @NonNull TextView welcomeMobilePrivacy, @NonNull LinearLayout welcomeMobileProductRow,
      @NonNull TextView welcomeMobileSiteUrl, @NonNull MaterialButton welcomeMobileStartButton) {
    this.rootView = rootView;
    this.welcomeMobileKeepSignedIn = welcomeMobileKeepSignedIn;
    this.welcomeMobilePrivacy = welcomeMobilePrivacy;
    this.welcomeMobileProductRow = welcomeMobileProductRow;
    this.welcomeMobileSiteUrl = welcomeMobileSiteUrl;
    this.welcomeMobileStartButton = welcomeMobileStartButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBraderioMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container: the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBraderioMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout root itself.
    // Attaching happens below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(ResourceIds.layout.activity_welcome_braderio_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBraderioMobileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if welcomeMobileKeepSignedIn and welcomeMobilePrivacy are found but
    // welcomeMobileProductRow is not, id still holds welcomeMobileProductRow's id at the break.
    // The message names it, and the site-URL and start-button lookups are skipped.
    missingId: {
      id = ResourceIds.id.welcomeMobileKeepSignedIn;
      AppCompatCheckBox welcomeMobileKeepSignedIn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMobileKeepSignedIn == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMobilePrivacy;
      TextView welcomeMobilePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMobilePrivacy == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMobileProductRow;
      LinearLayout welcomeMobileProductRow = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMobileProductRow == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMobileSiteUrl;
      TextView welcomeMobileSiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMobileSiteUrl == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeMobileStartButton;
      MaterialButton welcomeMobileStartButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMobileStartButton == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; a root of another type throws
      // ClassCastException at this cast.
      return new ActivityWelcomeBraderioMobileBinding((LinearLayout) rootView,
          welcomeMobileKeepSignedIn, welcomeMobilePrivacy, welcomeMobileProductRow,
          welcomeMobileSiteUrl, welcomeMobileStartButton);
    }
    // getResourceName turns the numeric id left by the failed step into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
