/*
 * Holds final, typed references to the root and seven required children of the fragment_brazil_map
 * layout. Both inflate methods build the view tree and pass its root to bind. bind calls ViewBindings.findChildViewById
 * with each child's id and returns an instance only when no result is null. The private
 * constructor is therefore reached only through bind.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBrazilMapBinding {
  /**
   * Set from the view given to bind, cast to CoordinatorLayout; kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton mapBtnNearMe;

  @NonNull
  public final FloatingActionButton mapFabRefresh;

  @NonNull
  public final TextView mapInsightHealth;

  @NonNull
  public final TextView mapInsightTotal;

  @NonNull
  public final TextView mapInsightTrend;

  @NonNull
  public final MaterialToolbar mapToolbar;

  @NonNull
  public final WebView mapWebView;

  private FragmentBrazilMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton mapBtnNearMe, @NonNull FloatingActionButton mapFabRefresh,
      @NonNull TextView mapInsightHealth, @NonNull TextView mapInsightTotal,
      @NonNull TextView mapInsightTrend, @NonNull MaterialToolbar mapToolbar,
      @NonNull WebView mapWebView) {
    this.rootView = rootView;
    this.mapBtnNearMe = mapBtnNearMe;
    this.mapFabRefresh = mapFabRefresh;
    this.mapInsightHealth = mapInsightHealth;
    this.mapInsightTotal = mapInsightTotal;
    this.mapInsightTrend = mapInsightTrend;
    this.mapToolbar = mapToolbar;
    this.mapWebView = mapWebView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrazilMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrazilMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root rather than the parent. A given
    // parent still shapes the root's layout params, and attaching is done just below.
    View root = inflater.inflate(ResourceIds.layout.fragment_brazil_map, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrazilMapBinding bind(@NonNull View rootView) {
    // Resolve each required child in turn; id keeps the first one that is missing.
    int id;
    missingId: {
      // Checks follow field order. If mapInsightTotal and mapToolbar were both absent, the
      // mapInsightTotal check breaks first, so only that id is named.
      id = ResourceIds.id.mapBtnNearMe;
      MaterialButton mapBtnNearMe = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnNearMe == null) {
        break missingId;
      }

      id = ResourceIds.id.mapFabRefresh;
      FloatingActionButton mapFabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mapFabRefresh == null) {
        break missingId;
      }

      id = ResourceIds.id.mapInsightHealth;
      TextView mapInsightHealth = ViewBindings.findChildViewById(rootView, id);
      if (mapInsightHealth == null) {
        break missingId;
      }

      id = ResourceIds.id.mapInsightTotal;
      TextView mapInsightTotal = ViewBindings.findChildViewById(rootView, id);
      if (mapInsightTotal == null) {
        break missingId;
      }

      id = ResourceIds.id.mapInsightTrend;
      TextView mapInsightTrend = ViewBindings.findChildViewById(rootView, id);
      if (mapInsightTrend == null) {
        break missingId;
      }

      id = ResourceIds.id.mapToolbar;
      MaterialToolbar mapToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mapToolbar == null) {
        break missingId;
      }

      id = ResourceIds.id.mapWebView;
      WebView mapWebView = ViewBindings.findChildViewById(rootView, id);
      if (mapWebView == null) {
        break missingId;
      }

      // Reached only when all seven results are non-null. The root is cast last, so a root of
      // another type fails with ClassCastException, not the missing-view message.
      return new FragmentBrazilMapBinding((CoordinatorLayout) rootView, mapBtnNearMe,
          mapFabRefresh, mapInsightHealth, mapInsightTotal, mapInsightTrend, mapToolbar, mapWebView);
    }
    // Only a break reaches here, so id is the check that failed; getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
