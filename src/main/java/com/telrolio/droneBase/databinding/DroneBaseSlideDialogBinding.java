/*
 * Binds a CardView dialog layout to a SlideToActView, a TextView and a SmartTextView. A caller
 * inflates the layout through either inflate overload or passes an existing tree to bind. bind
 * resolves slide_view, tv_cancel and tv_title in that order and builds the binding only when all
 * three are present. No listeners are wired here; the fields are plain references for the caller
 * to use.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SmartTextView;
import com.telrolio.droneBase.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class DroneBaseSlideDialogBinding implements ViewBinding {
@NonNull
private final CardView rootView;

@NonNull
public final SlideToActView slideView;

@NonNull
public final TextView tvCancel;

@NonNull
public final SmartTextView tvTitle;

/**
 * Private; only bind creates instances, after every child is found.
 */
private DroneBaseSlideDialogBinding(@NonNull CardView rootView,
    @NonNull SlideToActView slideView, @NonNull TextView tvCancel, @NonNull SmartTextView tvTitle) {
  this.rootView = rootView;
  this.slideView = slideView;
  this.tvCancel = tvCancel;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public CardView getRoot() {
  return rootView;
}

@NonNull
public static DroneBaseSlideDialogBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DroneBaseSlideDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot false returns the CardView itself for bind to cast; parent only contributes
  // layout parameters.
  View root = inflater.inflate(R.layout.drone_base_slide_dialog, parent, false);
  // With attachToParent true, a null parent makes addView throw NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DroneBaseSlideDialogBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // If slide_view is missing, no further lookups run and the message names slide_view even when
  // the other two ids are also absent.
  missingId: {
    id = R.id.slide_view;
    SlideToActView slideView = ViewBindings.findChildViewById(rootView, id);
    if (slideView == null) {
      break missingId;
    }

    id = R.id.tv_cancel;
    TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
    if (tvCancel == null) {
      break missingId;
    }

    id = R.id.tv_title;
    SmartTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The cast requires the inflated root to be a CardView; otherwise ClassCastException is
    // thrown.
    return new DroneBaseSlideDialogBinding((CardView) rootView, slideView, tvCancel, tvTitle);
  }
  // Converts the failing id into a name such as package:id/tv_title for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
