/*
 * Binds the hop ping dialog: a LinearLayout root holding an MPAndroidChart LineChart and two
 * TextViews. inflate loads ResourceIds.layout.dialog_aurix_hop_ping and passes the root to bind.
 * bind looks up the chart, the footer and the subtitle in that order and constructs the binding
 * only when all three exist. The first missing one produces a NullPointerException with its
 * resource name.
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
import com.github.mikephil.charting.charts.LineChart;

/**
 * Instances are created only by bind, so every public field is non-null.
 */
public final class DialogAurixHopPingBinding {
  private final LinearLayout rootView;

  public final LineChart aurixPingChart;

  public final TextView aurixPingDialogFooter;

  public final TextView aurixPingDialogSubtitle;

  private DialogAurixHopPingBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart aurixPingChart, @NonNull TextView aurixPingDialogFooter,
      @NonNull TextView aurixPingDialogSubtitle) {
    this.rootView = rootView;
    this.aurixPingChart = aurixPingChart;
    this.aurixPingDialogFooter = aurixPingDialogFooter;
    this.aurixPingDialogSubtitle = aurixPingDialogSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAurixHopPingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so inflate returns its LinearLayout root; adding to parent
   * happens afterwards and needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogAurixHopPingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.dialog_aurix_hop_ping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The chart is looked up first: with both aurixPingChart and aurixPingDialogSubtitle absent, the
   * message names the chart.
   */
  @NonNull
  public static DialogAurixHopPingBinding bind(@NonNull View rootView) {
    // Each missing child jumps past the constructor call with its id left in "id".
    int id;
    missingId: {
      id = ResourceIds.id.aurixPingChart;
      LineChart aurixPingChart = ViewBindings.findChildViewById(rootView, id);
      if (aurixPingChart == null) {
        break missingId;
      }

      id = ResourceIds.id.aurixPingDialogFooter;
      TextView aurixPingDialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (aurixPingDialogFooter == null) {
        break missingId;
      }

      id = ResourceIds.id.aurixPingDialogSubtitle;
      TextView aurixPingDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (aurixPingDialogSubtitle == null) {
        break missingId;
      }

      // Reached only when the chart and both text views were found; rootView must be a
      // LinearLayout for the cast.
      return new DialogAurixHopPingBinding((LinearLayout) rootView, aurixPingChart,
          aurixPingDialogFooter, aurixPingDialogSubtitle);
    }
    // Resolves id, left at the missing child, to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
