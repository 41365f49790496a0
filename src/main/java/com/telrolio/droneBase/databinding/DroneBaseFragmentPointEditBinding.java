/*
 * Binds a point-editing layout, rooted at a RelativeLayout, to nine typed children: three check
 * boxes, a constraint layout, a Mapbox MapView, three TextViews and an RTextView. Both inflate
 * overloads end in bind, which resolves each id in turn and only then calls the private
 * constructor, so every field of a returned binding is set. The object keeps only these
 * references.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;
import com.telrolio.droneBase.R;
import com.ruffian.library.widget.RTextView;

public final class DroneBaseFragmentPointEditBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final CheckBox cbFishPoint;

@NonNull
public final CheckBox cbHistory;

@NonNull
public final CheckBox cbRealPoint;

@NonNull
public final ConstraintLayout clEditPoints;

@NonNull
public final MapView mapView;

@NonNull
public final TextView tvEditPointCancel;

@NonNull
public final TextView tvEditPointCheckNum;

@NonNull
public final TextView tvEditPointDelete;

@NonNull
public final RTextView tvExit;

/**
 * Private; only bind calls it, and only after every lookup has returned a non-null view.
 */
private DroneBaseFragmentPointEditBinding(@NonNull RelativeLayout rootView,
    @NonNull CheckBox cbFishPoint, @NonNull CheckBox cbHistory, @NonNull CheckBox cbRealPoint,
    @NonNull ConstraintLayout clEditPoints, @NonNull MapView mapView,
    @NonNull TextView tvEditPointCancel, @NonNull TextView tvEditPointCheckNum,
    @NonNull TextView tvEditPointDelete, @NonNull RTextView tvExit) {
  this.rootView = rootView;
  this.cbFishPoint = cbFishPoint;
  this.cbHistory = cbHistory;
  this.cbRealPoint = cbRealPoint;
  this.clEditPoints = clEditPoints;
  this.mapView = mapView;
  this.tvEditPointCancel = tvEditPointCancel;
  this.tvEditPointCheckNum = tvEditPointCheckNum;
  this.tvEditPointDelete = tvEditPointDelete;
  this.tvExit = tvExit;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static DroneBaseFragmentPointEditBinding inflate(
    @NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DroneBaseFragmentPointEditBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // Uses attachToRoot false so that the result is the layout root, which bind then casts; parent
  // only supplies layout parameters here.
  View root = inflater.inflate(R.layout.drone_base_fragment_point_edit, parent, false);
  // With attachToParent true, a null parent makes addView throw NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DroneBaseFragmentPointEditBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // Lookups run in field order, from cb_fish_point to tv_exit. If cb_real_point is missing, the
  // two check boxes before it are found and the exception names cb_real_point.
  missingId: {
    id = R.id.cb_fish_point;
    CheckBox cbFishPoint = ViewBindings.findChildViewById(rootView, id);
    if (cbFishPoint == null) {
      break missingId;
    }

    id = R.id.cb_history;
    CheckBox cbHistory = ViewBindings.findChildViewById(rootView, id);
    if (cbHistory == null) {
      break missingId;
    }

    id = R.id.cb_real_point;
    CheckBox cbRealPoint = ViewBindings.findChildViewById(rootView, id);
    if (cbRealPoint == null) {
      break missingId;
    }

    id = R.id.cl_edit_points;
    ConstraintLayout clEditPoints = ViewBindings.findChildViewById(rootView, id);
    if (clEditPoints == null) {
      break missingId;
    }

    id = R.id.mapView;
    // The MapView is found like any other child; this class does no map setup.
    MapView mapView = ViewBindings.findChildViewById(rootView, id);
    if (mapView == null) {
      break missingId;
    }

    id = R.id.tv_edit_point_cancel;
    TextView tvEditPointCancel = ViewBindings.findChildViewById(rootView, id);
    if (tvEditPointCancel == null) {
      break missingId;
    }

    id = R.id.tv_edit_point_check_num;
    TextView tvEditPointCheckNum = ViewBindings.findChildViewById(rootView, id);
    if (tvEditPointCheckNum == null) {
      break missingId;
    }

    id = R.id.tv_edit_point_delete;
    TextView tvEditPointDelete = ViewBindings.findChildViewById(rootView, id);
    if (tvEditPointDelete == null) {
      break missingId;
    }

    id = R.id.tv_exit;
    RTextView tvExit = ViewBindings.findChildViewById(rootView, id);
    if (tvExit == null) {
      break missingId;
    }

    // The cast requires the inflated root to be a RelativeLayout and otherwise throws
    // ClassCastException.
    return new DroneBaseFragmentPointEditBinding((RelativeLayout) rootView, cbFishPoint, cbHistory,
        cbRealPoint, clEditPoints, mapView, tvEditPointCancel, tvEditPointCheckNum,
        tvEditPointDelete, tvExit);
  }
  // getResourceName gives the package-qualified name, for example package:id/mapView, which is
  // appended to the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
