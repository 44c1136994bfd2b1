/*
 * Wraps an inflated welcome_feature_tile layout, exposing its LinearLayout root and the title,
 * description, icon and icon background views as final fields. inflate creates the view tree and
 * hands it to bind, which resolves every child by ID and builds the binding only if all four are
 * found.
 */
package com.braderio.monitoring.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braderio.monitoring.ResourceIds;

/** Single feature tile on the welcome screen. */
public final class WelcomeFeatureTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView welcomeFeatDesc;

  @NonNull
  public final ImageView welcomeFeatIcon;

  @NonNull
  public final FrameLayout welcomeFeatIconBg;

  @NonNull
  public final TextView welcomeFeatTitle;

  private WelcomeFeatureTileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView welcomeFeatDesc, @NonNull ImageView welcomeFeatIcon,
      @NonNull FrameLayout welcomeFeatIconBg, @NonNull TextView welcomeFeatTitle) {
    this.rootView = rootView;
    this.welcomeFeatDesc = welcomeFeatDesc;
    this.welcomeFeatIcon = welcomeFeatIcon;
    this.welcomeFeatIconBg = welcomeFeatIconBg;
    this.welcomeFeatTitle = welcomeFeatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFeatureTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached so that bind receives the tile's own root; attaching
   * it afterwards requires a non-null parent.
   */
  @NonNull
  public static WelcomeFeatureTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.welcome_feature_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFeatureTileBinding bind(@NonNull View rootView) {
    // Lookups run in declaration order and update id before each one, so the first missing child
    // decides which resource name is reported after the labeled block is left. Children after that
    // one are not checked.
    int id;
    missingId: {
      id = ResourceIds.id.welcomeFeatDesc;
      TextView welcomeFeatDesc = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFeatDesc == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeFeatIcon;
      ImageView welcomeFeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFeatIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeFeatIconBg;
      FrameLayout welcomeFeatIconBg = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFeatIconBg == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeFeatTitle;
      TextView welcomeFeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeFeatTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout matches the return type of getRoot; a view with a
      // different root type would throw ClassCastException here.
      return new WelcomeFeatureTileBinding((LinearLayout) rootView, welcomeFeatDesc,
          welcomeFeatIcon, welcomeFeatIconBg, welcomeFeatTitle);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, and that
    // exception then replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
