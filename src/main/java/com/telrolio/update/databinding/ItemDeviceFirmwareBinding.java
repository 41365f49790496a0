/*
 * Binds one row of a firmware list, the item_device_firmware layout, exposing the device image and
 * name, current and new version text, a remark, a CircleProgressBar and an RTextView update button
 * under an RLinearLayout root. inflate builds the row without attaching it during inflation, adds
 * it to the parent only when asked and passes it to bind. bind looks up seven children in a fixed
 * order and throws NullPointerException naming the first one missing, so a returned binding holds
 * every view. Holding the binding lets callers reach the views again without further lookups.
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
import com.telrolio.update.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class ItemDeviceFirmwareBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final TextView itemCurrentVersion;

  @NonNull
  public final ImageView itemDeviceImg;

  @NonNull
  public final TextView itemDeviceName;

  @NonNull
  public final CircleProgressBar itemProgress;

  @NonNull
  public final TextView itemRemark;

  @NonNull
  public final RTextView itemUpdate;

  @NonNull
  public final TextView itemVersion;

  private ItemDeviceFirmwareBinding(@NonNull RLinearLayout rootView,
      @NonNull TextView itemCurrentVersion, @NonNull ImageView itemDeviceImg,
      @NonNull TextView itemDeviceName, @NonNull CircleProgressBar itemProgress,
      @NonNull TextView itemRemark, @NonNull RTextView itemUpdate, @NonNull TextView itemVersion) {
    this.rootView = rootView;
    this.itemCurrentVersion = itemCurrentVersion;
    this.itemDeviceImg = itemDeviceImg;
    this.itemDeviceName = itemDeviceName;
    this.itemProgress = itemProgress;
    this.itemRemark = itemRemark;
    this.itemUpdate = itemUpdate;
    this.itemVersion = itemVersion;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root's layout parameters are not resolved against any container; for
    // rows placed in a RecyclerView the three-argument form with the list as parent and false is
    // the usual call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation so the returned view is the RLinearLayout row root
    // that bind expects, not the parent.
    View root = inflater.inflate(R.layout.item_device_firmware, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceFirmwareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order decides which id is reported: if item_remark and item_version are both missing,
    // the message names item_remark because it is checked first.
    missingId: {
      id = R.id.item_current_version;
      TextView itemCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemCurrentVersion == null) {
        break missingId;
      }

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

      id = R.id.item_remark;
      TextView itemRemark = ViewBindings.findChildViewById(rootView, id);
      if (itemRemark == null) {
        break missingId;
      }

      id = R.id.item_update;
      RTextView itemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemUpdate == null) {
        break missingId;
      }

      id = R.id.item_version;
      TextView itemVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemVersion == null) {
        break missingId;
      }

      // The cast requires the layout root to be an RLinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemDeviceFirmwareBinding((RLinearLayout) rootView, itemCurrentVersion, itemDeviceImg,
          itemDeviceName, itemProgress, itemRemark, itemUpdate, itemVersion);
    }
    // The message carries the resource name rather than the raw integer id, which identifies the
    // missing view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
