/*
 * Gives typed, non-null references to the views of the fast_fragment_set_catchx_control layout,
 * whose root is a NestedScrollView. Callers can inflate the layout or call bind on a root that is
 * already inflated. inflate always inflates unattached, adds the root to the parent if asked, and
 * then calls bind. bind looks up every required child by id in a fixed order and fails on the
 * first one that is absent, so a constructed binding never holds a missing view. All fields are
 * final and set once by the private constructor, so a binding is a fixed snapshot of one inflated
 * view tree.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SwitchButton;
import com.telrolio.catchxfast.R;
import com.ruffian.library.widget.RTextView;
import com.warkiz.widget.IndicatorSeekBar;

public final class FastFragmentSetCatchxControlBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clElectricity;

  @NonNull
  public final ConstraintLayout clLearnerMode;

  @NonNull
  public final SeekBar sbSafeDistance;

  /**
   * Typed as the library IndicatorSeekBar rather than the platform SeekBar held in sbSafeDistance,
   * and looked up under its own separate id.
   */
  @NonNull
  public final IndicatorSeekBar sbSafeDistance1;

  @NonNull
  public final SeekBar sbScanTime;

  @NonNull
  public final SeekBar sbScanZone;

  /**
   * Not a child lookup: bind casts the root itself into this field, so it needs no missing-view
   * check.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView spVoices;

  @NonNull
  public final SwitchButton swElectricity;

  @NonNull
  public final SwitchButton swLearnerMode;

  @NonNull
  public final SwitchButton swPointStays;

  @NonNull
  public final TextView tvElectricity;

  @NonNull
  public final TextView tvElectricityHint;

  @NonNull
  public final RTextView tvFenceHomepoint;

  @NonNull
  public final RTextView tvFenceLocation;

  @NonNull
  public final TextView tvLearnerMode;

  @NonNull
  public final TextView tvLearnerModeHint;

  @NonNull
  public final TextView tvPointStays;

  @NonNull
  public final TextView tvPointStaysHint;

  @NonNull
  public final TextView tvSafeDistance;

  @NonNull
  public final TextView tvSafeDistanceHint;

  @NonNull
  public final TextView tvSafeDistanceText;

  @NonNull
  public final TextView tvScanTime;

  @NonNull
  public final TextView tvScanZone;

  /**
   * Held only as a plain View, so bind accepts any view type found under view_distance.
   */
  @NonNull
  public final View viewDistance;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the
   * single call at the end of bind, because many parameters share a type and a swapped pair would
   * still compile.
   */
  private FastFragmentSetCatchxControlBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clElectricity, @NonNull ConstraintLayout clLearnerMode,
      @NonNull SeekBar sbSafeDistance, @NonNull IndicatorSeekBar sbSafeDistance1,
      @NonNull SeekBar sbScanTime, @NonNull SeekBar sbScanZone,
      @NonNull NestedScrollView scrollView, @NonNull TextView spVoices,
      @NonNull SwitchButton swElectricity, @NonNull SwitchButton swLearnerMode,
      @NonNull SwitchButton swPointStays, @NonNull TextView tvElectricity,
      @NonNull TextView tvElectricityHint, @NonNull RTextView tvFenceHomepoint,
      @NonNull RTextView tvFenceLocation, @NonNull TextView tvLearnerMode,
      @NonNull TextView tvLearnerModeHint, @NonNull TextView tvPointStays,
      @NonNull TextView tvPointStaysHint, @NonNull TextView tvSafeDistance,
      @NonNull TextView tvSafeDistanceHint, @NonNull TextView tvSafeDistanceText,
      @NonNull TextView tvScanTime, @NonNull TextView tvScanZone, @NonNull View viewDistance) {
    this.rootView = rootView;
    this.clElectricity = clElectricity;
    this.clLearnerMode = clLearnerMode;
    this.sbSafeDistance = sbSafeDistance;
    this.sbSafeDistance1 = sbSafeDistance1;
    this.sbScanTime = sbScanTime;
    this.sbScanZone = sbScanZone;
    this.scrollView = scrollView;
    this.spVoices = spVoices;
    this.swElectricity = swElectricity;
    this.swLearnerMode = swLearnerMode;
    this.swPointStays = swPointStays;
    this.tvElectricity = tvElectricity;
    this.tvElectricityHint = tvElectricityHint;
    this.tvFenceHomepoint = tvFenceHomepoint;
    this.tvFenceLocation = tvFenceLocation;
    this.tvLearnerMode = tvLearnerMode;
    this.tvLearnerModeHint = tvLearnerModeHint;
    this.tvPointStays = tvPointStays;
    this.tvPointStaysHint = tvPointStaysHint;
    this.tvSafeDistance = tvSafeDistance;
    this.tvSafeDistanceHint = tvSafeDistanceHint;
    this.tvSafeDistanceText = tvSafeDistanceText;
    this.tvScanTime = tvScanTime;
    this.tvScanZone = tvScanZone;
    this.viewDistance = viewDistance;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FastFragmentSetCatchxControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater generates no layout params for the root and the root is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFragmentSetCatchxControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and uses parent only to build the root's layout
    // params. Attaching is done by hand so that bind receives the layout's own root rather than
    // the parent. When attachToParent is true, parent must be non-null because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.fast_fragment_set_catchx_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findChildViewById searches only below root, so attaching first does not widen the search to
    // the parent's other children.
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById call searches the root's descendants for one id. Every
   * view listed is required, and when several are missing only the first in this order is
   * reported.
   */
  @NonNull
  public static FastFragmentSetCatchxControlBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.cl_electricity;
      ConstraintLayout clElectricity = ViewBindings.findChildViewById(rootView, id);
      if (clElectricity == null) {
        break missingId;
      }

      id = R.id.cl_learner_mode;
      ConstraintLayout clLearnerMode = ViewBindings.findChildViewById(rootView, id);
      if (clLearnerMode == null) {
        break missingId;
      }

      id = R.id.sb_safe_distance;
      SeekBar sbSafeDistance = ViewBindings.findChildViewById(rootView, id);
      if (sbSafeDistance == null) {
        break missingId;
      }

      id = R.id.sb_safe_distance1;
      IndicatorSeekBar sbSafeDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (sbSafeDistance1 == null) {
        break missingId;
      }

      id = R.id.sb_scan_time;
      SeekBar sbScanTime = ViewBindings.findChildViewById(rootView, id);
      if (sbScanTime == null) {
        break missingId;
      }

      id = R.id.sb_scan_zone;
      SeekBar sbScanZone = ViewBindings.findChildViewById(rootView, id);
      if (sbScanZone == null) {
        break missingId;
      }

      // No id is assigned here because the root is taken directly. A root that is not a
      // NestedScrollView fails this cast with ClassCastException before any later lookup runs.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.sp_voices;
      TextView spVoices = ViewBindings.findChildViewById(rootView, id);
      if (spVoices == null) {
        break missingId;
      }

      id = R.id.sw_electricity;
      SwitchButton swElectricity = ViewBindings.findChildViewById(rootView, id);
      if (swElectricity == null) {
        break missingId;
      }

      id = R.id.sw_learner_mode;
      SwitchButton swLearnerMode = ViewBindings.findChildViewById(rootView, id);
      if (swLearnerMode == null) {
        break missingId;
      }

      id = R.id.sw_point_stays;
      SwitchButton swPointStays = ViewBindings.findChildViewById(rootView, id);
      if (swPointStays == null) {
        break missingId;
      }

      id = R.id.tv_electricity;
      TextView tvElectricity = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricity == null) {
        break missingId;
      }

      id = R.id.tv_electricity_hint;
      TextView tvElectricityHint = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricityHint == null) {
        break missingId;
      }

      id = R.id.tv_fence_homepoint;
      RTextView tvFenceHomepoint = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceHomepoint == null) {
        break missingId;
      }

      id = R.id.tv_fence_location;
      RTextView tvFenceLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceLocation == null) {
        break missingId;
      }

      id = R.id.tv_learner_mode;
      TextView tvLearnerMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnerMode == null) {
        break missingId;
      }

      id = R.id.tv_learner_mode_hint;
      TextView tvLearnerModeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnerModeHint == null) {
        break missingId;
      }

      id = R.id.tv_point_stays;
      TextView tvPointStays = ViewBindings.findChildViewById(rootView, id);
      if (tvPointStays == null) {
        break missingId;
      }

      id = R.id.tv_point_stays_hint;
      TextView tvPointStaysHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPointStaysHint == null) {
        break missingId;
      }

      id = R.id.tv_safe_distance;
      TextView tvSafeDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeDistance == null) {
        break missingId;
      }

      id = R.id.tv_safe_distance_hint;
      TextView tvSafeDistanceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeDistanceHint == null) {
        break missingId;
      }

      id = R.id.tv_safe_distance_text;
      TextView tvSafeDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeDistanceText == null) {
        break missingId;
      }

      id = R.id.tv_scan_time;
      TextView tvScanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTime == null) {
        break missingId;
      }

      id = R.id.tv_scan_zone;
      TextView tvScanZone = ViewBindings.findChildViewById(rootView, id);
      if (tvScanZone == null) {
        break missingId;
      }

      id = R.id.view_distance;
      View viewDistance = ViewBindings.findChildViewById(rootView, id);
      if (viewDistance == null) {
        break missingId;
      }

      // Reached only when all 24 child lookups returned non-null, so every field of the result is
      // set.
      return new FastFragmentSetCatchxControlBinding((NestedScrollView) rootView, clElectricity,
          clLearnerMode, sbSafeDistance, sbSafeDistance1, sbScanTime, sbScanZone, scrollView,
          spVoices, swElectricity, swLearnerMode, swPointStays, tvElectricity, tvElectricityHint,
          tvFenceHomepoint, tvFenceLocation, tvLearnerMode, tvLearnerModeHint, tvPointStays,
          tvPointStaysHint, tvSafeDistance, tvSafeDistanceHint, tvSafeDistanceText, tvScanTime,
          tvScanZone, viewDistance);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/tv_scan_zone when that lookup failed, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding: a layout that lacks any required id fails here at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
