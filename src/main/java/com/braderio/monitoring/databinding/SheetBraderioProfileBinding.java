/*
 * Binds a profile sheet whose FrameLayout root holds a single FragmentContainerView. inflate loads
 * sheet_braderio_profile and hands the root to bind. bind checks that the ViewBindings.findChildViewById result for the
 * container id is non-null before building the binding, and otherwise throws with that id's
 * resource name.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.braderio.monitoring.ResourceIds;

public final class SheetBraderioProfileBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView sheetProfileContainer;

  private SheetBraderioProfileBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView sheetProfileContainer) {
    this.rootView = rootView;
    this.sheetProfileContainer = sheetProfileContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootFrame();
  }

  @NonNull
  public FrameLayout getRootFrame() {
    return rootView;
  }

  @NonNull
  public static SheetBraderioProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBraderioProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; it must be non-null when attachToParent is true because
    // addView follows.
    View root = inflater.inflate(ResourceIds.layout.sheet_braderio_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBraderioProfileBinding bind(@NonNull View rootView) {
    int id;
    // With only one child, the labeled block has one exit. A null container is the only path to
    // the exception below.
    missingId: {
      id = ResourceIds.id.sheetProfileContainer;
      FragmentContainerView sheetProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetProfileContainer == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, and the view under sheetProfileContainer must be a
      // FragmentContainerView, or one of the casts throws.
      return new SheetBraderioProfileBinding((FrameLayout) rootView, sheetProfileContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
