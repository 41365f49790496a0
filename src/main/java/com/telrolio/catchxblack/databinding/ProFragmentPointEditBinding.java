/*
 * Binds the pro_fragment_point_edit layout, rooted at a RelativeLayout, to six typed fields, among
 * them a Mapbox MapView and an RTextView. Either inflate method produces the root and passes it to
 * bind, which resolves the six ids in declaration order and throws a NullPointerException for the
 * first one that has no view. A returned binding therefore has all six fields set, and since they
 * are final they keep pointing at the same views for the object's life.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;
import com.telrolio.catchxblack.R;
import com.ruffian.library.widget.RTextView;

public final class ProFragmentPointEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clEditPoints;

  /**
   * Typed as the Mapbox MapView, unlike the FishingMapView bound under the same R.id.mapView in
   * the map fragment layout.
   */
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

  private ProFragmentPointEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clEditPoints, @NonNull MapView mapView,
      @NonNull TextView tvEditPointCancel, @NonNull TextView tvEditPointCheckNum,
      @NonNull TextView tvEditPointDelete, @NonNull RTextView tvExit) {
    this.rootView = rootView;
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
  public static ProFragmentPointEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the RelativeLayout root comes back without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProFragmentPointEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added to parent below, which
    // throws if parent is null.
    View root = inflater.inflate(R.layout.pro_fragment_point_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProFragmentPointEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order cl_edit_points, mapView, tv_edit_point_cancel,
    // tv_edit_point_check_num, tv_edit_point_delete, tv_exit; if tv_edit_point_check_num and
    // tv_exit are both missing, only tv_edit_point_check_num is reported.
    missingId: {
      id = R.id.cl_edit_points;
      ConstraintLayout clEditPoints = ViewBindings.findChildViewById(rootView, id);
      if (clEditPoints == null) {
        break missingId;
      }

      id = R.id.mapView;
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

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // after all six lookups succeeded.
      return new ProFragmentPointEditBinding((RelativeLayout) rootView, clEditPoints, mapView,
          tvEditPointCancel, tvEditPointCheckNum, tvEditPointDelete, tvExit);
    }
    // The integer id is converted to its resource name so the message identifies the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
