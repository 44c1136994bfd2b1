/*
 * Binds the PIX dialog: a ScrollView root holding a title, an amount, a braderioPixQr ImageView, a
 * braderioPixEmv text field and a copy button. inflate builds the tree from
 * ResourceIds.layout.dialog_braderio_pix and sends the root to bind. bind checks the five children
 * in turn and reaches the private constructor only when none is null. Any gap raises a
 * NullPointerException naming that child's resource.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** Layout do modal PIX (dialog_braderio_pix). */
public final class DialogBraderioPixBinding {
  /**
   * Set from bind's argument after a cast to ScrollView; getRoot returns it.
   */
  private final ScrollView rootView;

  public final TextView braderioPixAmount;

  public final MaterialButton braderioPixCopyBtn;

  public final TextInputEditText braderioPixEmv;

  public final ImageView braderioPixQr;

  public final TextView braderioPixTitle;

  /**
   * Called only from bind with already-checked views.
   */
  private DialogBraderioPixBinding(@NonNull ScrollView rootView,
      @NonNull TextView braderioPixAmount, @NonNull MaterialButton braderioPixCopyBtn,
      @NonNull TextInputEditText braderioPixEmv, @NonNull ImageView braderioPixQr,
      @NonNull TextView braderioPixTitle) {
    this.rootView = rootView;
    this.braderioPixAmount = braderioPixAmount;
    this.braderioPixCopyBtn = braderioPixCopyBtn;
    this.braderioPixEmv = braderioPixEmv;
    this.braderioPixQr = braderioPixQr;
    this.braderioPixTitle = braderioPixTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBraderioPixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is called with attach false so its result is the ScrollView root rather than parent.
   * attachToParent true then adds it with addView, which needs a non-null parent.
   */
  @NonNull
  public static DialogBraderioPixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.dialog_braderio_pix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from braderioPixAmount to braderioPixTitle; if braderioPixEmv is missing,
   * braderioPixQr and braderioPixTitle are never fetched and the error names braderioPixEmv.
   */
  @NonNull
  public static DialogBraderioPixBinding bind(@NonNull View rootView) {
    // Each missing child jumps past the constructor call with its id left in "id".
    int id;
    missingId: {
      id = ResourceIds.id.braderioPixAmount;
      TextView braderioPixAmount = ViewBindings.findChildViewById(rootView, id);
      if (braderioPixAmount == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioPixCopyBtn;
      MaterialButton braderioPixCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (braderioPixCopyBtn == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioPixEmv;
      TextInputEditText braderioPixEmv = ViewBindings.findChildViewById(rootView, id);
      if (braderioPixEmv == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioPixQr;
      ImageView braderioPixQr = ViewBindings.findChildViewById(rootView, id);
      if (braderioPixQr == null) {
        break missingId;
      }

      id = ResourceIds.id.braderioPixTitle;
      TextView braderioPixTitle = ViewBindings.findChildViewById(rootView, id);
      if (braderioPixTitle == null) {
        break missingId;
      }

      // All five views are present once control gets here.
      return new DialogBraderioPixBinding((ScrollView) rootView, braderioPixAmount,
          braderioPixCopyBtn, braderioPixEmv, braderioPixQr, braderioPixTitle);
    }
    // Builds the message from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
