/*
 * Binds the catchx_black_control_head_view layout, whose root is a ConstraintLayout holding five
 * image views, five text views and two line views. inflate builds the tree and passes it to bind.
 * bind resolves each child by ID, in field order, before calling the private constructor. The
 * llTop field is not looked up as a child: it is the root view itself, so llTop and getRoot return
 * the same object. If any looked-up child is absent, bind throws a NullPointerException naming its
 * ID.
 */
package com.telrolio.catchxblack.databinding;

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

import com.telrolio.catchxblack.R;

public final class CatchxBlackControlHeadViewBinding implements ViewBinding {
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
   * Same instance as rootView: bind assigns the root here rather than searching for a child.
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
   * Private, so every instance passes through bind's null checks first.
   */
  private CatchxBlackControlHeadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnLog, @NonNull ImageView imgSetting, @NonNull ImageView ivEkfInfo,
      @NonNull ImageView ivQuit, @NonNull ImageView ivWifiState, @NonNull View linLine1,
      @NonNull View linLine2, @NonNull ConstraintLayout llTop, @NonNull TextView shipspeed,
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
  public static CatchxBlackControlHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackControlHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root. A non-null parent still determines
    // its layout parameters.
    View root = inflater.inflate(R.layout.catchx_black_control_head_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackControlHeadViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break carries id, set to the ID that found no view, out of the block to the error path.
    // Only when all eleven child lookups succeed does control reach the return.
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

      // The root is taken directly here, because findChildViewById skips the view it is given and
      // could not return the root. This cast throws a ClassCastException if the root is not a
      // ConstraintLayout. No break is needed because the root is never null.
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

      // The root is cast to ConstraintLayout a second time here. The result is the same object
      // already passed as llTop.
      return new CatchxBlackControlHeadViewBinding((ConstraintLayout) rootView, btnLog, imgSetting,
          ivEkfInfo, ivQuit, ivWifiState, linLine1, linLine2, llTop, shipspeed, tvBatteryPercent,
          tvDistance, tvSatellite, tvShipState);
    }
    // Gives the failed ID as package:type/name. For example, a missing tvSatellite produces a
    // message ending in id/tvSatellite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
