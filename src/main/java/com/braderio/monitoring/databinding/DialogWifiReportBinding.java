/*
 * Binds the Wi-Fi report dialog: a LinearLayout root with a body TextView plus share and close
 * buttons. inflate loads ResourceIds.layout.dialog_wifi_report and hands its root to bind. bind
 * checks the body, then close, then share, and builds the binding only when all three are found.
 * Otherwise it throws a NullPointerException naming the missing id.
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

/**
 * Instances come only from bind, so the three public views are never null.
 */
public final class DialogWifiReportBinding {
  private final LinearLayout rootView;

  public final TextView wifiReportBody;

  public final MaterialButton wifiReportClose;

  public final MaterialButton wifiReportShare;

  private DialogWifiReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView wifiReportBody, @NonNull MaterialButton wifiReportClose,
      @NonNull MaterialButton wifiReportShare) {
    this.rootView = rootView;
    this.wifiReportBody = wifiReportBody;
    this.wifiReportClose = wifiReportClose;
    this.wifiReportShare = wifiReportShare;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so root is the dialog's LinearLayout. When attachToParent is true
   * it is added to parent, which must then be non-null.
   */
  @NonNull
  public static DialogWifiReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.dialog_wifi_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If wifiReportClose is absent, wifiReportShare is not looked up, and the message names
   * wifiReportClose.
   */
  @NonNull
  public static DialogWifiReportBinding bind(@NonNull View rootView) {
    // Each missing child jumps past the constructor call with its id left in "id".
    int id;
    missingId: {
      id = ResourceIds.id.wifiReportBody;
      TextView wifiReportBody = ViewBindings.findChildViewById(rootView, id);
      if (wifiReportBody == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiReportClose;
      MaterialButton wifiReportClose = ViewBindings.findChildViewById(rootView, id);
      if (wifiReportClose == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiReportShare;
      MaterialButton wifiReportShare = ViewBindings.findChildViewById(rootView, id);
      if (wifiReportShare == null) {
        break missingId;
      }

      // Needs all three children found and rootView castable to LinearLayout.
      return new DialogWifiReportBinding((LinearLayout) rootView, wifiReportBody,
          wifiReportClose, wifiReportShare);
    }
    // id names the child whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
