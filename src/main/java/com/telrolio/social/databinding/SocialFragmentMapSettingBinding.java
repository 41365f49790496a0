/*
 * Wraps the view tree of the social_fragment_map_setting layout: a root LinearLayout and twenty
 * child views (image views, linear layouts, SwitchButtons and text views) kept as typed final
 * fields. Callers use inflate, which creates the tree and passes it to bind, or they call bind on
 * an existing tree. bind looks up all twenty ids in declaration order and constructs the binding
 * only when every one is found, so a returned instance never holds a null field. The first missing
 * id stops the lookup and throws a NullPointerException that names that resource, and none of the
 * later ids are checked.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SwitchButton;
import com.telrolio.social.R;

/**
 * Instances only hold references: no listener, state or text is set here, so the caller must
 * configure the views after binding.
 */
public final class SocialFragmentMapSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMapHybrid;

  @NonNull
  public final AppCompatImageView ivMapNormal;

  @NonNull
  public final AppCompatImageView ivMapSatellite;

  @NonNull
  public final AppCompatImageView ivMapSettingBack;

  @NonNull
  public final ImageView ivSpot;

  @NonNull
  public final ImageView ivSpotDroneMaker;

  @NonNull
  public final ImageView ivSpotFish;

  @NonNull
  public final ImageView ivSpotHistory;

  @NonNull
  public final LinearLayout llMapHybrid;

  @NonNull
  public final LinearLayout llMapNormal;

  @NonNull
  public final LinearLayout llMapSatellite;

  @NonNull
  public final LinearLayout llMapType;

  @NonNull
  public final SwitchButton swSpotDroneMaker;

  @NonNull
  public final SwitchButton swSpotFish;

  @NonNull
  public final SwitchButton swSpotHistory;

  @NonNull
  public final SwitchButton swSpotMaker;

  @NonNull
  public final TextView tvSpotDroneMaker;

  @NonNull
  public final TextView tvSpotFish;

  @NonNull
  public final TextView tvSpotHistory;

  @NonNull
  public final TextView tvSpotMaker;

  /**
   * Only bind calls this constructor, after every argument has passed its null check. The order of
   * arguments must match the order in that call, because several neighbours share a type and a
   * swap would still compile.
   */
  private SocialFragmentMapSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMapHybrid, @NonNull AppCompatImageView ivMapNormal,
      @NonNull AppCompatImageView ivMapSatellite, @NonNull AppCompatImageView ivMapSettingBack,
      @NonNull ImageView ivSpot, @NonNull ImageView ivSpotDroneMaker, @NonNull ImageView ivSpotFish,
      @NonNull ImageView ivSpotHistory, @NonNull LinearLayout llMapHybrid,
      @NonNull LinearLayout llMapNormal, @NonNull LinearLayout llMapSatellite,
      @NonNull LinearLayout llMapType, @NonNull SwitchButton swSpotDroneMaker,
      @NonNull SwitchButton swSpotFish, @NonNull SwitchButton swSpotHistory,
      @NonNull SwitchButton swSpotMaker, @NonNull TextView tvSpotDroneMaker,
      @NonNull TextView tvSpotFish, @NonNull TextView tvSpotHistory, @NonNull TextView tvSpotMaker) {
    this.rootView = rootView;
    this.ivMapHybrid = ivMapHybrid;
    this.ivMapNormal = ivMapNormal;
    this.ivMapSatellite = ivMapSatellite;
    this.ivMapSettingBack = ivMapSettingBack;
    this.ivSpot = ivSpot;
    this.ivSpotDroneMaker = ivSpotDroneMaker;
    this.ivSpotFish = ivSpotFish;
    this.ivSpotHistory = ivSpotHistory;
    this.llMapHybrid = llMapHybrid;
    this.llMapNormal = llMapNormal;
    this.llMapSatellite = llMapSatellite;
    this.llMapType = llMapType;
    this.swSpotDroneMaker = swSpotDroneMaker;
    this.swSpotFish = swSpotFish;
    this.swSpotHistory = swSpotHistory;
    this.swSpotMaker = swSpotMaker;
    this.tvSpotDroneMaker = tvSpotDroneMaker;
    this.tvSpotFish = tvSpotFish;
    this.tvSpotHistory = tvSpotHistory;
    this.tvSpotMaker = tvSpotMaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentMapSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and must be attached by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentMapSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root and leaves that step to the code
    // below. parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.social_fragment_map_setting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child id throws only once the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static SocialFragmentMapSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so a break always leaves id naming the view that was
    // not found. ViewBindings.findChildViewById searches the views below rootView, not rootView
    // itself.
    missingId: {
      id = R.id.iv_map_hybrid;
      AppCompatImageView ivMapHybrid = ViewBindings.findChildViewById(rootView, id);
      if (ivMapHybrid == null) {
        break missingId;
      }

      id = R.id.iv_map_normal;
      AppCompatImageView ivMapNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivMapNormal == null) {
        break missingId;
      }

      id = R.id.iv_map_satellite;
      AppCompatImageView ivMapSatellite = ViewBindings.findChildViewById(rootView, id);
      if (ivMapSatellite == null) {
        break missingId;
      }

      id = R.id.iv_map_setting_back;
      AppCompatImageView ivMapSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMapSettingBack == null) {
        break missingId;
      }

      id = R.id.iv_spot;
      ImageView ivSpot = ViewBindings.findChildViewById(rootView, id);
      if (ivSpot == null) {
        break missingId;
      }

      id = R.id.iv_spot_drone_maker;
      ImageView ivSpotDroneMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotDroneMaker == null) {
        break missingId;
      }

      id = R.id.iv_spot_fish;
      ImageView ivSpotFish = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotFish == null) {
        break missingId;
      }

      id = R.id.iv_spot_history;
      ImageView ivSpotHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotHistory == null) {
        break missingId;
      }

      // The four LinearLayout lookups are typed as LinearLayout. If the view with that id is a
      // different class, a ClassCastException is thrown here, not the missing-view error.
      id = R.id.ll_map_hybrid;
      LinearLayout llMapHybrid = ViewBindings.findChildViewById(rootView, id);
      if (llMapHybrid == null) {
        break missingId;
      }

      id = R.id.ll_map_normal;
      LinearLayout llMapNormal = ViewBindings.findChildViewById(rootView, id);
      if (llMapNormal == null) {
        break missingId;
      }

      id = R.id.ll_map_satellite;
      LinearLayout llMapSatellite = ViewBindings.findChildViewById(rootView, id);
      if (llMapSatellite == null) {
        break missingId;
      }

      id = R.id.ll_map_type;
      LinearLayout llMapType = ViewBindings.findChildViewById(rootView, id);
      if (llMapType == null) {
        break missingId;
      }

      // The four switches are found by id only. Their checked state is whatever the layout
      // declares until a caller changes it.
      id = R.id.sw_spot_drone_maker;
      SwitchButton swSpotDroneMaker = ViewBindings.findChildViewById(rootView, id);
      if (swSpotDroneMaker == null) {
        break missingId;
      }

      id = R.id.sw_spot_fish;
      SwitchButton swSpotFish = ViewBindings.findChildViewById(rootView, id);
      if (swSpotFish == null) {
        break missingId;
      }

      id = R.id.sw_spot_history;
      SwitchButton swSpotHistory = ViewBindings.findChildViewById(rootView, id);
      if (swSpotHistory == null) {
        break missingId;
      }

      id = R.id.sw_spot_maker;
      SwitchButton swSpotMaker = ViewBindings.findChildViewById(rootView, id);
      if (swSpotMaker == null) {
        break missingId;
      }

      id = R.id.tv_spot_drone_maker;
      TextView tvSpotDroneMaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotDroneMaker == null) {
        break missingId;
      }

      id = R.id.tv_spot_fish;
      TextView tvSpotFish = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotFish == null) {
        break missingId;
      }

      id = R.id.tv_spot_history;
      TextView tvSpotHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotHistory == null) {
        break missingId;
      }

      id = R.id.tv_spot_maker;
      TextView tvSpotMaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotMaker == null) {
        break missingId;
      }

      // The twenty-first cast requires the layout's root element to be a LinearLayout. Any other
      // root throws ClassCastException even when all twenty children were found.
      return new SocialFragmentMapSettingBinding((LinearLayout) rootView, ivMapHybrid, ivMapNormal,
          ivMapSatellite, ivMapSettingBack, ivSpot, ivSpotDroneMaker, ivSpotFish, ivSpotHistory,
          llMapHybrid, llMapNormal, llMapSatellite, llMapType, swSpotDroneMaker, swSpotFish,
          swSpotHistory, swSpotMaker, tvSpotDroneMaker, tvSpotFish, tvSpotHistory, tvSpotMaker);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if
    // sw_spot_fish is the first missing view, the message ends with that entry and the eight ids
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
