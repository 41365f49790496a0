/*
 * Binds the catchx_black_fragment_catchx_map layout, whose FrameLayout root holds four required
 * views: a Lottie animation view, a Mapbox MapView, a LoggerRecyclerView and a MyTextView. The
 * inflate overloads inflate that layout and pass the root to bind, which looks each view up by id
 * and throws a NullPointerException naming the first missing id. A returned binding therefore
 * always holds non-null references to all four views.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mapbox.maps.MapView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxblack.R;
import com.telrolio.droneBase.widget.LoggerRecyclerView;

/**
 * Implements ViewBinding, so getRoot returns the FrameLayout to hand back from a fragment's view
 * creation.
 */
public final class CatchxBlackFragmentCatchxMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LoggerRecyclerView rlvLog;

  @NonNull
  public final MyTextView tvNoLocation;

  private CatchxBlackFragmentCatchxMapBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull MapView mapView,
      @NonNull LoggerRecyclerView rlvLog, @NonNull MyTextView tvNoLocation) {
    this.rootView = rootView;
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
  public static CatchxBlackFragmentCatchxMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentCatchxMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflater returns this layout's root; attachment, if asked
    // for, happens through addView on the next lines, which needs a non-null parent.
    View root = inflater.inflate(R.layout.catchx_black_fragment_catchx_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentCatchxMapBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path below can report exactly which view was
    // absent.
    int id;
    // Lookups run in field order; the first null one leaves the block, so later views are not
    // searched.
    missingId: {
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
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

      id = R.id.tv_no_location;
      MyTextView tvNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocation == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the root to be a
      // FrameLayout.
      return new CatchxBlackFragmentCatchxMapBinding((FrameLayout) rootView, lottieView, mapView,
          rlvLog, tvNoLocation);
    }
    // Converts the failing id to a name of the form package:id/tv_no_location for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
