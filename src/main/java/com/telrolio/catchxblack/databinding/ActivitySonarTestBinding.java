/*
 * Gives typed access to the activity_sonar_test layout: a ConstraintLayout root holding a
 * FishingMapView and a FishingDetectorSurfaceView. Inflating always goes through bind(), which
 * finds both children by ID in a fixed order. If one is absent, it throws a NullPointerException
 * naming the first missing child, so callers get either a binding with both views present or none.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bhsh.fishing.detector.external.FishingDetectorSurfaceView;
import com.bhsh.fishing.detector.external.FishingMapView;
import com.telrolio.catchxblack.R;

public final class ActivitySonarTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FishingMapView mapView;

  @NonNull
  public final FishingDetectorSurfaceView vDetector;

  private ActivitySonarTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FishingMapView mapView, @NonNull FishingDetectorSurfaceView vDetector) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.vDetector = vDetector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySonarTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySonarTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the layout root itself is returned. Attaching to parent is
    // done separately below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sonar_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySonarTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The map is looked up first, so when both children are missing the error reports mapView.
    missingId: {
      id = R.id.mapView;
      FishingMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.v_detector;
      FishingDetectorSurfaceView vDetector = ViewBindings.findChildViewById(rootView, id);
      if (vDetector == null) {
        break missingId;
      }

      return new ActivitySonarTestBinding((ConstraintLayout) rootView, mapView, vDetector);
    }
    // getResourceName turns the numeric ID that failed into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
