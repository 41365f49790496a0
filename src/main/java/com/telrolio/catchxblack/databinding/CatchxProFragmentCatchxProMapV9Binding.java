/*
 * Binds the catchx_pro_fragment_catchx_pro_map_v9 layout, rooted at a FrameLayout, to five typed
 * child views, including a FishingMapView, a LottieAnimationView and a LoggerRecyclerView. The
 * inflate overloads inflate the layout and delegate to bind, and bind requires all five ids to
 * resolve before it builds the object. Because every lookup must succeed, a layout that lacks any
 * of these views cannot be bound with this class; bind instead throws a NullPointerException
 * naming the first absent id.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bhsh.fishing.detector.external.FishingMapView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxblack.R;
import com.telrolio.droneBase.widget.LoggerRecyclerView;

public final class CatchxProFragmentCatchxProMapV9Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnTestFish;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Assigned from the view with id mapView; the result is treated as a FishingMapView, so a
   * different view class under that id throws ClassCastException in bind.
   */
  @NonNull
  public final FishingMapView mapView;

  @NonNull
  public final LoggerRecyclerView rlvLog;

  @NonNull
  public final MyTextView tvNoLocation;

  private CatchxProFragmentCatchxProMapV9Binding(@NonNull FrameLayout rootView,
      @NonNull Button btnTestFish, @NonNull LottieAnimationView lottieView,
      @NonNull FishingMapView mapView, @NonNull LoggerRecyclerView rlvLog,
      @NonNull MyTextView tvNoLocation) {
    this.rootView = rootView;
    this.btnTestFish = btnTestFish;
    this.lottieView = lottieView;
    this.mapView = mapView;
    this.rlvLog = rlvLog;
    this.tvNoLocation = tvNoLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxProFragmentCatchxProMapV9Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxProFragmentCatchxProMapV9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout params from parent without attaching;
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.catchx_pro_fragment_catchx_pro_map_v9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxProFragmentCatchxProMapV9Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first id whose lookup returns null is reported; for example, with lottie_view missing,
    // the message names lottie_view and mapView, rlv_log and tv_no_location are not checked.
    missingId: {
      id = R.id.btnTestFish;
      Button btnTestFish = ViewBindings.findChildViewById(rootView, id);
      if (btnTestFish == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.mapView;
      FishingMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rlv_log;
      LoggerRecyclerView rlvLog = ViewBindings.findChildViewById(rootView, id);
      if (rlvLog == null) {
        break missingId;
      }

      id = R.id.tv_no_location;
      MyTextView tvNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocation == null) {
        break missingId;
      }

      return new CatchxProFragmentCatchxProMapV9Binding((FrameLayout) rootView, btnTestFish,
          lottieView, mapView, rlvLog, tvNoLocation);
    }
    // Only reached by a break, so id always holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
