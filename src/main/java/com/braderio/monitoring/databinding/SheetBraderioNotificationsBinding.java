/*
 * Binds a notifications sheet: a LinearLayout root holding an alert-settings MaterialButton, a
 * badge TextView and a LinearLayout list container. inflate loads sheet_braderio_notifications and
 * passes its root to bind. bind checks the three children in order and throws on the first null
 * ViewBindings.findChildViewById result, naming that id. A returned binding therefore has every view present.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;

public final class SheetBraderioNotificationsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton braderioNotifAlertSettings;

  @NonNull
  public final TextView braderioNotifBadge;

  @NonNull
  public final LinearLayout braderioNotifList;

  private SheetBraderioNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton braderioNotifAlertSettings, @NonNull TextView braderioNotifBadge,
      @NonNull LinearLayout braderioNotifList) {
    this.rootView = rootView;
    this.braderioNotifAlertSettings = braderioNotifAlertSettings;
    this.braderioNotifBadge = braderioNotifBadge;
    this.braderioNotifList = braderioNotifList;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static SheetBraderioNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBraderioNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(ResourceIds.layout.sheet_braderio_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBraderioNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break reports the right child. The order is AlertSettings,
    // Badge, List; for example, a missing Badge leaves id as braderioNotifBadge, and List is never
    // checked.
    missingId: {
      id = ResourceIds.id.braderioNotifAlertSettings;
      MaterialButton braderioNotifAlertSettings = ViewBindings.findChildViewById(rootView, id);
      if (braderioNotifAlertSettings == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioNotifBadge;
      TextView braderioNotifBadge = ViewBindings.findChildViewById(rootView, id);
      if (braderioNotifBadge == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioNotifList;
      // Cast to LinearLayout, so the view under this id must be one.
      LinearLayout braderioNotifList = ViewBindings.findChildViewById(rootView, id);
      if (braderioNotifList == null) {
        break missingId;
      }

      // All three children are non-null, and rootView must be a LinearLayout for this cast.
      return new SheetBraderioNotificationsBinding((LinearLayout) rootView,
          braderioNotifAlertSettings, braderioNotifBadge, braderioNotifList);
    }
    // The exception names the single id that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
