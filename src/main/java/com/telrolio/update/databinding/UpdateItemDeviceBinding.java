/*
 * Holds typed references to the eight child views of the update_item_device layout under its
 * RConstraintLayout root: device image and name, a circular progress bar, an update button,
 * current and latest version texts, and two SmartTextViews. inflate creates the view tree without
 * attaching it and passes the root to bind, which resolves each view by ID in a fixed order. The
 * binding is built only once every view is found, and callers then reach the views through its
 * public final fields.
 */
package com.telrolio.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrolio.base.widget.SmartTextView;
import com.telrolio.update.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

public final class UpdateItemDeviceBinding implements ViewBinding {
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final CircleProgressBar itemProgress;

  @NonNull
  public final RTextView itemUpdate;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvLastVersion;

  @NonNull
  public final SmartTextView tvMoreVersion;

  @NonNull
  public final SmartTextView tvRemark;

  private UpdateItemDeviceBinding(@NonNull RConstraintLayout rootView,
      @NonNull ImageView itemDeviceImg, @NonNull TextView itemDeviceName,
      @NonNull CircleProgressBar itemProgress, @NonNull RTextView itemUpdate,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvLastVersion,
      @NonNull SmartTextView tvMoreVersion, @NonNull SmartTextView tvRemark) {
    this.rootView = rootView;
    this.itemDeviceImg = itemDeviceImg;
    this.itemDeviceName = itemDeviceName;
    this.itemProgress = itemProgress;
    this.itemUpdate = itemUpdate;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvLastVersion = tvLastVersion;
    this.tvMoreVersion = tvMoreVersion;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to build layout params from until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when the caller wants attaching, because inflating against a
    // parent still builds layout params from it; the addView below then does the attaching, and a
    // true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.update_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first missing view, with id set before each
    // lookup so that after a break it names the absent view. Example: if item_progress is missing,
    // the image and name are found, id ends as R.id.item_progress and the message carries that
    // ID's resource name.
    missingId: {
      id = R.id.item_device_img;
      ImageView itemDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceImg == null) {
        break missingId;
      }

      id = R.id.item_device_name;
      TextView itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.item_progress;
      CircleProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.item_update;
      RTextView itemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdate == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_last_version;
      TextView tvLastVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVersion == null) {
        break missingId;
      }

      id = R.id.tv_more_version;
      SmartTextView tvMoreVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreVersion == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      SmartTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be an RConstraintLayout or
      // the cast throws ClassCastException.
      return new UpdateItemDeviceBinding((RConstraintLayout) rootView, itemDeviceImg,
          itemDeviceName, itemProgress, itemUpdate, tvCurrentVersion, tvLastVersion, tvMoreVersion,
          tvRemark);
    }
    // getResourceName turns the numeric ID into its package:type/name form, and the exception is
    // thrown instead of returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
