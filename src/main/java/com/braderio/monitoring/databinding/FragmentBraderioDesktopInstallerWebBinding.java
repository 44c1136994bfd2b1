/*
 * Binds the fragment_braderio_desktop_installer_web layout, whose root is a SwipeRefreshLayout, to
 * a progress bar and a WebView found by id. The swipe field is the root itself, so
 * braderioInstallerSwipe and getRoot return the same object. bind either sets all three references
 * or throws naming the first absent id.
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

import com.braderio.monitoring.ResourceIds;

public final class FragmentBraderioDesktopInstallerWebBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar braderioInstallerProgress;

  @NonNull
  public final SwipeRefreshLayout braderioInstallerSwipe;

  @NonNull
  public final WebView braderioInstallerWebView;

  private FragmentBraderioDesktopInstallerWebBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar braderioInstallerProgress,
      @NonNull SwipeRefreshLayout braderioInstallerSwipe,
      @NonNull WebView braderioInstallerWebView) {
    this.rootView = rootView;
    this.braderioInstallerProgress = braderioInstallerProgress;
    this.braderioInstallerSwipe = braderioInstallerSwipe;
    this.braderioInstallerWebView = braderioInstallerWebView;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraderioDesktopInstallerWebBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBraderioDesktopInstallerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent by hand only when asked; a null parent with
    // attachToParent true throws here.
    View root = inflater.inflate(ResourceIds.layout.fragment_braderio_desktop_installer_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraderioDesktopInstallerWebBinding bind(@NonNull View rootView) {
    // Resolve each required child in turn; id keeps the first one that is missing.
    int id;
    missingId: {
      id = ResourceIds.id.braderioInstallerProgress;
      ProgressBar braderioInstallerProgress = ViewBindings.findChildViewById(rootView, id);
      if (braderioInstallerProgress == null) {
        break missingId;
      }

      // No lookup or null check: the root doubles as the swipe layout. The cast runs before the
      // WebView check, so a root of another type fails here with ClassCastException.
      SwipeRefreshLayout braderioInstallerSwipe = (SwipeRefreshLayout) rootView;

      // id is overwritten before the next break, so the progress bar id cannot be reported for a
      // missing WebView.
      id = ResourceIds.id.braderioInstallerWebView;
      WebView braderioInstallerWebView = ViewBindings.findChildViewById(rootView, id);
      if (braderioInstallerWebView == null) {
        break missingId;
      }

      // rootView is cast again; both casts yield the same object already held in
      // braderioInstallerSwipe.
      return new FragmentBraderioDesktopInstallerWebBinding((SwipeRefreshLayout) rootView,
          braderioInstallerProgress, braderioInstallerSwipe, braderioInstallerWebView);
    }
    // Only a break reaches here, so id is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
