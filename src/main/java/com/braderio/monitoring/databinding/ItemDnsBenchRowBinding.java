/*
 * Binds a DNS benchmark row: a MaterialCardView root with five TextViews, including the one named
 * dnsBenchConnChip, which is typed as a plain TextView. The static inflate overloads load
 * item_dns_bench_row and pass its root to bind. bind validates each child in turn through ViewBindings.findChildViewById
 * and throws at the first null, so every field of a returned binding is non-null.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemDnsBenchRowBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView dnsBenchConnChip;

  @NonNull
  public final TextView dnsBenchMs;

  @NonNull
  public final TextView dnsBenchRank;

  @NonNull
  public final TextView dnsBenchSubtitle;

  @NonNull
  public final TextView dnsBenchTitle;

  private ItemDnsBenchRowBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView dnsBenchConnChip, @NonNull TextView dnsBenchMs,
      @NonNull TextView dnsBenchRank, @NonNull TextView dnsBenchSubtitle,
      @NonNull TextView dnsBenchTitle) {
    this.rootView = rootView;
    this.dnsBenchConnChip = dnsBenchConnChip;
    this.dnsBenchMs = dnsBenchMs;
    this.dnsBenchRank = dnsBenchRank;
    this.dnsBenchSubtitle = dnsBenchSubtitle;
    this.dnsBenchTitle = dnsBenchTitle;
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
  public static ItemDnsBenchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDnsBenchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; an explicit attach follows, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.item_dns_bench_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDnsBenchRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the check so the code after the block can report which one
    // failed. Children are tried as ConnChip, Ms, Rank, Subtitle, Title; for example, with Rank
    // missing, id is dnsBenchRank and Subtitle and Title go unchecked.
    missingId: {
      id = ResourceIds.id.dnsBenchConnChip;
      TextView dnsBenchConnChip = ViewBindings.findChildViewById(rootView, id);
      if (dnsBenchConnChip == null) {
        break missingId;
      }

      id = ResourceIds.id.dnsBenchMs;
      TextView dnsBenchMs = ViewBindings.findChildViewById(rootView, id);
      if (dnsBenchMs == null) {
        break missingId;
      }

      id = ResourceIds.id.dnsBenchRank;
      TextView dnsBenchRank = ViewBindings.findChildViewById(rootView, id);
      if (dnsBenchRank == null) {
        break missingId;
      }

      id = ResourceIds.id.dnsBenchSubtitle;
      TextView dnsBenchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dnsBenchSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.id.dnsBenchTitle;
      TextView dnsBenchTitle = ViewBindings.findChildViewById(rootView, id);
      if (dnsBenchTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a MaterialCardView or the cast throws.
      return new ItemDnsBenchRowBinding((MaterialCardView) rootView, dnsBenchConnChip, dnsBenchMs,
          dnsBenchRank, dnsBenchSubtitle, dnsBenchTitle);
    }
    // Reached only through a break, so the exception always carries the resource name of exactly
    // one failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
