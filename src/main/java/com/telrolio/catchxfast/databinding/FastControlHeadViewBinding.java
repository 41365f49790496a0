/*
 * Binds the header layout's views to typed fields so callers reach them without repeated lookups.
 * Callers use one of the two inflate methods or bind. Both inflate methods build the view tree and
 * hand it to bind. bind looks up each child by id in a fixed order and either builds the holder or
 * throws naming the first id it could not find. The holder keeps no state beyond the view
 * references, which never change after construction.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;

/**
 * Holds the views as final references, so one instance is tied to one inflated tree for its whole
 * life.
 */
public final class FastControlHeadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnLog;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView ivEkfInfo;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivWifiState;

  @NonNull
  public final View linLine1;

  @NonNull
  public final View linLine2;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView shipspeed;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvSatellite;

  @NonNull
  public final TextView tvShipState;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been found
   * non-null.
   */
  private FastControlHeadViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnLog,
      @NonNull ImageView imgSetting, @NonNull ImageView ivEkfInfo, @NonNull ImageView ivQuit,
      @NonNull ImageView ivWifiState, @NonNull View linLine1, @NonNull View linLine2,
      @NonNull ConstraintLayout llTop, @NonNull TextView shipspeed,
      @NonNull TextView tvBatteryPercent, @NonNull TextView tvDistance,
      @NonNull TextView tvSatellite, @NonNull TextView tvShipState) {
    this.rootView = rootView;
    this.btnLog = btnLog;
    this.imgSetting = imgSetting;
    this.ivEkfInfo = ivEkfInfo;
    this.ivQuit = ivQuit;
    this.ivWifiState = ivWifiState;
    this.linLine1 = linLine1;
    this.linLine2 = linLine2;
    this.llTop = llTop;
    this.shipspeed = shipspeed;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvDistance = tvDistance;
    this.tvSatellite = tvSatellite;
    this.tvShipState = tvShipState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastControlHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastControlHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params suited to that container, but passes false so
    // the attach below is done by hand.
    View root = inflater.inflate(R.layout.fast_control_head_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastControlHeadViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed.
    missingId: {
      id = R.id.btnLog;
      ImageView btnLog = ViewBindings.findChildViewById(rootView, id);
      if (btnLog == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.iv_ekf_info;
      ImageView ivEkfInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivEkfInfo == null) {
        break missingId;
      }

      id = R.id.ivQuit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_wifi_state;
      ImageView ivWifiState = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiState == null) {
        break missingId;
      }

      id = R.id.lin_line1;
      View linLine1 = ViewBindings.findChildViewById(rootView, id);
      if (linLine1 == null) {
        break missingId;
      }

      id = R.id.lin_line2;
      View linLine2 = ViewBindings.findChildViewById(rootView, id);
      if (linLine2 == null) {
        break missingId;
      }

      // No lookup here, so rootView must itself be a ConstraintLayout or this cast throws
      // ClassCastException.
      ConstraintLayout llTop = (ConstraintLayout) rootView;

      id = R.id.shipspeed;
      TextView shipspeed = ViewBindings.findChildViewById(rootView, id);
      if (shipspeed == null) {
        break missingId;
      }

      id = R.id.tvBatteryPercent;
      TextView tvBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvSatellite;
      TextView tvSatellite = ViewBindings.findChildViewById(rootView, id);
      if (tvSatellite == null) {
        break missingId;
      }

      id = R.id.tvShipState;
      TextView tvShipState = ViewBindings.findChildViewById(rootView, id);
      if (tvShipState == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new FastControlHeadViewBinding((ConstraintLayout) rootView, btnLog, imgSetting,
          ivEkfInfo, ivQuit, ivWifiState, linLine1, linLine2, llTop, shipspeed, tvBatteryPercent,
          tvDistance, tvSatellite, tvShipState);
    }
    // id holds the last id tried, which is the missing one; for example, if btnLog is found but
    // imgSetting is not, the message names imgSetting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
