/*
 * Binds the toolbar bell action layout, a FrameLayout root with one required ImageView. inflate
 * creates it from ResourceIds.layout.braderio_toolbar_bell_action and bind checks the single child
 * before building the binding.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;

public final class BraderioToolbarBellActionBinding {
  private final FrameLayout rootView;

  public final ImageView braderioBellIcon;

  private BraderioToolbarBellActionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView braderioBellIcon) {
    // Only bind reaches here, after confirming braderioBellIcon is non-null.
    this.rootView = rootView;
    this.braderioBellIcon = braderioBellIcon;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BraderioToolbarBellActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the layout's own FrameLayout root, since inflate is told not to attach; attachToParent
   * true needs a non-null parent for addView.
   */
  @NonNull
  public static BraderioToolbarBellActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.braderio_toolbar_bell_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one required child there is nothing to skip, so the null check throws directly instead of
   * breaking out of a labeled block.
   */
  @NonNull
  public static BraderioToolbarBellActionBinding bind(@NonNull View rootView) {
    int id = ResourceIds.id.braderioBellIcon;
    ImageView braderioBellIcon = ViewBindings.findChildViewById(rootView, id);
    if (braderioBellIcon == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new BraderioToolbarBellActionBinding((FrameLayout) rootView, braderioBellIcon);
  }
}
