/*
 * Binds the fragment_braderio_native_dashboard layout, whose root is a SwipeRefreshLayout, to the
 * views the dashboard fragment reads: the scroll view, the premium call-to-action card, the privacy
 * card with its badge and text, the three smart-privacy buttons (button, icon, state chip each) and
 * the network, performance and hardware texts. The swipe field is the root itself, so
 * braderioDashSwipe and getRoot are the same object. A null result from any lookup aborts binding
 * with an exception naming that id, so every field of a returned instance is set.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances come only from bind, because the constructor is private, and both inflate overloads
 * end in bind. The same lookups and failure rules therefore apply whether this class inflated the
 * view or received one inflated elsewhere.
 */
public final class FragmentBraderioNativeDashboardBinding {
  /**
   * Exposed only through getRoot. Its SwipeRefreshLayout type is guaranteed by the cast in bind,
   * not by any lookup.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView braderioDashHardwareText;

  @NonNull
  public final TextView braderioDashNetworkText;

  @NonNull
  public final TextView braderioDashPerfText;

  /**
   * The premium card, its inner layout, title and subtitle are each looked up from the root, not
   * from the card, so no field depends on another field having been found first.
   */
  @NonNull
  public final MaterialCardView braderioDashPremiumBlinkCard;

  @NonNull
  public final LinearLayout braderioDashPremiumBlinkInner;

  @NonNull
  public final TextView braderioDashPremiumBlinkSubtitle;

  @NonNull
  public final TextView braderioDashPremiumBlinkTitle;

  /**
   * The privacy badge and text are separate views: a caller updating the card sets each one on its
   * own.
   */
  @NonNull
  public final TextView braderioDashPrivacyBadge;

  @NonNull
  public final TextView braderioDashPrivacyText;

  @NonNull
  public final NestedScrollView braderioDashScroll;

  /**
   * Same object as rootView; bind has no separate id or null check for it.
   */
  @NonNull
  public final SwipeRefreshLayout braderioDashSwipe;

  @NonNull
  public final MaterialCardView braderioPrivacyCard;

  /**
   * The camera, mic and screen controls share one shape, a LinearLayout button, an
   * AppCompatImageView icon and a TextView state, bound in that order for each.
   */
  @NonNull
  public final LinearLayout braderioSmartCameraBtn;

  @NonNull
  public final AppCompatImageView braderioSmartCameraIcon;

  @NonNull
  public final TextView braderioSmartCameraState;

  @NonNull
  public final LinearLayout braderioSmartMicBtn;

  @NonNull
  public final AppCompatImageView braderioSmartMicIcon;

  @NonNull
  public final TextView braderioSmartMicState;

  @NonNull
  public final LinearLayout braderioSmartScreenBtn;

  @NonNull
  public final AppCompatImageView braderioSmartScreenIcon;

  @NonNull
  public final TextView braderioSmartScreenState;

  /**
   * Many parameters share a type (TextView, LinearLayout, AppCompatImageView), so swapping two
   * arguments in the call at the end of bind would still compile but bind the wrong views; the
   * argument order there must match this list exactly.
   */
  private FragmentBraderioNativeDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView braderioDashHardwareText, @NonNull TextView braderioDashNetworkText,
      @NonNull TextView braderioDashPerfText,
      @NonNull MaterialCardView braderioDashPremiumBlinkCard,
      @NonNull LinearLayout braderioDashPremiumBlinkInner,
      @NonNull TextView braderioDashPremiumBlinkSubtitle,
      @NonNull TextView braderioDashPremiumBlinkTitle, @NonNull TextView braderioDashPrivacyBadge,
      @NonNull TextView braderioDashPrivacyText, @NonNull NestedScrollView braderioDashScroll,
      @NonNull SwipeRefreshLayout braderioDashSwipe, @NonNull MaterialCardView braderioPrivacyCard,
      @NonNull LinearLayout braderioSmartCameraBtn,
      @NonNull AppCompatImageView braderioSmartCameraIcon,
      @NonNull TextView braderioSmartCameraState, @NonNull LinearLayout braderioSmartMicBtn,
      @NonNull AppCompatImageView braderioSmartMicIcon, @NonNull TextView braderioSmartMicState,
      @NonNull LinearLayout braderioSmartScreenBtn,
      @NonNull AppCompatImageView braderioSmartScreenIcon,
      @NonNull TextView braderioSmartScreenState) {
    // No null checks here: bind returns early only after every lookup has succeeded, so each
    // argument is already non-null.
    this.rootView = rootView;
    this.braderioDashHardwareText = braderioDashHardwareText;
    this.braderioDashNetworkText = braderioDashNetworkText;
    this.braderioDashPerfText = braderioDashPerfText;
    this.braderioDashPremiumBlinkCard = braderioDashPremiumBlinkCard;
    this.braderioDashPremiumBlinkInner = braderioDashPremiumBlinkInner;
    this.braderioDashPremiumBlinkSubtitle = braderioDashPremiumBlinkSubtitle;
    this.braderioDashPremiumBlinkTitle = braderioDashPremiumBlinkTitle;
    this.braderioDashPrivacyBadge = braderioDashPrivacyBadge;
    this.braderioDashPrivacyText = braderioDashPrivacyText;
    this.braderioDashScroll = braderioDashScroll;
    this.braderioDashSwipe = braderioDashSwipe;
    this.braderioPrivacyCard = braderioPrivacyCard;
    this.braderioSmartCameraBtn = braderioSmartCameraBtn;
    this.braderioSmartCameraIcon = braderioSmartCameraIcon;
    this.braderioSmartCameraState = braderioSmartCameraState;
    this.braderioSmartMicBtn = braderioSmartMicBtn;
    this.braderioSmartMicIcon = braderioSmartMicIcon;
    this.braderioSmartMicState = braderioSmartMicState;
    this.braderioSmartScreenBtn = braderioSmartScreenBtn;
    this.braderioSmartScreenIcon = braderioSmartScreenIcon;
    this.braderioSmartScreenState = braderioSmartScreenState;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the same object as braderioDashSwipe, so calling setRefreshing or setting a refresh
    // listener on either one affects the same view.
    return rootView;
  }

  @NonNull
  public static FragmentBraderioNativeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBraderioNativeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root, not the parent, comes back; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.fragment_braderio_native_dashboard, parent, false);
    // Passing parent to inflater.inflate, even unattached, lets LayoutInflater give the root
    // layout params from that parent, so addView here keeps the layout's declared sizes; with a
    // null parent those params are absent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the ids below, so when several views are missing only the first in
   * that order is reported. For example, if both braderioDashPrivacyText and braderioSmartMicIcon
   * are absent, the message names braderioDashPrivacyText.
   */
  @NonNull
  public static FragmentBraderioNativeDashboardBinding bind(@NonNull View rootView) {
    // Resolve each required child in turn; id keeps the first one that is missing.
    int id;
    // Each break leaves this labeled block and skips the return at its end, so the only way to
    // reach the code after the block is a failed lookup.
    missingId: {
      // id is set before each lookup, not after, so that a break leaves it holding the id of the
      // lookup that just failed.
      id = ResourceIds.id.braderioDashHardwareText;
      // findChildViewById is generic; the type comes from the declared local. A view found under
      // this id but of another class fails with ClassCastException at this assignment, not with
      // the missing-view message.
      TextView braderioDashHardwareText = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashHardwareText == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashNetworkText;
      TextView braderioDashNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashNetworkText == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashPerfText;
      TextView braderioDashPerfText = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashPerfText == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashPremiumBlinkCard;
      MaterialCardView braderioDashPremiumBlinkCard = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashPremiumBlinkCard == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashPremiumBlinkInner;
      LinearLayout braderioDashPremiumBlinkInner = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashPremiumBlinkInner == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashPremiumBlinkSubtitle;
      TextView braderioDashPremiumBlinkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashPremiumBlinkSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashPremiumBlinkTitle;
      TextView braderioDashPremiumBlinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashPremiumBlinkTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashPrivacyBadge;
      TextView braderioDashPrivacyBadge = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashPrivacyBadge == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashPrivacyText;
      TextView braderioDashPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashPrivacyText == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioDashScroll;
      // Scroll is the last child looked up before the root cast, so a missing scroll view is
      // reported even when the root is the wrong type.
      NestedScrollView braderioDashScroll = ViewBindings.findChildViewById(rootView, id);
      if (braderioDashScroll == null) {
        break missingId;
      }

      // Cast without a null check: a root that is not a SwipeRefreshLayout fails with
      // ClassCastException before the later views are checked.
      SwipeRefreshLayout braderioDashSwipe = (SwipeRefreshLayout) rootView;

      id = ResourceIds.id.braderioPrivacyCard;
      // Lookups resume after the cast; from here on the root is known to be a SwipeRefreshLayout.
      MaterialCardView braderioPrivacyCard = ViewBindings.findChildViewById(rootView, id);
      if (braderioPrivacyCard == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartCameraBtn;
      LinearLayout braderioSmartCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartCameraBtn == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartCameraIcon;
      AppCompatImageView braderioSmartCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartCameraIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartCameraState;
      TextView braderioSmartCameraState = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartCameraState == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartMicBtn;
      LinearLayout braderioSmartMicBtn = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartMicBtn == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartMicIcon;
      AppCompatImageView braderioSmartMicIcon = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartMicIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartMicState;
      TextView braderioSmartMicState = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartMicState == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartScreenBtn;
      LinearLayout braderioSmartScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartScreenBtn == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartScreenIcon;
      AppCompatImageView braderioSmartScreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartScreenIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioSmartScreenState;
      TextView braderioSmartScreenState = ViewBindings.findChildViewById(rootView, id);
      if (braderioSmartScreenState == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, as rootView and as braderioDashSwipe, which is
      // why the two fields always hold the same object.
      return new FragmentBraderioNativeDashboardBinding((SwipeRefreshLayout) rootView,
          braderioDashHardwareText, braderioDashNetworkText, braderioDashPerfText,
          braderioDashPremiumBlinkCard, braderioDashPremiumBlinkInner,
          braderioDashPremiumBlinkSubtitle, braderioDashPremiumBlinkTitle,
          braderioDashPrivacyBadge, braderioDashPrivacyText, braderioDashScroll,
          braderioDashSwipe, braderioPrivacyCard, braderioSmartCameraBtn,
          braderioSmartCameraIcon, braderioSmartCameraState, braderioSmartMicBtn,
          braderioSmartMicIcon, braderioSmartMicState, braderioSmartScreenBtn,
          braderioSmartScreenIcon, braderioSmartScreenState);
    }
    // Only a break reaches here, so id names the failed lookup, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full name that getResourceName gives, in package:id/entry form, so a
    // layout missing braderioDashScroll is reported by that entry name rather than by a bare
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
