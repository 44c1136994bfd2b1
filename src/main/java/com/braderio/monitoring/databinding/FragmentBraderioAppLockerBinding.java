/*
 * Gives final, typed references to the NestedScrollView root and eleven required children of the
 * fragment_braderio_app_locker layout. The inflate methods build the tree and hand its root to
 * bind. bind resolves each child by id in field order and either returns a fully populated
 * instance or throws naming the first absent id. There is no partial result, so code holding an
 * instance can use every field without null checks.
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
import androidx.core.widget.NestedScrollView;

import com.braderio.monitoring.ResourceIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBraderioAppLockerBinding {
  /**
   * Same object that bind received, cast to NestedScrollView; it is already in the parent if
   * inflate was asked to attach it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton appLockerA11yButton;

  @NonNull
  public final MaterialButton appLockerAddApp;

  @NonNull
  public final TextView appLockerEmpty;

  @NonNull
  public final LinearLayout appLockerList;

  /**
   * Each PIN entry field and its TextInputLayout are looked up under separate ids, so the layout
   * must contain both or binding fails.
   */
  @NonNull
  public final TextInputEditText appLockerPinConfirmInput;

  @NonNull
  public final TextInputLayout appLockerPinConfirmLayout;

  @NonNull
  public final TextInputEditText appLockerPinInput;

  @NonNull
  public final TextInputLayout appLockerPinLayout;

  @NonNull
  public final MaterialButton appLockerSavePin;

  @NonNull
  public final LinearLayout appLockerWatchSection;

  @NonNull
  public final SwitchMaterial appLockerWatchSwitch;

  private FragmentBraderioAppLockerBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton appLockerA11yButton, @NonNull MaterialButton appLockerAddApp,
      @NonNull TextView appLockerEmpty, @NonNull LinearLayout appLockerList,
      @NonNull TextInputEditText appLockerPinConfirmInput,
      @NonNull TextInputLayout appLockerPinConfirmLayout,
      @NonNull TextInputEditText appLockerPinInput, @NonNull TextInputLayout appLockerPinLayout,
      @NonNull MaterialButton appLockerSavePin, @NonNull LinearLayout appLockerWatchSection,
      @NonNull SwitchMaterial appLockerWatchSwitch) {
    this.rootView = rootView;
    this.appLockerA11yButton = appLockerA11yButton;
    this.appLockerAddApp = appLockerAddApp;
    this.appLockerEmpty = appLockerEmpty;
    this.appLockerList = appLockerList;
    this.appLockerPinConfirmInput = appLockerPinConfirmInput;
    this.appLockerPinConfirmLayout = appLockerPinConfirmLayout;
    this.appLockerPinInput = appLockerPinInput;
    this.appLockerPinLayout = appLockerPinLayout;
    this.appLockerSavePin = appLockerSavePin;
    this.appLockerWatchSection = appLockerWatchSection;
    this.appLockerWatchSwitch = appLockerWatchSwitch;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraderioAppLockerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false: the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBraderioAppLockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the inflater returns the root rather than
    // the parent, and bind always receives the layout's own root.
    View root = inflater.inflate(ResourceIds.layout.fragment_braderio_app_locker, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraderioAppLockerBinding bind(@NonNull View rootView) {
    // Resolve each required child in turn; id keeps the first one that is missing.
    int id;
    missingId: {
      // Each id is stored before its ViewBindings.findChildViewById call, so when a break fires, id names exactly that
      // lookup. If the list and save button were both absent, appLockerList is reported, being
      // checked earlier.
      id = ResourceIds.id.appLockerA11yButton;
      MaterialButton appLockerA11yButton = ViewBindings.findChildViewById(rootView, id);
      if (appLockerA11yButton == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerAddApp;
      MaterialButton appLockerAddApp = ViewBindings.findChildViewById(rootView, id);
      if (appLockerAddApp == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerEmpty;
      TextView appLockerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (appLockerEmpty == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerList;
      LinearLayout appLockerList = ViewBindings.findChildViewById(rootView, id);
      if (appLockerList == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerPinConfirmInput;
      TextInputEditText appLockerPinConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (appLockerPinConfirmInput == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerPinConfirmLayout;
      TextInputLayout appLockerPinConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLockerPinConfirmLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerPinInput;
      TextInputEditText appLockerPinInput = ViewBindings.findChildViewById(rootView, id);
      if (appLockerPinInput == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerPinLayout;
      TextInputLayout appLockerPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLockerPinLayout == null) {
        break missingId;
      }

      // Nine ids precede this one, so a missing save button is reported only if every earlier
      // lookup succeeded.
      id = ResourceIds.id.appLockerSavePin;
      MaterialButton appLockerSavePin = ViewBindings.findChildViewById(rootView, id);
      if (appLockerSavePin == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerWatchSection;
      LinearLayout appLockerWatchSection = ViewBindings.findChildViewById(rootView, id);
      if (appLockerWatchSection == null) {
        break missingId;
      }

      id = ResourceIds.id.appLockerWatchSwitch;
      SwitchMaterial appLockerWatchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appLockerWatchSwitch == null) {
        break missingId;
      }

      // Runs only after all eleven results are non-null. The root cast comes last and raises
      // ClassCastException if the root is not a NestedScrollView.
      return new FragmentBraderioAppLockerBinding((NestedScrollView) rootView,
          appLockerA11yButton, appLockerAddApp, appLockerEmpty, appLockerList,
          appLockerPinConfirmInput, appLockerPinConfirmLayout, appLockerPinInput,
          appLockerPinLayout, appLockerSavePin, appLockerWatchSection, appLockerWatchSwitch);
    }
    // Only a break reaches this point, so id always holds the failed lookup, converted here into
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of inflate or bind never receive an instance
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
