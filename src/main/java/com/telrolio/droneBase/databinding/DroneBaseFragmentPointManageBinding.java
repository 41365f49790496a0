/*
 * Binds a layout whose root is a CardView holding one FrameLayout. Both inflate overloads end in
 * bind. bind exposes the root twice, once privately behind getRoot and once as clPointContainer,
 * and looks up only the FrameLayout by id.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.droneBase.R;

public final class DroneBaseFragmentPointManageBinding implements ViewBinding {
@NonNull
private final CardView rootView;

@NonNull
public final CardView clPointContainer;

@NonNull
public final FrameLayout flPointContainer;

private DroneBaseFragmentPointManageBinding(@NonNull CardView rootView,
    @NonNull CardView clPointContainer, @NonNull FrameLayout flPointContainer) {
  this.rootView = rootView;
  this.clPointContainer = clPointContainer;
  this.flPointContainer = flPointContainer;
}

@Override
@NonNull
public CardView getRoot() {
  return rootView;
}

@NonNull
public static DroneBaseFragmentPointManageBinding inflate(
    @NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DroneBaseFragmentPointManageBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot false keeps the inflated CardView as the value that bind casts; parent, if given,
  // only supplies layout parameters.
  View root = inflater.inflate(R.layout.drone_base_fragment_point_manage, parent, false);
  // Requires a non-null parent when true, or addView throws NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DroneBaseFragmentPointManageBinding bind(@NonNull View rootView) {
  // The root view is itself the container card.
  CardView clPointContainer = (CardView) rootView;
  // The cast just above runs before any lookup, so a root of another type throws
  // ClassCastException even when the FrameLayout is present.
  int id;
  // Only fl_point_container can be missing here, because the card is taken from the root and
  // findChildViewById does not inspect the root.
  missingId: {
    id = R.id.fl_point_container;
    FrameLayout flPointContainer = ViewBindings.findChildViewById(rootView, id);
    if (flPointContainer == null) {
      break missingId;
    }

    // rootView and clPointContainer are the same object, so getRoot() and clPointContainer refer
    // to one view.
    return new DroneBaseFragmentPointManageBinding((CardView) rootView, clPointContainer,
        flPointContainer);
  }
  // The message carries the full name, such as package:id/fl_point_container.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
