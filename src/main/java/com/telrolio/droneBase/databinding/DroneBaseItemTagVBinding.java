/*
 * Binds a ConstraintLayout tag item that holds an image view, a text view and a plain View. It
 * uses the same iv_tag and tv_tag ids as DroneBaseItemTagHBinding but inflates a different layout
 * and expects a different root type. Both inflate overloads feed bind, which checks the three ids
 * in order before constructing the binding.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.droneBase.R;

public final class DroneBaseItemTagVBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final AppCompatImageView ivTag;

@NonNull
public final AppCompatTextView tvTag;

/**
 * Typed only as View, so callers need their own cast to use any subtype methods.
 */
@NonNull
public final View view;

/**
 * Private; bind calls it only after all three lookups return non-null views.
 */
private DroneBaseItemTagVBinding(@NonNull ConstraintLayout rootView,
    @NonNull AppCompatImageView ivTag, @NonNull AppCompatTextView tvTag, @NonNull View view) {
  this.rootView = rootView;
  this.ivTag = ivTag;
  this.tvTag = tvTag;
  this.view = view;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static DroneBaseItemTagVBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DroneBaseItemTagVBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot false makes the result the ConstraintLayout root, which bind casts.
  View root = inflater.inflate(R.layout.drone_base_item_tag_v, parent, false);
  // With attachToParent true, parent must be non-null or addView throws.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DroneBaseItemTagVBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // Checks run in the order iv_tag, tv_tag, view. If only the last is missing, the first two
  // lookups succeed and the message names view.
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

    id = R.id.view;
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      break missingId;
    }

    // A root of another type, such as the LinearLayout bound by DroneBaseItemTagHBinding, fails
    // either at a lookup or at this cast.
    return new DroneBaseItemTagVBinding((ConstraintLayout) rootView, ivTag, tvTag, view);
  }
  // Gives a name like package:id/view for the exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
