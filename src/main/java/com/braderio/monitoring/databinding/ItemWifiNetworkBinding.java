/*
 * Binds a Wi-Fi network row whose LinearLayout root holds four TextViews and one ImageView.
 * inflate loads item_wifi_network and passes the root to bind. bind casts the ViewBindings.findChildViewById result for
 * each child id in a fixed order and throws on the first null with that id's resource name, so any
 * binding it returns has all five views set.
 */
package com.braderio.monitoring.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderio.monitoring.ResourceIds;

public final class ItemWifiNetworkBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wifiItemBand;

  @NonNull
  public final TextView wifiItemMeta;

  @NonNull
  public final TextView wifiItemRssi;

  /**
   * The only ImageView in this binding; the view under this id must be an ImageView or the cast in
   * bind throws.
   */
  @NonNull
  public final ImageView wifiItemSignalIcon;

  @NonNull
  public final TextView wifiItemSsid;

  private ItemWifiNetworkBinding(@NonNull LinearLayout rootView, @NonNull TextView wifiItemBand,
      @NonNull TextView wifiItemMeta, @NonNull TextView wifiItemRssi,
      @NonNull ImageView wifiItemSignalIcon, @NonNull TextView wifiItemSsid) {
    this.rootView = rootView;
    this.wifiItemBand = wifiItemBand;
    this.wifiItemMeta = wifiItemMeta;
    this.wifiItemRssi = wifiItemRssi;
    this.wifiItemSignalIcon = wifiItemSignalIcon;
    this.wifiItemSsid = wifiItemSsid;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; attachment is left to the explicit addView,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.item_wifi_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run Band, Meta, Rssi, SignalIcon, Ssid, and id is updated before each one. If Meta
    // alone is missing, id is wifiItemMeta at the break and the three later views are not checked.
    missingId: {
      id = ResourceIds.id.wifiItemBand;
      TextView wifiItemBand = ViewBindings.findChildViewById(rootView, id);
      if (wifiItemBand == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiItemMeta;
      TextView wifiItemMeta = ViewBindings.findChildViewById(rootView, id);
      if (wifiItemMeta == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiItemRssi;
      TextView wifiItemRssi = ViewBindings.findChildViewById(rootView, id);
      if (wifiItemRssi == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiItemSignalIcon;
      ImageView wifiItemSignalIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiItemSignalIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.wifiItemSsid;
      TextView wifiItemSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiItemSsid == null) {
        break missingId;
      }

      // Unlike the card-rooted rows, this root is cast to LinearLayout, so the layout's top
      // element must be one.
      return new ItemWifiNetworkBinding((LinearLayout) rootView, wifiItemBand, wifiItemMeta,
          wifiItemRssi, wifiItemSignalIcon, wifiItemSsid);
    }
    // Only reached after a break, with id naming the first child that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
