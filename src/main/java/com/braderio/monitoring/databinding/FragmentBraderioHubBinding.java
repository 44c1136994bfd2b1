/*
 * Binds the fragment_braderio_hub layout, whose root is a DrawerLayout, to four children found by
 * id: a FrameLayout, a CoordinatorLayout, a NavigationView and a toolbar. The drawer field is the
 * root itself rather than a looked-up child, so braderioHubDrawer and getRoot are the same object.
 * A null result from any lookup aborts binding with an exception naming that id, so every field of
 * a returned instance is set.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

public final class FragmentBraderioHubBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout braderioHubChild;

  /**
   * Same object as rootView; bind has no separate id or null check for it.
   */
  @NonNull
  public final DrawerLayout braderioHubDrawer;

  @NonNull
  public final CoordinatorLayout braderioHubMain;

  @NonNull
  public final NavigationView braderioHubNav;

  @NonNull
  public final MaterialToolbar braderioHubToolbar;

  private FragmentBraderioHubBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout braderioHubChild, @NonNull DrawerLayout braderioHubDrawer,
      @NonNull CoordinatorLayout braderioHubMain, @NonNull NavigationView braderioHubNav,
      @NonNull MaterialToolbar braderioHubToolbar) {
    this.rootView = rootView;
    this.braderioHubChild = braderioHubChild;
    this.braderioHubDrawer = braderioHubDrawer;
    this.braderioHubMain = braderioHubMain;
    this.braderioHubNav = braderioHubNav;
    this.braderioHubToolbar = braderioHubToolbar;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraderioHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBraderioHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root, not the parent, comes back; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.fragment_braderio_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraderioHubBinding bind(@NonNull View rootView) {
    // Resolve each required child in turn; id keeps the first one that is missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported: with both braderioHubChild and
      // braderioHubNav absent, only braderioHubChild is named.
      id = ResourceIds.id.braderioHubChild;
      FrameLayout braderioHubChild = ViewBindings.findChildViewById(rootView, id);
      if (braderioHubChild == null) {
        break missingId;
      }

      // Cast without a null check, and before the remaining lookups, so a root that is not a
      // DrawerLayout fails with ClassCastException before the later views are checked.
      DrawerLayout braderioHubDrawer = (DrawerLayout) rootView;

      // id is reassigned before each later break, so the FrameLayout id never leaks into a later
      // failure.
      id = ResourceIds.id.braderioHubMain;
      CoordinatorLayout braderioHubMain = ViewBindings.findChildViewById(rootView, id);
      if (braderioHubMain == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioHubNav;
      NavigationView braderioHubNav = ViewBindings.findChildViewById(rootView, id);
      if (braderioHubNav == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioHubToolbar;
      MaterialToolbar braderioHubToolbar = ViewBindings.findChildViewById(rootView, id);
      if (braderioHubToolbar == null) {
        break missingId;
      }

      // Runs only once all four lookups are non-null; the root is cast twice to the same object.
      return new FragmentBraderioHubBinding((DrawerLayout) rootView, braderioHubChild,
          braderioHubDrawer, braderioHubMain, braderioHubNav, braderioHubToolbar);
    }
    // Only a break reaches here, so id names the failed lookup, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
