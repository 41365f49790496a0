/*
 * Holds typed references to one row of the BLE scan list: a ConstraintLayout root with a progress
 * bar and device name, status and title text. bind resolves each child by id in a fixed order and
 * throws with the name of the first one absent, so the public fields are non-null in any instance.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.droneBase.R;

public final class DbBleScanItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar ivScanning;

  @NonNull
  public final TextView tvBlename;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private DbBleScanItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar ivScanning, @NonNull TextView tvBlename, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivScanning = ivScanning;
    this.tvBlename = tvBlename;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DbBleScanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so the root's layout params from the layout file are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DbBleScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds the view to parent only on request; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.db_ble_scan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DbBleScanItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing view stops the lookups after it; for example, with tv_status and tv_title both
    // absent, only tv_status is reported.
    missingId: {
      id = R.id.iv_scanning;
      ProgressBar ivScanning = ViewBindings.findChildViewById(rootView, id);
      if (ivScanning == null) {
        break missingId;
      }

      id = R.id.tv_blename;
      TextView tvBlename = ViewBindings.findChildViewById(rootView, id);
      if (tvBlename == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DbBleScanItemBinding((ConstraintLayout) rootView, ivScanning, tvBlename, tvStatus,
          tvTitle);
    }
    // Turns the numeric id into its resource name, so the message names the view's id rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
