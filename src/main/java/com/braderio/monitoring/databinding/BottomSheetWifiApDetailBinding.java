/*
 * Binds the Wi-Fi access point detail sheet: a LinearLayout root with an MPAndroidChart BarChart,
 * a close button and three TextViews. inflate loads ResourceIds.layout.bottom_sheet_wifi_ap_detail
 * and hands the root to bind. bind verifies the five children in order and only then calls the
 * private constructor. A missing child aborts with a NullPointerException carrying its resource
 * name.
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
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;

/** Corpo dos detalhes de um ponto de acesso Wi‑Fi. */
public final class BottomSheetWifiApDetailBinding {
  /**
   * Holds the exact view passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final BarChart wifiSheetBarChart;

  public final MaterialButton wifiSheetClose;

  public final TextView wifiSheetInsight;

  public final TextView wifiSheetMeta;

  public final TextView wifiSheetSsid;

  /**
   * Private so that a binding exists only after bind has found every child.
   */
  private BottomSheetWifiApDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart wifiSheetBarChart, @NonNull MaterialButton wifiSheetClose,
      @NonNull TextView wifiSheetInsight, @NonNull TextView wifiSheetMeta,
      @NonNull TextView wifiSheetSsid) {
    this.rootView = rootView;
    this.wifiSheetBarChart = wifiSheetBarChart;
    this.wifiSheetClose = wifiSheetClose;
    this.wifiSheetInsight = wifiSheetInsight;
    this.wifiSheetMeta = wifiSheetMeta;
    this.wifiSheetSsid = wifiSheetSsid;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWifiApDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is passed to inflate so the returned view is the sheet's root, even when parent supplies
   * layout params; addView then attaches it only on request and requires a non-null parent.
   */
  @NonNull
  public static BottomSheetWifiApDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.bottom_sheet_wifi_ap_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * wifiSheetBarChart is checked first, so a layout lacking both the chart and wifiSheetSsid
   * reports the chart.
   */
  @NonNull
  public static BottomSheetWifiApDetailBinding bind(@NonNull View rootView) {
    // Each missing child jumps past the constructor call with its id left in "id".
    int id;
    missingId: {
      id = ResourceIds.id.wifiSheetBarChart;
      BarChart wifiSheetBarChart = ViewBindings.findChildViewById(rootView, id);
      if (wifiSheetBarChart == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiSheetClose;
      MaterialButton wifiSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (wifiSheetClose == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiSheetInsight;
      TextView wifiSheetInsight = ViewBindings.findChildViewById(rootView, id);
      if (wifiSheetInsight == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiSheetMeta;
      TextView wifiSheetMeta = ViewBindings.findChildViewById(rootView, id);
      if (wifiSheetMeta == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiSheetSsid;
      TextView wifiSheetSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiSheetSsid == null) {
        break missingId;
      }

      // All five children are non-null here.
      return new BottomSheetWifiApDetailBinding((LinearLayout) rootView, wifiSheetBarChart,
          wifiSheetClose, wifiSheetInsight, wifiSheetMeta, wifiSheetSsid);
    }
    // id was last set to the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
