/*
 * Binds a LAN host card: a MaterialCardView root holding a details MaterialButton, a LinearLayout
 * row and four TextViews. inflate loads item_lan_host and passes the root to bind. bind casts the
 * ViewBindings.findChildViewById result for each id in declaration order and aborts on the first null with the resource
 * name of that id. Callers therefore receive a binding with every field set, or an exception.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemLanHostBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton lanHostDetailsBtn;

  /**
   * Exposed as a LinearLayout container rather than a text view; the view with this id must be a
   * LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout lanHostDotsRow;

  @NonNull
  public final TextView lanHostIp;

  @NonNull
  public final TextView lanHostMac;

  @NonNull
  public final TextView lanHostName;

  @NonNull
  public final TextView lanHostVendor;

  private ItemLanHostBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton lanHostDetailsBtn, @NonNull LinearLayout lanHostDotsRow,
      @NonNull TextView lanHostIp, @NonNull TextView lanHostMac, @NonNull TextView lanHostName,
      @NonNull TextView lanHostVendor) {
    this.rootView = rootView;
    this.lanHostDetailsBtn = lanHostDetailsBtn;
    this.lanHostDotsRow = lanHostDotsRow;
    this.lanHostIp = lanHostIp;
    this.lanHostMac = lanHostMac;
    this.lanHostName = lanHostName;
    this.lanHostVendor = lanHostVendor;
  }

  @NonNull
  public View getRoot() {
    return getRootCard();
  }

  @NonNull
  public MaterialCardView getRootCard() {
    return rootView;
  }

  @NonNull
  public static ItemLanHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; it must be non-null when attachToParent is true because
    // addView is then called on it.
    View root = inflater.inflate(ResourceIds.layout.item_lan_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanHostBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the break leaves it on the first failure. The six checks run
    // DetailsBtn, DotsRow, Ip, Mac, Name, Vendor. If DetailsBtn is null, the remaining five are
    // skipped and the message names lanHostDetailsBtn.
    missingId: {
      id = ResourceIds.id.lanHostDetailsBtn;
      MaterialButton lanHostDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (lanHostDetailsBtn == null) {
        break missingId;
      }

      id = ResourceIds.id.lanHostDotsRow;
      // Unlike the text fields, this lookup is cast to LinearLayout, so a view of another type
      // under this id throws ClassCastException instead of producing the missing-view error.
      LinearLayout lanHostDotsRow = ViewBindings.findChildViewById(rootView, id);
      if (lanHostDotsRow == null) {
        break missingId;
      }

      id = ResourceIds.id.lanHostIp;
      TextView lanHostIp = ViewBindings.findChildViewById(rootView, id);
      if (lanHostIp == null) {
        break missingId;
      }

      id = ResourceIds.id.lanHostMac;
      TextView lanHostMac = ViewBindings.findChildViewById(rootView, id);
      if (lanHostMac == null) {
        break missingId;
      }

      id = ResourceIds.id.lanHostName;
      TextView lanHostName = ViewBindings.findChildViewById(rootView, id);
      if (lanHostName == null) {
        break missingId;
      }

      id = ResourceIds.id.lanHostVendor;
      TextView lanHostVendor = ViewBindings.findChildViewById(rootView, id);
      if (lanHostVendor == null) {
        break missingId;
      }

      // All six children are non-null here, and rootView must be a MaterialCardView.
      return new ItemLanHostBinding((MaterialCardView) rootView, lanHostDetailsBtn, lanHostDotsRow,
          lanHostIp, lanHostMac, lanHostName, lanHostVendor);
    }
    // Converts the failing id to its resource name so the error points at the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
