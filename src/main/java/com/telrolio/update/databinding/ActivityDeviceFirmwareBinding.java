/*
 * Wraps the activity_device_firmware layout so callers reach its back image, update list and title
 * text as typed fields instead of repeated lookups. inflate builds the view tree without attaching
 * it during inflation, adds it to the parent afterwards if asked, then hands it to bind. bind
 * finds each required child and throws if any is absent, so a returned binding always has all
 * three views set.
 */
package com.telrolio.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.update.R;

public final class ActivityDeviceFirmwareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rlvUpdates;

  @NonNull
  public final TextView tvTitle;

  private ActivityDeviceFirmwareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull RecyclerView rlvUpdates, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.rlvUpdates = rlvUpdates;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false keeps the returned view as the layout's own
    // ConstraintLayout root, which bind needs, while the parent still resolves the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_device_firmware, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceFirmwareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, so only the first missing view is reported; if both back and
    // tv_title are absent, the message names back.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rlv_updates;
      RecyclerView rlvUpdates = ViewBindings.findChildViewById(rootView, id);
      if (rlvUpdates == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceFirmwareBinding((ConstraintLayout) rootView, back, rlvUpdates,
          tvTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
