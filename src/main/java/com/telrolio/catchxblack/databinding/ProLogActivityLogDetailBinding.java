/*
 * Holds typed references to the views of the log detail layout, so callers reach each child
 * without their own lookups. inflate builds the view tree and hands it to bind. bind finds sixteen
 * required children by id and fails with the missing id's resource name if any is absent. Every
 * field is set once in the constructor and never changes.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;
import com.telrolio.catchxblack.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field refers to a
 * view found under the same root.
 */
public final class ProLogActivityLogDetailBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot hands out; bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView boatDistance;

  @NonNull
  public final TextView boatSpeed;

  @NonNull
  public final LinearLayout linBottom;

  /**
   * A map view from the Mapbox SDK, located like the other children.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final SeekBar sbVideo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCurrentFlyMode;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvFlyDistance;

  @NonNull
  public final TextView tvFlyTimelength;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvVideoSwitch;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final TextView tvVoltage;

  /**
   * Stores the views bind has already found and checked for null, and does no lookups of its own.
   */
  private ProLogActivityLogDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView boatDistance, @NonNull TextView boatSpeed, @NonNull LinearLayout linBottom,
      @NonNull MapView mapView, @NonNull SeekBar sbVideo, @NonNull TextView tvAddress,
      @NonNull TextView tvCurrentFlyMode, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvFlyDistance, @NonNull TextView tvFlyTimelength, @NonNull TextView tvHome,
      @NonNull TextView tvQuit, @NonNull TextView tvSpeed, @NonNull TextView tvVideoSwitch,
      @NonNull TextView tvVideoTime, @NonNull TextView tvVoltage) {
    this.rootView = rootView;
    this.boatDistance = boatDistance;
    this.boatSpeed = boatSpeed;
    this.linBottom = linBottom;
    this.mapView = mapView;
    this.sbVideo = sbVideo;
    this.tvAddress = tvAddress;
    this.tvCurrentFlyMode = tvCurrentFlyMode;
    this.tvCurrentTime = tvCurrentTime;
    this.tvFlyDistance = tvFlyDistance;
    this.tvFlyTimelength = tvFlyTimelength;
    this.tvHome = tvHome;
    this.tvQuit = tvQuit;
    this.tvSpeed = tvSpeed;
    this.tvVideoSwitch = tvVideoSwitch;
    this.tvVideoTime = tvVideoTime;
    this.tvVoltage = tvVoltage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ProLogActivityLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProLogActivityLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that inflate returns the layout root rather than the
    // parent. The parent still supplies layout params. Adding the root afterwards gives the same
    // tree, and a true flag with a null parent would throw on addView.
    View root = inflater.inflate(R.layout.pro_log_activity_log_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only on views from inflate, as long as it holds all
   * sixteen ids.
   */
  @NonNull
  public static ProLogActivityLogDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code. The success path
    // returns from inside the block, so code after it runs only on a miss.
    missingId: {
      id = R.id.boat_distance;
      TextView boatDistance = ViewBindings.findChildViewById(rootView, id);
      if (boatDistance == null) {
        break missingId;
      }

      id = R.id.boat_speed;
      TextView boatSpeed = ViewBindings.findChildViewById(rootView, id);
      if (boatSpeed == null) {
        break missingId;
      }

      id = R.id.lin_bottom;
      LinearLayout linBottom = ViewBindings.findChildViewById(rootView, id);
      if (linBottom == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.sb_video;
      SeekBar sbVideo = ViewBindings.findChildViewById(rootView, id);
      if (sbVideo == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_currentFlyMode;
      TextView tvCurrentFlyMode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentFlyMode == null) {
        break missingId;
      }

      id = R.id.tv_currentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_fly_distance;
      TextView tvFlyDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyDistance == null) {
        break missingId;
      }

      id = R.id.tv_fly_timelength;
      TextView tvFlyTimelength = ViewBindings.findChildViewById(rootView, id);
      if (tvFlyTimelength == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_video_switch;
      TextView tvVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSwitch == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike most other ids here, and must match the layout
      // exactly.
      id = R.id.tvVoltage;
      TextView tvVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltage == null) {
        break missingId;
      }

      // The cast needs the passed root to be a RelativeLayout; any other type throws
      // ClassCastException here even when every child was found.
      return new ProLogActivityLogDetailBinding((RelativeLayout) rootView, boatDistance, boatSpeed,
          linBottom, mapView, sbVideo, tvAddress, tvCurrentFlyMode, tvCurrentTime, tvFlyDistance,
          tvFlyTimelength, tvHome, tvQuit, tvSpeed, tvVideoSwitch, tvVideoTime, tvVoltage);
    }
    // id still holds the last id tried, which is the missing one. For example, if boat_distance,
    // boat_speed and lin_bottom are found but map_view is not, the message names map_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
