/*
 * Binds a FrameLayout item layout to its single RImageView child, itemImg. Either inflate overload
 * ends in bind, which finds that child and builds the binding. If the child is absent, bind throws
 * NullPointerException with the child's resource name.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.droneBase.R;
import com.ruffian.library.widget.RImageView;

public final class DroneBaseItemPointDetailBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final RImageView itemImg;

/**
 * Private; instances come only from bind after itemImg has been found.
 */
private DroneBaseItemPointDetailBinding(@NonNull FrameLayout rootView,
    @NonNull RImageView itemImg) {
  this.rootView = rootView;
  this.itemImg = itemImg;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static DroneBaseItemPointDetailBinding inflate(
    @NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DroneBaseItemPointDetailBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot false makes the result the FrameLayout itself, which bind casts.
  View root = inflater.inflate(R.layout.drone_base_item_point_detail, parent, false);
  // With attachToParent true, parent must be non-null.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DroneBaseItemPointDetailBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // With only one lookup, any break here means item_img is missing, and the message ends in a name
  // like package:id/item_img.
  missingId: {
    id = R.id.item_img;
    RImageView itemImg = ViewBindings.findChildViewById(rootView, id);
    if (itemImg == null) {
      break missingId;
    }

    // Requires the root to be a FrameLayout; otherwise the cast throws ClassCastException.
    return new DroneBaseItemPointDetailBinding((FrameLayout) rootView, itemImg);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
