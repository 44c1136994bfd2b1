/*
 * Binds the PIN-entry layout to typed fields so callers avoid repeated findViewById calls and
 * casts. inflate loads the layout and passes its root to bind. bind looks up the cancel and OK
 * buttons, the PIN edit text and its input layout, and the message and title text views under that
 * root. It either returns a binding with every field set or throws naming the first view it could
 * not find, so a caller never gets a partly filled binding. The root must be a ConstraintLayout,
 * because bind casts it to that type.
 */
package com.braderio.monitoring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds references only; the views themselves stay in the hierarchy under the root.
 */
public final class ActivityAppLockPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton appLockPinCancel;

  @NonNull
  public final TextInputEditText appLockPinEdit;

  @NonNull
  public final TextInputLayout appLockPinInputLayout;

  @NonNull
  public final TextView appLockPinMessage;

  @NonNull
  public final MaterialButton appLockPinOk;

  @NonNull
  public final TextView appLockPinTitle;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private ActivityAppLockPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton appLockPinCancel, @NonNull TextInputEditText appLockPinEdit,
      @NonNull TextInputLayout appLockPinInputLayout, @NonNull TextView appLockPinMessage,
      @NonNull MaterialButton appLockPinOk, @NonNull TextView appLockPinTitle) {
    this.rootView = rootView;
    this.appLockPinCancel = appLockPinCancel;
    this.appLockPinEdit = appLockPinEdit;
    this.appLockPinInputLayout = appLockPinInputLayout;
    this.appLockPinMessage = appLockPinMessage;
    this.appLockPinOk = appLockPinOk;
    this.appLockPinTitle = appLockPinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLockPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params by a container, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLockPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately. The inflater still uses parent to build the
    // root's layout params, and the inflated root, not the parent, is what reaches bind. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(ResourceIds.layout.activity_app_lock_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLockPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if the cancel button and edit text are found but appLockPinInputLayout is not, id
    // holds appLockPinInputLayout's id when the break runs. The exception then names that view,
    // and the later lookups for message, OK and title are never tried.
    missingId: {
      id = ResourceIds.id.appLockPinCancel;
      MaterialButton appLockPinCancel = ViewBindings.findChildViewById(rootView, id);
      if (appLockPinCancel == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockPinEdit;
      TextInputEditText appLockPinEdit = ViewBindings.findChildViewById(rootView, id);
      if (appLockPinEdit == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockPinInputLayout;
      TextInputLayout appLockPinInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLockPinInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockPinMessage;
      TextView appLockPinMessage = ViewBindings.findChildViewById(rootView, id);
      if (appLockPinMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockPinOk;
      MaterialButton appLockPinOk = ViewBindings.findChildViewById(rootView, id);
      if (appLockPinOk == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockPinTitle;
      TextView appLockPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (appLockPinTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityAppLockPinBinding((ConstraintLayout) rootView, appLockPinCancel,
          appLockPinEdit, appLockPinInputLayout, appLockPinMessage, appLockPinOk, appLockPinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
