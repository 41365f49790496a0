/*
 * Binds a LinearLayout tag item that holds an AppCompatImageView and an AppCompatTextView. The
 * inflate overloads inflate the layout and pass its root to bind. bind resolves iv_tag and then
 * tv_tag, and it constructs the binding only when both exist.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.droneBase.R;

public final class DroneBaseItemTagHBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final AppCompatImageView ivTag;

@NonNull
public final AppCompatTextView tvTag;

/**
 * Private; reached only from bind, with both children found.
 */
private DroneBaseItemTagHBinding(@NonNull LinearLayout rootView,
    @NonNull AppCompatImageView ivTag, @NonNull AppCompatTextView tvTag) {
  this.rootView = rootView;
  this.ivTag = ivTag;
  this.tvTag = tvTag;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DroneBaseItemTagHBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DroneBaseItemTagHBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot false keeps the LinearLayout as the returned view; parent only supplies layout
  // parameters.
  View root = inflater.inflate(R.layout.drone_base_item_tag_h, parent, false);
  // With attachToParent true, a null parent makes addView throw NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DroneBaseItemTagHBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // iv_tag is checked first, so if both ids are missing the message names iv_tag only.
  missingId: {
    id = R.id.iv_tag;
    AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
    if (ivTag == null) {
      break missingId;
    }

    id = R.id.tv_tag;
    AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
    if (tvTag == null) {
      break missingId;
    }

    // The cast requires the root to be a LinearLayout; any other root throws ClassCastException
    // after both lookups succeed.
    return new DroneBaseItemTagHBinding((LinearLayout) rootView, ivTag, tvTag);
  }
  // Produces a name like package:id/tv_tag for the exception text.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
