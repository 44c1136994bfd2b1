/*
 * Binds the trial request sheet: a NestedScrollView root holding three TextInputEditText fields,
 * submit and cancel buttons, and a ProgressBar. inflate creates the tree from
 * ResourceIds.layout.bottom_sheet_trial_request and passes its root to bind. bind checks the six
 * children one by one and builds the binding only when none is null; otherwise it throws a
 * NullPointerException naming the absent id. Callers must go through inflate or bind, because the
 * constructor is private and trusts its arguments.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** Corpo do sheet de pedido de trial. */
public final class BottomSheetTrialRequestBinding {
  /**
   * The bound root; bind casts it to NestedScrollView after the child checks, so a different root
   * type fails there rather than at lookup.
   */
  private final NestedScrollView rootView;

  public final MaterialButton trialBtnCancel;

  public final MaterialButton trialBtnSubmit;

  public final TextInputEditText trialInputEmail;

  public final TextInputEditText trialInputMessage;

  public final TextInputEditText trialInputName;

  public final ProgressBar trialProgress;

  /**
   * Arguments arrive already checked by bind, which makes every final field non-null for the
   * binding's lifetime.
   */
  private BottomSheetTrialRequestBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton trialBtnCancel, @NonNull MaterialButton trialBtnSubmit,
      @NonNull TextInputEditText trialInputEmail, @NonNull TextInputEditText trialInputMessage,
      @NonNull TextInputEditText trialInputName, @NonNull ProgressBar trialProgress) {
    this.rootView = rootView;
    this.trialBtnCancel = trialBtnCancel;
    this.trialBtnSubmit = trialBtnSubmit;
    this.trialInputEmail = trialInputEmail;
    this.trialInputMessage = trialInputMessage;
    this.trialInputName = trialInputName;
    this.trialProgress = trialProgress;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and never attaches, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static BottomSheetTrialRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because inflate is told not to attach, root is the sheet's own NestedScrollView, not parent.
   * Attaching then happens only through addView, so passing attachToParent true with a null parent
   * fails.
   */
  @NonNull
  public static BottomSheetTrialRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.bottom_sheet_trial_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order written: if trialBtnSubmit is absent, trialInputEmail and every later
   * child are skipped, and the error names trialBtnSubmit.
   */
  @NonNull
  public static BottomSheetTrialRequestBinding bind(@NonNull View rootView) {
    // Each missing child jumps past the constructor call with its id left in "id".
    int id;
    missingId: {
      id = ResourceIds.id.trialBtnCancel;
      MaterialButton trialBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (trialBtnCancel == null) {
        break missingId;
      }

      id = ResourceIds.id.trialBtnSubmit;
      MaterialButton trialBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (trialBtnSubmit == null) {
        break missingId;
      }

      id = ResourceIds.id.trialInputEmail;
      TextInputEditText trialInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (trialInputEmail == null) {
        break missingId;
      }

      id = ResourceIds.id.trialInputMessage;
      TextInputEditText trialInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (trialInputMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.trialInputName;
      TextInputEditText trialInputName = ViewBindings.findChildViewById(rootView, id);
      if (trialInputName == null) {
        break missingId;
      }

      id = ResourceIds.id.trialProgress;
      ProgressBar trialProgress = ViewBindings.findChildViewById(rootView, id);
      if (trialProgress == null) {
        break missingId;
      }

      // Runs only after all six children were found.
      return new BottomSheetTrialRequestBinding((NestedScrollView) rootView, trialBtnCancel,
          trialBtnSubmit, trialInputEmail, trialInputMessage, trialInputName, trialProgress);
    }
    // The message uses the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
