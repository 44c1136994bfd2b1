/*
 * Binds a layout whose root is a SwipeRefreshLayout holding a progress bar and a WebView, and
 * exposes all three as typed fields. inflate creates the view and passes it to bind, which checks
 * the two child ids in turn and throws an exception naming the first one absent. The root serves
 * as both the swipe field and the value of getRoot.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.braderio.monitoring.ResourceIds;

public final class FragmentDetectorWebBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar detectorWebProgress;

  @NonNull
  public final SwipeRefreshLayout detectorWebSwipe;

  @NonNull
  public final WebView detectorWebView;

  @NonNull
  public static FragmentDetectorWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetectorWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, the inflater never attaches; parent is passed only so it can supply
    // layout parameters.
    View view = inflater.inflate(ResourceIds.layout.fragment_detector_web, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // When attachment is requested it happens before bind, so a failed lookup leaves the view
    // already added to parent. parent must be non-null in that case.
    return bind(view);
  }

  private FragmentDetectorWebBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar detectorWebProgress, @NonNull SwipeRefreshLayout detectorWebSwipe,
      @NonNull WebView detectorWebView) {
    this.rootView = rootView;
    this.detectorWebProgress = detectorWebProgress;
    this.detectorWebSwipe = detectorWebSwipe;
    this.detectorWebView = detectorWebView;
  }

  @NonNull
  public static FragmentDetectorWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.id.detectorWebProgress;
      ProgressBar detectorWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (detectorWebProgress == null) {
        break missingId;
      }

      // The root is cast between the two lookups. A root that is not a SwipeRefreshLayout
      // therefore fails with ClassCastException after the progress bar has been found but before
      // the WebView is checked.
      SwipeRefreshLayout detectorWebSwipe = (SwipeRefreshLayout) rootView;

      id = ResourceIds.id.detectorWebView;
      WebView detectorWebView = ViewBindings.findChildViewById(rootView, id);
      if (detectorWebView == null) {
        break missingId;
      }

      return new FragmentDetectorWebBinding((SwipeRefreshLayout) rootView, detectorWebProgress,
          detectorWebSwipe, detectorWebView);
    }
    // Reached only by a break, with id still holding the progress bar or WebView id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
