/*
 * Wraps an inflated welcome_category_block layout, holding typed references to its root
 * LinearLayout and five required children: the header, title, chevron, divider and body. Both
 * inflate overloads lead into bind, which looks up every child by ID once, so callers can use the
 * public fields without calling findViewById again. The fields are final and are set only in the
 * private constructor, so a binding is either created with every view present or not created at
 * all.
 */
package com.braderio.monitoring.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braderio.monitoring.ResourceIds;

/** Single category accordion block. */
public final class WelcomeCategoryBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout welcomeCatBody;

  @NonNull
  public final ImageView welcomeCatChevron;

  @NonNull
  public final View welcomeCatDivider;

  @NonNull
  public final LinearLayout welcomeCatHeader;

  @NonNull
  public final TextView welcomeCatTitle;

  private WelcomeCategoryBlockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout welcomeCatBody, @NonNull ImageView welcomeCatChevron,
      @NonNull View welcomeCatDivider, @NonNull LinearLayout welcomeCatHeader,
      @NonNull TextView welcomeCatTitle) {
    this.rootView = rootView;
    this.welcomeCatBody = welcomeCatBody;
    this.welcomeCatChevron = welcomeCatChevron;
    this.welcomeCatDivider = welcomeCatDivider;
    this.welcomeCatHeader = welcomeCatHeader;
    this.welcomeCatTitle = welcomeCatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeCategoryBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so that the layout's own root comes back instead of the
   * parent, then adds it by hand when asked to. parent must be non-null when attachToParent is
   * true, or addView throws.
   */
  @NonNull
  public static WelcomeCategoryBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.welcome_category_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeCategoryBlockBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so when a lookup fails and the labeled block is left, the
    // exception names exactly the missing child. For example, if the body is found but the chevron
    // is not, the chevron's resource name is reported.
    int id;
    missingId: {
      id = ResourceIds.id.welcomeCatBody;
      LinearLayout welcomeCatBody = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCatBody == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeCatChevron;
      ImageView welcomeCatChevron = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCatChevron == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeCatDivider;
      View welcomeCatDivider = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCatDivider == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeCatHeader;
      LinearLayout welcomeCatHeader = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCatHeader == null) {
        break missingId;
      }

      id = ResourceIds.id.welcomeCatTitle;
      TextView welcomeCatTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCatTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException rather than later, when the view is used.
      return new WelcomeCategoryBlockBinding((LinearLayout) rootView, welcomeCatBody,
          welcomeCatChevron, welcomeCatDivider, welcomeCatHeader, welcomeCatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
