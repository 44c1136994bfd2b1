/*
 * Binds a layout whose root is itself a FragmentContainerView. bind looks up no children and
 * exposes that one root both through getRoot and as mapActivityHost.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.braderio.monitoring.ResourceIds;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView mapActivityHost;

  private ActivityMapBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView mapActivityHost) {
    this.rootView = rootView;
    this.mapActivityHost = mapActivityHost;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation and only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with null fields, so this check is what
    // upholds the non-null contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and mapActivityHost end up as the same object; any other root type throws
    // ClassCastException here.
    FragmentContainerView mapActivityHost = (FragmentContainerView) rootView;

    return new ActivityMapBinding((FragmentContainerView) rootView, mapActivityHost);
  }
}
