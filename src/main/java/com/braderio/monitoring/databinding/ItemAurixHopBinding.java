/*
 * Binds a hop item card whose MaterialCardView root holds five TextViews, each exposed as a final
 * field. inflate loads the item_aurix_hop layout and hands the root to bind. bind casts the ViewBindings.findChildViewById
 * result for each id in a fixed order and throws on the first null, so callers receive either a
 * fully populated binding or an exception naming the one id at fault.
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

public final class ItemAurixHopBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView aurixHopAsn;

  @NonNull
  public final TextView aurixHopIp;

  @NonNull
  public final TextView aurixHopLocation;

  @NonNull
  public final TextView aurixHopNum;

  @NonNull
  public final TextView aurixHopRtt;

  private ItemAurixHopBinding(@NonNull MaterialCardView rootView, @NonNull TextView aurixHopAsn,
      @NonNull TextView aurixHopIp, @NonNull TextView aurixHopLocation, @NonNull TextView aurixHopNum,
      @NonNull TextView aurixHopRtt) {
    this.rootView = rootView;
    this.aurixHopAsn = aurixHopAsn;
    this.aurixHopIp = aurixHopIp;
    this.aurixHopLocation = aurixHopLocation;
    this.aurixHopNum = aurixHopNum;
    this.aurixHopRtt = aurixHopRtt;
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
  public static ItemAurixHopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAurixHopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because it receives addView; otherwise it
    // only supplies layout params for the root.
    View root = inflater.inflate(ResourceIds.layout.item_aurix_hop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAurixHopBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order Asn, Ip, Location, Num, Rtt, and only the first failure is reported.
    // If Location and Rtt were both null, id would hold aurixHopLocation when the block exits and
    // Rtt would not be tried.
    missingId: {
      id = ResourceIds.id.aurixHopAsn;
      TextView aurixHopAsn = ViewBindings.findChildViewById(rootView, id);
      if (aurixHopAsn == null) {
        break missingId;
      }

      id = ResourceIds.id.aurixHopIp;
      TextView aurixHopIp = ViewBindings.findChildViewById(rootView, id);
      if (aurixHopIp == null) {
        break missingId;
      }

      id = ResourceIds.id.aurixHopLocation;
      TextView aurixHopLocation = ViewBindings.findChildViewById(rootView, id);
      if (aurixHopLocation == null) {
        break missingId;
      }

      id = ResourceIds.id.aurixHopNum;
      TextView aurixHopNum = ViewBindings.findChildViewById(rootView, id);
      if (aurixHopNum == null) {
        break missingId;
      }

      id = ResourceIds.id.aurixHopRtt;
      TextView aurixHopRtt = ViewBindings.findChildViewById(rootView, id);
      if (aurixHopRtt == null) {
        break missingId;
      }

      // Only reached once all five views are non-null; a root that is not a MaterialCardView
      // throws ClassCastException here.
      return new ItemAurixHopBinding((MaterialCardView) rootView, aurixHopAsn, aurixHopIp,
          aurixHopLocation, aurixHopNum, aurixHopRtt);
    }
    // id still names the view whose check broke out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
