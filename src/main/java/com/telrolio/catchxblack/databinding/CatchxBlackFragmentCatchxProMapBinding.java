/*
 * Binds the catchx_black_fragment_catchx_pro_map layout using the same four required views and
 * lookup order as CatchxBlackFragmentCatchxMapBinding, but from a different layout resource. The
 * inflate overloads inflate that layout and pass the root to bind. bind resolves the Lottie view,
 * Mapbox MapView, LoggerRecyclerView and MyTextView by id and throws a NullPointerException naming
 * the first id it cannot find. A returned binding therefore never holds a null view.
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
 * Types match the map binding field for field, so code written against one can be reused for the
 * other by switching the class.
 */
public final class CatchxBlackFragmentCatchxProMapBinding implements ViewBinding {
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

  private CatchxBlackFragmentCatchxProMapBinding(@NonNull FrameLayout rootView,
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
  public static CatchxBlackFragmentCatchxProMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentCatchxProMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout's own root comes back; attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.catchx_black_fragment_catchx_pro_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentCatchxProMapBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // The first failed lookup exits the block, skipping the remaining lookups and the constructor.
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

      // The root is cast to FrameLayout, so the passed view must be one.
      return new CatchxBlackFragmentCatchxProMapBinding((FrameLayout) rootView, lottieView, mapView,
          rlvLog, tvNoLocation);
    }
    // Builds the message from the id's full resource name, for example package:id/rlv_log when the
    // logger list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
