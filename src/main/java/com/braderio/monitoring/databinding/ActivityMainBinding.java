/*
 * Binds the main screen layout to typed fields: the bottom navigation view, the ViewPager2 and the
 * version footer text view. inflate loads the layout and hands its root to bind, which finds each
 * view under the root in that order. bind returns a complete binding or throws naming the first
 * view that is absent.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView mainBottomNav;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final TextView mainVersionFooter;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mainBottomNav, @NonNull ViewPager2 mainPager,
      @NonNull TextView mainVersionFooter) {
    this.rootView = rootView;
    this.mainBottomNav = mainBottomNav;
    this.mainPager = mainPager;
    this.mainVersionFooter = mainVersionFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to parent afterwards, and only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if mainBottomNav is found but mainPager is not, id still holds mainPager's id at
    // the break, so the message names mainPager and the footer is never looked up.
    missingId: {
      id = ResourceIds.id.mainBottomNav;
      BottomNavigationView mainBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNav == null) {
        break missingId;
      }

      id = ResourceIds.id.mainPager;
      ViewPager2 mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = ResourceIds.id.mainVersionFooter;
      TextView mainVersionFooter = ViewBindings.findChildViewById(rootView, id);
      if (mainVersionFooter == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainBottomNav, mainPager,
          mainVersionFooter);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
