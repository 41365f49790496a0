/*
 * Holds references to the control settings layout, rooted in a NestedScrollView. It covers four
 * SeekBars with their TextViews, a learner-mode row holding a SwitchButton and two TextViews, a
 * safe-distance hint pair and a plain View. Both inflate overloads inflate the layout detached,
 * attach it to a parent only on request, and pass it to bind. bind resolves all fifteen child IDs
 * in the order the fields are declared. On the first ID not found it abandons the rest and throws
 * a NullPointerException naming that ID. Fields are assigned once in the private constructor and
 * are final, so a binding always refers to one view tree.
 */
package com.telrolio.catchxblack.databinding;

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
import com.telrolio.catchxblack.R;

public final class CatchxBlackFragmentSetCatchxControlBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The container of the learner-mode row; it is a separate field from the switch and texts inside
   * it, so it can be handled as a whole.
   */
  @NonNull
  public final ConstraintLayout clLearnerMode;

  @NonNull
  public final SeekBar sbCastTime;

  @NonNull
  public final SeekBar sbSafeDistance;

  @NonNull
  public final SeekBar sbScanTime;

  @NonNull
  public final SeekBar sbScanZone;

  /**
   * Typed as the project's SwitchButton, so the layout must declare that class at this ID or bind
   * fails on the cast.
   */
  @NonNull
  public final SwitchButton swLearnerMode;

  @NonNull
  public final TextView tvCastTime;

  @NonNull
  public final TextView tvLearnerMode;

  @NonNull
  public final TextView tvLearnerModeHint;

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
   * Declared as a plain View, so any widget class at this ID satisfies the lookup.
   */
  @NonNull
  public final View viewDistance;

  /**
   * Private so that bind is the only way in, and it calls this only after every view has been
   * found.
   */
  private CatchxBlackFragmentSetCatchxControlBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clLearnerMode, @NonNull SeekBar sbCastTime,
      @NonNull SeekBar sbSafeDistance, @NonNull SeekBar sbScanTime, @NonNull SeekBar sbScanZone,
      @NonNull SwitchButton swLearnerMode, @NonNull TextView tvCastTime,
      @NonNull TextView tvLearnerMode, @NonNull TextView tvLearnerModeHint,
      @NonNull TextView tvSafeDistance, @NonNull TextView tvSafeDistanceHint,
      @NonNull TextView tvSafeDistanceText, @NonNull TextView tvScanTime,
      @NonNull TextView tvScanZone, @NonNull View viewDistance) {
    this.rootView = rootView;
    this.clLearnerMode = clLearnerMode;
    this.sbCastTime = sbCastTime;
    this.sbSafeDistance = sbSafeDistance;
    this.sbScanTime = sbScanTime;
    this.sbScanZone = sbScanZone;
    this.swLearnerMode = swLearnerMode;
    this.tvCastTime = tvCastTime;
    this.tvLearnerMode = tvLearnerMode;
    this.tvLearnerModeHint = tvLearnerModeHint;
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
  public static CatchxBlackFragmentSetCatchxControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false yield a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentSetCatchxControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root rather than the parent;
    // a true attachToParent is honoured by the addView below.
    View root = inflater.inflate(R.layout.catchx_black_fragment_set_catchx_control, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentSetCatchxControlBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the ID that failed.
    int id;
    // The labelled block turns every failed lookup into a jump to the shared error path below the
    // block.
    missingId: {
      id = R.id.cl_learner_mode;
      // Each lookup casts its result to the field's declared type; a view of the wrong class at an
      // ID throws ClassCastException instead of being reported as missing.
      ConstraintLayout clLearnerMode = ViewBindings.findChildViewById(rootView, id);
      if (clLearnerMode == null) {
        break missingId;
      }

      id = R.id.sb_cast_time;
      SeekBar sbCastTime = ViewBindings.findChildViewById(rootView, id);
      if (sbCastTime == null) {
        break missingId;
      }

      id = R.id.sb_safe_distance;
      SeekBar sbSafeDistance = ViewBindings.findChildViewById(rootView, id);
      if (sbSafeDistance == null) {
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

      id = R.id.sw_learner_mode;
      SwitchButton swLearnerMode = ViewBindings.findChildViewById(rootView, id);
      if (swLearnerMode == null) {
        break missingId;
      }

      id = R.id.tv_cast_time;
      TextView tvCastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCastTime == null) {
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
      // The last lookup; the order decides which ID is reported when several are missing, always
      // the earliest in this sequence.
      View viewDistance = ViewBindings.findChildViewById(rootView, id);
      if (viewDistance == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new CatchxBlackFragmentSetCatchxControlBinding((NestedScrollView) rootView,
          clLearnerMode, sbCastTime, sbSafeDistance, sbScanTime, sbScanZone, swLearnerMode,
          tvCastTime, tvLearnerMode, tvLearnerModeHint, tvSafeDistance, tvSafeDistanceHint,
          tvSafeDistanceText, tvScanTime, tvScanZone, viewDistance);
    }
    // Converts the failing numeric ID into its resource name; for example, a missing sb_scan_zone
    // yields a name ending in id/sb_scan_zone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
