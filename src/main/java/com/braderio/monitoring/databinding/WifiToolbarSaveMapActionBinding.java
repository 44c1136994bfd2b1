/*
 * Binds the wifi_toolbar_save_map_action layout, whose root is a single AppCompatImageButton with
 * no child views to resolve. The inflate overloads create that button and pass it to bind, which
 * only checks it for null and casts it. As a result, getRoot is the only view the binding exposes.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.braderio.monitoring.ResourceIds;

/** Toolbar action button for saving the Wi-Fi map. */
public final class WifiToolbarSaveMapActionBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  private WifiToolbarSaveMapActionBinding(@NonNull AppCompatImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiToolbarSaveMapActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiToolbarSaveMapActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.wifi_toolbar_save_map_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiToolbarSaveMapActionBinding bind(@NonNull View rootView) {
    // The check is explicit because nothing else here dereferences rootView before the cast, and
    // casting null succeeds, so a null argument would otherwise produce a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WifiToolbarSaveMapActionBinding((AppCompatImageButton) rootView);
  }
}
