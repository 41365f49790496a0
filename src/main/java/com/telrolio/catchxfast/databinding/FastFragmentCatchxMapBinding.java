/*
 * Binds the map screen's views to typed fields. It covers the map view, an animation view, a log
 * list and several text overlays. The two inflate methods build the tree and pass it to bind. bind
 * resolves the seven children in a fixed order and throws on the first one it cannot find. No
 * state exists beyond the final view references.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mapbox.maps.MapView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxfast.R;
import com.telrolio.droneBase.widget.LoggerRecyclerView;
import com.ruffian.library.widget.RTextView;

/**
 * Each instance is tied to one inflated tree, and its fields are never reassigned.
 */
public final class FastFragmentCatchxMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView mapLottieView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LoggerRecyclerView rlvLog;

  @NonNull
  public final RTextView tvEstimateTime;

  @NonNull
  public final TextView tvGuideEditPoint;

  @NonNull
  public final MyTextView tvNoLocation;

  @NonNull
  public final View viewDelete;

  private FastFragmentCatchxMapBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView mapLottieView, @NonNull MapView mapView,
      @NonNull LoggerRecyclerView rlvLog, @NonNull RTextView tvEstimateTime,
      @NonNull TextView tvGuideEditPoint, @NonNull MyTextView tvNoLocation,
      @NonNull View viewDelete) {
    this.rootView = rootView;
    this.mapLottieView = mapLottieView;
    this.mapView = mapView;
    this.rlvLog = rlvLog;
    this.tvEstimateTime = tvEstimateTime;
    this.tvGuideEditPoint = tvGuideEditPoint;
    this.tvNoLocation = tvNoLocation;
    this.viewDelete = viewDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastFragmentCatchxMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for placing getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFragmentCatchxMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to the check below.
    View root = inflater.inflate(R.layout.fast_fragment_catchx_map, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastFragmentCatchxMapBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Breaking out of this block skips the constructor and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.map_lottie_view;
      LottieAnimationView mapLottieView = ViewBindings.findChildViewById(rootView, id);
      if (mapLottieView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rlv_log;
      LoggerRecyclerView rlvLog = ViewBindings.findChildViewById(rootView, id);
      if (rlvLog == null) {
        break missingId;
      }

      id = R.id.tv_estimate_time;
      RTextView tvEstimateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateTime == null) {
        break missingId;
      }

      id = R.id.tv_guide_edit_point;
      TextView tvGuideEditPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideEditPoint == null) {
        break missingId;
      }

      id = R.id.tv_no_location;
      MyTextView tvNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocation == null) {
        break missingId;
      }

      id = R.id.view_delete;
      View viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with
      // ClassCastException even if every child was found.
      return new FastFragmentCatchxMapBinding((FrameLayout) rootView, mapLottieView, mapView,
          rlvLog, tvEstimateTime, tvGuideEditPoint, tvNoLocation, viewDelete);
    }
    // Turns the failing numeric id into its resource name for the exception message, for example
    // when mapView is absent the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
