/*
 * Binds the alert preferences dialog: a ScrollView root holding one Spinner and three
 * SwitchMaterial toggles. inflate builds the tree from
 * ResourceIds.layout.braderio_dialog_alert_prefs and passes it to bind. bind fetches each control
 * by id and reaches the private constructor only when all four are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** Layout do modal de preferências de alertas. */
public final class BraderioDialogAlertPrefsBinding {
  /**
   * Assigned from bind's argument after a cast to ScrollView.
   */
  private final ScrollView rootView;

  public final Spinner braderioAlertSpinnerPeriodic;

  public final SwitchMaterial braderioAlertSwFcm;

  public final SwitchMaterial braderioAlertSwOnChange;

  public final SwitchMaterial braderioAlertSwTop10;

  /**
   * Reached only through bind, which has already null-checked each argument.
   */
  private BraderioDialogAlertPrefsBinding(@NonNull ScrollView rootView,
      @NonNull Spinner braderioAlertSpinnerPeriodic,
      @NonNull SwitchMaterial braderioAlertSwFcm,
      @NonNull SwitchMaterial braderioAlertSwOnChange,
      @NonNull SwitchMaterial braderioAlertSwTop10) {
    this.rootView = rootView;
    this.braderioAlertSpinnerPeriodic = braderioAlertSpinnerPeriodic;
    this.braderioAlertSwFcm = braderioAlertSwFcm;
    this.braderioAlertSwOnChange = braderioAlertSwOnChange;
    this.braderioAlertSwTop10 = braderioAlertSwTop10;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BraderioDialogAlertPrefsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false returns the dialog's ScrollView itself, which is what bind
   * must receive. A true attachToParent adds that root to parent, so parent must then be non-null.
   */
  @NonNull
  public static BraderioDialogAlertPrefsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.braderio_dialog_alert_prefs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters for the error: with braderioAlertSwFcm missing, the two switches after it are
   * never fetched and the message names braderioAlertSwFcm.
   */
  @NonNull
  public static BraderioDialogAlertPrefsBinding bind(@NonNull View rootView) {
    // Each missing child jumps past the constructor call with its id left in "id".
    int id;
    missingId: {
      id = ResourceIds.id.braderioAlertSpinnerPeriodic;
      Spinner braderioAlertSpinnerPeriodic = ViewBindings.findChildViewById(rootView, id);
      if (braderioAlertSpinnerPeriodic == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioAlertSwFcm;
      SwitchMaterial braderioAlertSwFcm = ViewBindings.findChildViewById(rootView, id);
      if (braderioAlertSwFcm == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioAlertSwOnChange;
      SwitchMaterial braderioAlertSwOnChange = ViewBindings.findChildViewById(rootView, id);
      if (braderioAlertSwOnChange == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioAlertSwTop10;
      SwitchMaterial braderioAlertSwTop10 = ViewBindings.findChildViewById(rootView, id);
      if (braderioAlertSwTop10 == null) {
        break missingId;
      }

      // Runs only once the spinner and all three switches were found.
      return new BraderioDialogAlertPrefsBinding((ScrollView) rootView,
          braderioAlertSpinnerPeriodic, braderioAlertSwFcm, braderioAlertSwOnChange,
          braderioAlertSwTop10);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
