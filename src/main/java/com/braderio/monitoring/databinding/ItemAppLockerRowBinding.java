/*
 * Binds an app locker row card: a MaterialCardView root holding one label TextView and two
 * MaterialButtons, all exposed as final fields. inflate loads the layout and delegates to bind,
 * which checks the children in a fixed order and stops at the first one whose ViewBindings.findChildViewById result is
 * null. The resulting exception names that child's id, so a binding is either complete or never
 * built.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemAppLockerRowBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView appLockerRowLabel;

  @NonNull
  public final MaterialButton appLockerRowOpen;

  @NonNull
  public final MaterialButton appLockerRowRemove;

  private ItemAppLockerRowBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView appLockerRowLabel, @NonNull MaterialButton appLockerRowOpen,
      @NonNull MaterialButton appLockerRowRemove) {
    this.rootView = rootView;
    this.appLockerRowLabel = appLockerRowLabel;
    this.appLockerRowOpen = appLockerRowOpen;
    this.appLockerRowRemove = appLockerRowRemove;
  }

  @NonNull
  public View getRoot() {
    return getRootCard();
  }

  @NonNull
  public MaterialCardView getRootCard() {
    return rootView;
  }

  @NonNull
  public static ItemAppLockerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppLockerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; when attachToParent is true it must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(ResourceIds.layout.item_app_locker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLockerRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each check, so a break leaves it holding the id that failed. For
    // example, if the label is found but the open button is not, id ends as appLockerRowOpen and
    // the remove button is never checked.
    missingId: {
      id = ResourceIds.id.appLockerRowLabel;
      TextView appLockerRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (appLockerRowLabel == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerRowOpen;
      MaterialButton appLockerRowOpen = ViewBindings.findChildViewById(rootView, id);
      if (appLockerRowOpen == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerRowRemove;
      MaterialButton appLockerRowRemove = ViewBindings.findChildViewById(rootView, id);
      if (appLockerRowRemove == null) {
        break missingId;
      }

      // Reached only when all three checks pass, and the root must be a MaterialCardView for the
      // cast to succeed.
      return new ItemAppLockerRowBinding((MaterialCardView) rootView, appLockerRowLabel,
          appLockerRowOpen, appLockerRowRemove);
    }
    // Runs only after a break, turning the failing numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
