/*
 * Wraps the inflated plans bottom sheet, keeping its root LinearLayout and seven child views in
 * final fields so callers reach them without looking them up again. Control runs from inflate to
 * bind to the private constructor. inflate builds the view tree from
 * ResourceIds.layout.bottom_sheet_monitoring_plans. bind fetches each required child by its
 * ResourceIds.id entry and stops at the first null result. Only a complete set reaches the
 * constructor, and a missing child ends in a NullPointerException that names its resource. An
 * instance holds no other state and its fields never change after construction.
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

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** Corpo do bottom sheet de planos pagos. */
public final class BottomSheetMonitoringPlansBinding {
  /**
   * Kept private and exposed through getRoot; it holds the view bind received, cast to
   * LinearLayout, so a layout with another root type fails with ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView planEnterprisePrice;

  public final TextView planProPrice;

  public final MaterialButton plansBillingMonthly;

  public final MaterialButtonToggleGroup plansBillingToggle;

  public final MaterialButton plansBillingYearly;

  public final MaterialButton plansBtnClose;

  public final MaterialButton plansBtnOpenSite;

  /**
   * Only bind calls this, and only after every lookup came back non-null, so each public field is
   * set for the whole life of the binding.
   */
  private BottomSheetMonitoringPlansBinding(@NonNull LinearLayout rootView,
      @NonNull TextView planEnterprisePrice, @NonNull TextView planProPrice,
      @NonNull MaterialButton plansBillingMonthly,
      @NonNull MaterialButtonToggleGroup plansBillingToggle,
      @NonNull MaterialButton plansBillingYearly, @NonNull MaterialButton plansBtnClose,
      @NonNull MaterialButton plansBtnOpenSite) {
    this.rootView = rootView;
    this.planEnterprisePrice = planEnterprisePrice;
    this.planProPrice = planProPrice;
    this.plansBillingMonthly = plansBillingMonthly;
    this.plansBillingToggle = plansBillingToggle;
    this.plansBillingYearly = plansBillingYearly;
    this.plansBtnClose = plansBtnClose;
    this.plansBtnOpenSite = plansBtnOpenSite;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root has no parent and no
   * layout params taken from one.
   */
  @NonNull
  public static BottomSheetMonitoringPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater.inflate gets false so that it returns the layout's own root rather than parent,
   * which is the view bind expects; attaching is done by hand afterwards. attachToParent true
   * needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static BottomSheetMonitoringPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.bottom_sheet_monitoring_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order written, so when several are absent the exception names the
   * first. Example: planEnterprisePrice present and planProPrice absent leaves id at
   * ResourceIds.id.planProPrice, and the buttons after it are never looked up.
   */
  @NonNull
  public static BottomSheetMonitoringPlansBinding bind(@NonNull View rootView) {
    // Each missing child jumps past the constructor call with its id left in "id".
    int id;
    missingId: {
      id = ResourceIds.id.planEnterprisePrice;
      TextView planEnterprisePrice = ViewBindings.findChildViewById(rootView, id);
      if (planEnterprisePrice == null) {
        break missingId;
      }

      id = ResourceIds.id.planProPrice;
      TextView planProPrice = ViewBindings.findChildViewById(rootView, id);
      if (planProPrice == null) {
        break missingId;
      }

      id = ResourceIds.id.plansBillingMonthly;
      MaterialButton plansBillingMonthly = ViewBindings.findChildViewById(rootView, id);
      if (plansBillingMonthly == null) {
        break missingId;
      }

      id = ResourceIds.id.plansBillingToggle;
      MaterialButtonToggleGroup plansBillingToggle = ViewBindings.findChildViewById(rootView, id);
      if (plansBillingToggle == null) {
        break missingId;
      }

      id = ResourceIds.id.plansBillingYearly;
      MaterialButton plansBillingYearly = ViewBindings.findChildViewById(rootView, id);
      if (plansBillingYearly == null) {
        break missingId;
      }

      id = ResourceIds.id.plansBtnClose;
      MaterialButton plansBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (plansBtnClose == null) {
        break missingId;
      }

      id = ResourceIds.id.plansBtnOpenSite;
      MaterialButton plansBtnOpenSite = ViewBindings.findChildViewById(rootView, id);
      if (plansBtnOpenSite == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new BottomSheetMonitoringPlansBinding((LinearLayout) rootView, planEnterprisePrice,
          planProPrice, plansBillingMonthly, plansBillingToggle, plansBillingYearly, plansBtnClose,
          plansBtnOpenSite);
    }
    // id still holds the last value assigned before the break, which is the child that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
