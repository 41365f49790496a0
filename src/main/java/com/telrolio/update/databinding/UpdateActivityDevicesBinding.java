/*
 * Binds the device list screen, update_activity_devices: a back image, a RecyclerView of updates,
 * an error area with image and tip text, a clear text and a refresh control, all under a
 * ConstraintLayout root. inflate builds the tree without attaching it during inflation, attaches
 * it only when asked and hands it to bind. bind requires all seven views and throws
 * NullPointerException naming the first one missing. The ids back and rlv_updates also appear in
 * ActivityDeviceFirmwareBinding, but each binding searches only below its own root, so the shared
 * names do not clash.
 */
package com.telrolio.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.update.R;

public final class UpdateActivityDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imgErr;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView rlvUpdates;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final MyTextView tvRefresh;

  private UpdateActivityDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView imgErr, @NonNull LinearLayout llError,
      @NonNull RecyclerView rlvUpdates, @NonNull TextView textTip, @NonNull TextView tvClear,
      @NonNull MyTextView tvRefresh) {
    this.rootView = rootView;
    this.back = back;
    this.imgErr = imgErr;
    this.llError = llError;
    this.rlvUpdates = rlvUpdates;
    this.textTip = textTip;
    this.tvClear = tvClear;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so the returned view is the ConstraintLayout root that bind
    // expects.
    View root = inflater.inflate(R.layout.update_activity_devices, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateActivityDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow a fixed order, so if ll_error and tv_clear are both absent the message names
    // ll_error.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.img_err;
      ImageView imgErr = ViewBindings.findChildViewById(rootView, id);
      if (imgErr == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.rlv_updates;
      RecyclerView rlvUpdates = ViewBindings.findChildViewById(rootView, id);
      if (rlvUpdates == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      // The lookup's type comes from the variable it is assigned to, so the view with id
      // tv_refresh must be a MyTextView or the assignment throws ClassCastException.
      MyTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new UpdateActivityDevicesBinding((ConstraintLayout) rootView, back, imgErr, llError,
          rlvUpdates, textTip, tvClear, tvRefresh);
    }
    // The message carries the resource name rather than the raw integer id, which identifies the
    // missing view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
