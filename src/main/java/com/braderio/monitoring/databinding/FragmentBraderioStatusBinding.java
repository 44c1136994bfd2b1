/*
 * Binds a status screen layout whose root is a SwipeRefreshLayout, giving callers typed, non-null
 * references to its plan bullets, text lines, payment buttons, cards and container layouts.
 * Callers can inflate the layout through one of the two inflate methods, which pass the new view
 * to bind, or they can call bind on a view they already have. bind looks up every required child
 * by resource id in a fixed order and wraps each included bullet layout in its own binding object.
 * It builds the instance only after all lookups succeed; the first absent child stops it with an
 * exception that names that child. The object holds nothing but these references, and the private
 * constructor sets each of them once.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the layout root through
 * getRoot. Every field is final and set once, so adding a view takes four matching changes: the
 * field, a constructor parameter and its assignment, a lookup step in bind, and the argument in
 * the same position of the constructor call.
 */
public final class FragmentBraderioStatusBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the same object as braderioStatusSwipe,
   * because bind passes the cast root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The four annual bullets are held as bindings of the included gold-bullet layout rather than as
   * views, so their inner children are reached through each binding's own fields. bind creates
   * each one from the root view of its include.
   */
  @NonNull
  public final IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet1;

  @NonNull
  public final IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet2;

  @NonNull
  public final IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet3;

  @NonNull
  public final IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet4;

  /**
   * The monthly bullets use the other bullet binding type, and there are three of them against
   * four annual ones. These counts must match the ids that bind looks up.
   */
  @NonNull
  public final IncludeBraderioPlanBulletBinding braderioPlanMonthlyBullet1;

  @NonNull
  public final IncludeBraderioPlanBulletBinding braderioPlanMonthlyBullet2;

  @NonNull
  public final IncludeBraderioPlanBulletBinding braderioPlanMonthlyBullet3;

  @NonNull
  public final TextView braderioStatusAccountLicenseLine;

  @NonNull
  public final TextView braderioStatusApk;

  @NonNull
  public final TextView braderioStatusBanner;

  @NonNull
  public final MaterialButton braderioStatusBtnContact;

  @NonNull
  public final TextView braderioStatusClientSuiteBody;

  @NonNull
  public final TextView braderioStatusEmail;

  @NonNull
  public final TextView braderioStatusExpiredTag;

  @NonNull
  public final TextView braderioStatusHeroAvatar;

  @NonNull
  public final MaterialCardView braderioStatusHeroCard;

  @NonNull
  public final TextView braderioStatusHeroSubtitle;

  /**
   * Held as a LinearLayout container rather than a text view, so rows can be added to or removed
   * from it as a ViewGroup. bind only checks that it exists, not what it contains.
   */
  @NonNull
  public final LinearLayout braderioStatusHistoryList;

  @NonNull
  public final TextView braderioStatusLicenseTimer;

  @NonNull
  public final MaterialCardView braderioStatusMobileBlock;

  @NonNull
  public final TextView braderioStatusMobilePriceMonth;

  @NonNull
  public final TextView braderioStatusMobilePriceYear;

  @NonNull
  public final TextView braderioStatusMonitoringBody;

  @NonNull
  public final TextView braderioStatusMonitoringEnterpriseBadge;

  @NonNull
  public final TextView braderioStatusMpDisclaimer;

  @NonNull
  public final MaterialButton braderioStatusPayAnnual;

  @NonNull
  public final MaterialButton braderioStatusPayAnnualPix;

  @NonNull
  public final MaterialButton braderioStatusPayMonthly;

  @NonNull
  public final MaterialButton braderioStatusPayMonthlyPix;

  @NonNull
  public final MaterialCardView braderioStatusPaymentCard;

  @NonNull
  public final MaterialButton braderioStatusPaymentOpen;

  @NonNull
  public final TextView braderioStatusPdf;

  @NonNull
  public final TextView braderioStatusPdfBadge;

  @NonNull
  public final TextView braderioStatusPriceMonthly;

  @NonNull
  public final TextView braderioStatusPriceYearly;

  @NonNull
  public final TextView braderioStatusStatLicenseValue;

  @NonNull
  public final TextView braderioStatusStatTimerValue;

  /**
   * Like the history list, this is a container that bind only checks for presence. What it holds
   * is left to the code that uses the binding.
   */
  @NonNull
  public final LinearLayout braderioStatusStatsRow;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout braderioStatusSwipe;

  /**
   * Shortcut for inflating with no parent. The new root gets no container-derived layout
   * parameters and is not attached, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentBraderioStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, parent.addView throws a NullPointerException after the layout has already been
   * inflated.
   */
  @NonNull
  public static FragmentBraderioStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for attachment. Passing
    // parent still lets the inflater build layout parameters suited to that container, and the
    // explicit addView below adds the view exactly once.
    View view = inflater.inflate(ResourceIds.layout.fragment_braderio_status, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // Binding runs after attachment. So when attachToParent is true, a missing child surfaces as
    // an exception only after the view is already inside parent.
    return bind(view);
  }

  private FragmentBraderioStatusBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet1,
      @NonNull IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet2,
      @NonNull IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet3,
      @NonNull IncludeBraderioPlanBulletGoldBinding braderioPlanAnnualBullet4,
      @NonNull IncludeBraderioPlanBulletBinding braderioPlanMonthlyBullet1,
      @NonNull IncludeBraderioPlanBulletBinding braderioPlanMonthlyBullet2,
      @NonNull IncludeBraderioPlanBulletBinding braderioPlanMonthlyBullet3,
      @NonNull TextView braderioStatusAccountLicenseLine, @NonNull TextView braderioStatusApk,
      @NonNull TextView braderioStatusBanner, @NonNull MaterialButton braderioStatusBtnContact,
      @NonNull TextView braderioStatusClientSuiteBody, @NonNull TextView braderioStatusEmail,
      @NonNull TextView braderioStatusExpiredTag, @NonNull TextView braderioStatusHeroAvatar,
      @NonNull MaterialCardView braderioStatusHeroCard, @NonNull TextView braderioStatusHeroSubtitle,
      @NonNull LinearLayout braderioStatusHistoryList, @NonNull TextView braderioStatusLicenseTimer,
      @NonNull MaterialCardView braderioStatusMobileBlock,
      @NonNull TextView braderioStatusMobilePriceMonth,
      @NonNull TextView braderioStatusMobilePriceYear,
      @NonNull TextView braderioStatusMonitoringBody,
      @NonNull TextView braderioStatusMonitoringEnterpriseBadge,
      @NonNull TextView braderioStatusMpDisclaimer, @NonNull MaterialButton braderioStatusPayAnnual,
      @NonNull MaterialButton braderioStatusPayAnnualPix,
      @NonNull MaterialButton braderioStatusPayMonthly,
      @NonNull MaterialButton braderioStatusPayMonthlyPix,
      @NonNull MaterialCardView braderioStatusPaymentCard,
      @NonNull MaterialButton braderioStatusPaymentOpen, @NonNull TextView braderioStatusPdf,
      @NonNull TextView braderioStatusPdfBadge, @NonNull TextView braderioStatusPriceMonthly,
      @NonNull TextView braderioStatusPriceYearly, @NonNull TextView braderioStatusStatLicenseValue,
      @NonNull TextView braderioStatusStatTimerValue, @NonNull LinearLayout braderioStatusStatsRow,
      @NonNull SwipeRefreshLayout braderioStatusSwipe) {
    this.rootView = rootView;
    this.braderioPlanAnnualBullet1 = braderioPlanAnnualBullet1;
    this.braderioPlanAnnualBullet2 = braderioPlanAnnualBullet2;
    this.braderioPlanAnnualBullet3 = braderioPlanAnnualBullet3;
    this.braderioPlanAnnualBullet4 = braderioPlanAnnualBullet4;
    this.braderioPlanMonthlyBullet1 = braderioPlanMonthlyBullet1;
    this.braderioPlanMonthlyBullet2 = braderioPlanMonthlyBullet2;
    this.braderioPlanMonthlyBullet3 = braderioPlanMonthlyBullet3;
    this.braderioStatusAccountLicenseLine = braderioStatusAccountLicenseLine;
    this.braderioStatusApk = braderioStatusApk;
    this.braderioStatusBanner = braderioStatusBanner;
    this.braderioStatusBtnContact = braderioStatusBtnContact;
    this.braderioStatusClientSuiteBody = braderioStatusClientSuiteBody;
    this.braderioStatusEmail = braderioStatusEmail;
    this.braderioStatusExpiredTag = braderioStatusExpiredTag;
    this.braderioStatusHeroAvatar = braderioStatusHeroAvatar;
    this.braderioStatusHeroCard = braderioStatusHeroCard;
    this.braderioStatusHeroSubtitle = braderioStatusHeroSubtitle;
    this.braderioStatusHistoryList = braderioStatusHistoryList;
    this.braderioStatusLicenseTimer = braderioStatusLicenseTimer;
    this.braderioStatusMobileBlock = braderioStatusMobileBlock;
    this.braderioStatusMobilePriceMonth = braderioStatusMobilePriceMonth;
    this.braderioStatusMobilePriceYear = braderioStatusMobilePriceYear;
    this.braderioStatusMonitoringBody = braderioStatusMonitoringBody;
    this.braderioStatusMonitoringEnterpriseBadge = braderioStatusMonitoringEnterpriseBadge;
    this.braderioStatusMpDisclaimer = braderioStatusMpDisclaimer;
    this.braderioStatusPayAnnual = braderioStatusPayAnnual;
    this.braderioStatusPayAnnualPix = braderioStatusPayAnnualPix;
    this.braderioStatusPayMonthly = braderioStatusPayMonthly;
    this.braderioStatusPayMonthlyPix = braderioStatusPayMonthlyPix;
    this.braderioStatusPaymentCard = braderioStatusPaymentCard;
    this.braderioStatusPaymentOpen = braderioStatusPaymentOpen;
    this.braderioStatusPdf = braderioStatusPdf;
    this.braderioStatusPdfBadge = braderioStatusPdfBadge;
    this.braderioStatusPriceMonthly = braderioStatusPriceMonthly;
    this.braderioStatusPriceYearly = braderioStatusPriceYearly;
    this.braderioStatusStatLicenseValue = braderioStatusStatLicenseValue;
    this.braderioStatusStatTimerValue = braderioStatusStatTimerValue;
    this.braderioStatusStatsRow = braderioStatusStatsRow;
    this.braderioStatusSwipe = braderioStatusSwipe;
  }

  /**
   * Works on any view whose hierarchy holds all the required ids and whose root is a
   * SwipeRefreshLayout. A root of another type fails with ClassCastException, but only after every
   * child lookup has succeeded, because the root cast comes last.
   */
  @NonNull
  public static FragmentBraderioStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labelled block: each lookup first stores its id in id, so a break leaves id naming the view
    // that was not found. The normal path returns from inside the block, so the code after the
    // block runs only after a break.
    missingId: {
      id = ResourceIds.id.braderioPlanAnnualBullet1;
      View braderioPlanAnnualBullet1;
      // An included layout is found by the id given to its include, and the found view is then
      // handed to the nested binding. A null result stops before the nested bind runs.
      braderioPlanAnnualBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (braderioPlanAnnualBullet1 == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so anything thrown by the nested bind propagates
      // unchanged instead of producing this method's missing-view message.
      IncludeBraderioPlanBulletGoldBinding binding_braderioPlanAnnualBullet1 = IncludeBraderioPlanBulletGoldBinding.bind(braderioPlanAnnualBullet1);

      id = ResourceIds.id.braderioPlanAnnualBullet2;
      View braderioPlanAnnualBullet2;
      braderioPlanAnnualBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (braderioPlanAnnualBullet2 == null) {
        break missingId;
      }
      IncludeBraderioPlanBulletGoldBinding binding_braderioPlanAnnualBullet2 = IncludeBraderioPlanBulletGoldBinding.bind(braderioPlanAnnualBullet2);

      id = ResourceIds.id.braderioPlanAnnualBullet3;
      View braderioPlanAnnualBullet3;
      braderioPlanAnnualBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (braderioPlanAnnualBullet3 == null) {
        break missingId;
      }
      IncludeBraderioPlanBulletGoldBinding binding_braderioPlanAnnualBullet3 = IncludeBraderioPlanBulletGoldBinding.bind(braderioPlanAnnualBullet3);

      id = ResourceIds.id.braderioPlanAnnualBullet4;
      View braderioPlanAnnualBullet4;
      braderioPlanAnnualBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (braderioPlanAnnualBullet4 == null) {
        break missingId;
      }
      IncludeBraderioPlanBulletGoldBinding binding_braderioPlanAnnualBullet4 = IncludeBraderioPlanBulletGoldBinding.bind(braderioPlanAnnualBullet4);

      id = ResourceIds.id.braderioPlanMonthlyBullet1;
      View braderioPlanMonthlyBullet1;
      braderioPlanMonthlyBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (braderioPlanMonthlyBullet1 == null) {
        break missingId;
      }
      IncludeBraderioPlanBulletBinding binding_braderioPlanMonthlyBullet1 = IncludeBraderioPlanBulletBinding.bind(braderioPlanMonthlyBullet1);

      id = ResourceIds.id.braderioPlanMonthlyBullet2;
      View braderioPlanMonthlyBullet2;
      braderioPlanMonthlyBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (braderioPlanMonthlyBullet2 == null) {
        break missingId;
      }
      IncludeBraderioPlanBulletBinding binding_braderioPlanMonthlyBullet2 = IncludeBraderioPlanBulletBinding.bind(braderioPlanMonthlyBullet2);

      id = ResourceIds.id.braderioPlanMonthlyBullet3;
      View braderioPlanMonthlyBullet3;
      braderioPlanMonthlyBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (braderioPlanMonthlyBullet3 == null) {
        break missingId;
      }
      IncludeBraderioPlanBulletBinding binding_braderioPlanMonthlyBullet3 = IncludeBraderioPlanBulletBinding.bind(braderioPlanMonthlyBullet3);

      id = ResourceIds.id.braderioStatusAccountLicenseLine;
      // Plain views are cast straight to their field type. If the view with this id has a
      // different class, the cast throws ClassCastException rather than reaching the missing-view
      // path. A null result casts without error and is then caught by the check below.
      TextView braderioStatusAccountLicenseLine = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusAccountLicenseLine == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusApk;
      TextView braderioStatusApk = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusApk == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusBanner;
      TextView braderioStatusBanner = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusBanner == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusBtnContact;
      // The layout must hold a MaterialButton or a subclass under this id; a plain button with the
      // same id would fail the cast. The same holds for the MaterialCardView lookups.
      MaterialButton braderioStatusBtnContact = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusBtnContact == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusClientSuiteBody;
      TextView braderioStatusClientSuiteBody = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusClientSuiteBody == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusEmail;
      TextView braderioStatusEmail = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusEmail == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusExpiredTag;
      TextView braderioStatusExpiredTag = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusExpiredTag == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusHeroAvatar;
      TextView braderioStatusHeroAvatar = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusHeroAvatar == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusHeroCard;
      MaterialCardView braderioStatusHeroCard = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusHeroCard == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusHeroSubtitle;
      TextView braderioStatusHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusHeroSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusHistoryList;
      // The layout must hold a LinearLayout or a subclass here. Changing the container type in the
      // layout means changing this cast, the field and the constructor parameter together.
      LinearLayout braderioStatusHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusHistoryList == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusLicenseTimer;
      TextView braderioStatusLicenseTimer = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusLicenseTimer == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusMobileBlock;
      MaterialCardView braderioStatusMobileBlock = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusMobileBlock == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusMobilePriceMonth;
      TextView braderioStatusMobilePriceMonth = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusMobilePriceMonth == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusMobilePriceYear;
      TextView braderioStatusMobilePriceYear = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusMobilePriceYear == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusMonitoringBody;
      TextView braderioStatusMonitoringBody = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusMonitoringBody == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusMonitoringEnterpriseBadge;
      TextView braderioStatusMonitoringEnterpriseBadge = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusMonitoringEnterpriseBadge == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusMpDisclaimer;
      TextView braderioStatusMpDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusMpDisclaimer == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPayAnnual;
      MaterialButton braderioStatusPayAnnual = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPayAnnual == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPayAnnualPix;
      MaterialButton braderioStatusPayAnnualPix = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPayAnnualPix == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPayMonthly;
      MaterialButton braderioStatusPayMonthly = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPayMonthly == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPayMonthlyPix;
      MaterialButton braderioStatusPayMonthlyPix = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPayMonthlyPix == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPaymentCard;
      MaterialCardView braderioStatusPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPaymentCard == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPaymentOpen;
      MaterialButton braderioStatusPaymentOpen = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPaymentOpen == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPdf;
      TextView braderioStatusPdf = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPdf == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPdfBadge;
      TextView braderioStatusPdfBadge = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPdfBadge == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPriceMonthly;
      TextView braderioStatusPriceMonthly = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPriceMonthly == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusPriceYearly;
      TextView braderioStatusPriceYearly = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusPriceYearly == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusStatLicenseValue;
      TextView braderioStatusStatLicenseValue = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusStatLicenseValue == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusStatTimerValue;
      TextView braderioStatusStatTimerValue = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusStatTimerValue == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioStatusStatsRow;
      LinearLayout braderioStatusStatsRow = ViewBindings.findChildViewById(rootView, id);
      if (braderioStatusStatsRow == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it has no missing-view check. A root that is
      // not a SwipeRefreshLayout throws ClassCastException here, after all the lookups above have
      // passed.
      SwipeRefreshLayout braderioStatusSwipe = (SwipeRefreshLayout) rootView;

      // The root is cast again for the rootView parameter, so rootView and braderioStatusSwipe end
      // up as the same object. The remaining arguments follow the constructor's parameter order
      // one for one.
      return new FragmentBraderioStatusBinding((SwipeRefreshLayout) rootView,
          binding_braderioPlanAnnualBullet1, binding_braderioPlanAnnualBullet2,
          binding_braderioPlanAnnualBullet3, binding_braderioPlanAnnualBullet4,
          binding_braderioPlanMonthlyBullet1, binding_braderioPlanMonthlyBullet2,
          binding_braderioPlanMonthlyBullet3, braderioStatusAccountLicenseLine, braderioStatusApk,
          braderioStatusBanner, braderioStatusBtnContact, braderioStatusClientSuiteBody,
          braderioStatusEmail, braderioStatusExpiredTag, braderioStatusHeroAvatar,
          braderioStatusHeroCard, braderioStatusHeroSubtitle, braderioStatusHistoryList,
          braderioStatusLicenseTimer, braderioStatusMobileBlock, braderioStatusMobilePriceMonth,
          braderioStatusMobilePriceYear, braderioStatusMonitoringBody,
          braderioStatusMonitoringEnterpriseBadge, braderioStatusMpDisclaimer,
          braderioStatusPayAnnual, braderioStatusPayAnnualPix, braderioStatusPayMonthly,
          braderioStatusPayMonthlyPix, braderioStatusPaymentCard, braderioStatusPaymentOpen,
          braderioStatusPdf, braderioStatusPdfBadge, braderioStatusPriceMonthly,
          braderioStatusPriceYearly, braderioStatusStatLicenseValue, braderioStatusStatTimerValue,
          braderioStatusStatsRow, braderioStatusSwipe);
    }
    // Reached only through a break. getResourceName turns the stored id into its full name in
    // package:type/entry form, so a missing banner would be reported as a name ending in
    // :id/braderioStatusBanner. If the id has no name in the resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. If several are absent, each later one shows up in
    // turn, once the earlier ones are back in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the same object as braderioStatusSwipe; rootView and that field are never different
    // objects.
    return rootView;
  }
}
