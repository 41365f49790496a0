/*
 * Holds typed references to the views of the social_activity_map layout, whose root must be a
 * ConstraintLayout. Both inflate overloads hand the inflated tree to bind, which looks up 16 child
 * ids in turn and calls the private constructor only when all are found. The first id not found
 * stops the lookups and is reported by name in a NullPointerException, so every public field of a
 * returned binding is non-null.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mapbox.maps.MapView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.social.R;
import com.telrolio.social.widget.StatusBarWidthView;

public final class SocialActivityMapBinding implements ViewBinding {
  /**
   * Returned by getRoot and never exposed otherwise; bind casts the inflated root to
   * ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CardView, so callers get CardView methods on this field; the same holds for
   * ivMapType and tvMyLocation.
   */
  @NonNull
  public final CardView clContainer;

  @NonNull
  public final CardView cvSync;

  @NonNull
  public final FrameLayout flContainerFragment;

  @NonNull
  public final AppCompatImageView ivFinish;

  @NonNull
  public final CardView ivMapType;

  @NonNull
  public final LinearLayout llMapSearch;

  @NonNull
  public final LinearLayout llMapSearchTitle;

  @NonNull
  public final LinearLayout llNoPermission;

  /**
   * Two separate Lottie views, lottie_sync and lottie_view, are bound; each must exist for bind to
   * succeed.
   */
  @NonNull
  public final LottieAnimationView lottieSync;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * The binding only stores the Mapbox MapView reference and forwards no lifecycle calls to it.
   */
  @NonNull
  public final MapView mapView;

  /**
   * A custom view from the social widget package; the layout must use this class or a subclass for
   * status_bar.
   */
  @NonNull
  public final StatusBarWidthView statusBar;

  @NonNull
  public final TextView tvLocationCity;

  @NonNull
  public final CardView tvMyLocation;

  @NonNull
  public final MyTextView tvOpenPermission;

  /**
   * Plain View type, so any widget class carrying id view_enable passes bind.
   */
  @NonNull
  public final View viewEnable;

  /**
   * Private; only bind creates instances, after checking each argument for null.
   */
  private SocialActivityMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clContainer, @NonNull CardView cvSync,
      @NonNull FrameLayout flContainerFragment, @NonNull AppCompatImageView ivFinish,
      @NonNull CardView ivMapType, @NonNull LinearLayout llMapSearch,
      @NonNull LinearLayout llMapSearchTitle, @NonNull LinearLayout llNoPermission,
      @NonNull LottieAnimationView lottieSync, @NonNull LottieAnimationView lottieView,
      @NonNull MapView mapView, @NonNull StatusBarWidthView statusBar,
      @NonNull TextView tvLocationCity, @NonNull CardView tvMyLocation,
      @NonNull MyTextView tvOpenPermission, @NonNull View viewEnable) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.cvSync = cvSync;
    this.flContainerFragment = flContainerFragment;
    this.ivFinish = ivFinish;
    this.ivMapType = ivMapType;
    this.llMapSearch = llMapSearch;
    this.llMapSearchTitle = llMapSearchTitle;
    this.llNoPermission = llNoPermission;
    this.lottieSync = lottieSync;
    this.lottieView = lottieView;
    this.mapView = mapView;
    this.statusBar = statusBar;
    this.tvLocationCity = tvLocationCity;
    this.tvMyLocation = tvMyLocation;
    this.tvOpenPermission = tvOpenPermission;
    this.viewEnable = viewEnable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root itself, which bind
    // requires, while still applying the parent's layout params.
    View root = inflater.inflate(R.layout.social_activity_map, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityMapBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block means a lookup found nothing; control then skips the return
    // and reaches the throw.
    missingId: {
      // id is set before each search, so after a break it names the failing view; e.g. if cv_sync
      // is missing, id is R.id.cv_sync when the block exits.
      id = R.id.cl_container;
      CardView clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cv_sync;
      CardView cvSync = ViewBindings.findChildViewById(rootView, id);
      if (cvSync == null) {
        break missingId;
      }

      id = R.id.fl_container_fragment;
      FrameLayout flContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (flContainerFragment == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      AppCompatImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      CardView ivMapType = ViewBindings.findChildViewById(rootView, id);
      if (ivMapType == null) {
        break missingId;
      }

      id = R.id.ll_map_search;
      LinearLayout llMapSearch = ViewBindings.findChildViewById(rootView, id);
      if (llMapSearch == null) {
        break missingId;
      }

      id = R.id.ll_map_search_title;
      LinearLayout llMapSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (llMapSearchTitle == null) {
        break missingId;
      }

      id = R.id.ll_no_permission;
      LinearLayout llNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (llNoPermission == null) {
        break missingId;
      }

      id = R.id.lottie_sync;
      LottieAnimationView lottieSync = ViewBindings.findChildViewById(rootView, id);
      if (lottieSync == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Lookups run in field order, so if several views are absent, only the first in this
      // sequence appears in the message.
      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      StatusBarWidthView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_location_city;
      TextView tvLocationCity = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCity == null) {
        break missingId;
      }

      id = R.id.tv_myLocation;
      CardView tvMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLocation == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      MyTextView tvOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.view_enable;
      View viewEnable = ViewBindings.findChildViewById(rootView, id);
      if (viewEnable == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // here, after all 16 lookups succeed.
      return new SocialActivityMapBinding((ConstraintLayout) rootView, clContainer, cvSync,
          flContainerFragment, ivFinish, ivMapType, llMapSearch, llMapSearchTitle, llNoPermission,
          lottieSync, lottieView, mapView, statusBar, tvLocationCity, tvMyLocation,
          tvOpenPermission, viewEnable);
    }
    // Reached only via a break; the failing id is converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
