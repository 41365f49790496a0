/*
 * Gives typed, final references to the views of the fast_fragment_control layout so callers reach
 * each control without repeated lookups. The one-argument inflate delegates to the three-argument
 * inflate, which builds the layout, optionally adds it to a parent, and passes the root to bind.
 * bind looks up 33 required children by id in a fixed order. The first one that is absent stops
 * the search and raises a NullPointerException naming that id. Only when every lookup succeeds
 * does the private constructor run. After that the fields never change.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.widget.ControlHeadView;
import com.telrolio.droneBase.widget.StateButton;
import com.telrolio.droneBase.widget.StateCheckButton;

/**
 * Instances come only from bind, so every public field refers to a view inside the same root and
 * is non-null.
 */
public final class FastFragmentControlBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomState;

  @NonNull
  public final Button btnA;

  @NonNull
  public final Button btnB;

  @NonNull
  public final StateCheckButton btnEditPoint;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final StateButton btnMarkPoint;

  @NonNull
  public final StateCheckButton btnMissionDetection;

  @NonNull
  public final StateCheckButton btnMissionNast;

  @NonNull
  public final StateCheckButton btnPoint;

  @NonNull
  public final StateCheckButton btnReleaseHook;

  @NonNull
  public final Button btnRemoteRequest;

  @NonNull
  public final AppCompatButton btnReturnHome;

  @NonNull
  public final StateButton btnSetHome;

  /**
   * Typed as ImageView, so only ImageView methods are available on it without a cast.
   */
  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final StateButton btnStop;

  @NonNull
  public final StateCheckButton btnSwitchLight;

  @NonNull
  public final FrameLayout clPointContainer;

  @NonNull
  public final ControlHeadView controlHeadView;

  @NonNull
  public final LinearLayout cvGuideReleaseHook;

  @NonNull
  public final CardView cvStart;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final ImageView ivGuideCloseRelease;

  @NonNull
  public final ImageView ivHomeMarker;

  @NonNull
  public final ImageView ivMappointtarget;

  @NonNull
  public final LinearLayout linRight;

  @NonNull
  public final LinearLayout llLocationHint;

  @NonNull
  public final LinearLayout llNoPermission;

  @NonNull
  public final LottieAnimationView lottieGuideLocation;

  @NonNull
  public final LottieAnimationView lottieReleaseHook;

  @NonNull
  public final MyTextView tvOpenPermission;

  /**
   * Bound as an ImageView, not a text view, so text setters do not apply here.
   */
  @NonNull
  public final ImageView tvReset;

  @NonNull
  public final ImageView tvStateNest;

  @NonNull
  public final View viewEmpty;

  /**
   * Private so that nothing can build a binding whose views skipped the null checks in bind.
   */
  private FastFragmentControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomState, @NonNull Button btnA, @NonNull Button btnB,
      @NonNull StateCheckButton btnEditPoint, @NonNull ImageView btnLocation,
      @NonNull StateButton btnMarkPoint, @NonNull StateCheckButton btnMissionDetection,
      @NonNull StateCheckButton btnMissionNast, @NonNull StateCheckButton btnPoint,
      @NonNull StateCheckButton btnReleaseHook, @NonNull Button btnRemoteRequest,
      @NonNull AppCompatButton btnReturnHome, @NonNull StateButton btnSetHome,
      @NonNull ImageView btnStart, @NonNull StateButton btnStop,
      @NonNull StateCheckButton btnSwitchLight, @NonNull FrameLayout clPointContainer,
      @NonNull ControlHeadView controlHeadView, @NonNull LinearLayout cvGuideReleaseHook,
      @NonNull CardView cvStart, @NonNull FrameLayout flGuideContainer,
      @NonNull ImageView ivGuideCloseRelease, @NonNull ImageView ivHomeMarker,
      @NonNull ImageView ivMappointtarget, @NonNull LinearLayout linRight,
      @NonNull LinearLayout llLocationHint, @NonNull LinearLayout llNoPermission,
      @NonNull LottieAnimationView lottieGuideLocation, @NonNull LottieAnimationView lottieReleaseHook,
      @NonNull MyTextView tvOpenPermission, @NonNull ImageView tvReset,
      @NonNull ImageView tvStateNest, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.bottomState = bottomState;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnEditPoint = btnEditPoint;
    this.btnLocation = btnLocation;
    this.btnMarkPoint = btnMarkPoint;
    this.btnMissionDetection = btnMissionDetection;
    this.btnMissionNast = btnMissionNast;
    this.btnPoint = btnPoint;
    this.btnReleaseHook = btnReleaseHook;
    this.btnRemoteRequest = btnRemoteRequest;
    this.btnReturnHome = btnReturnHome;
    this.btnSetHome = btnSetHome;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnSwitchLight = btnSwitchLight;
    this.clPointContainer = clPointContainer;
    this.controlHeadView = controlHeadView;
    this.cvGuideReleaseHook = cvGuideReleaseHook;
    this.cvStart = cvStart;
    this.flGuideContainer = flGuideContainer;
    this.ivGuideCloseRelease = ivGuideCloseRelease;
    this.ivHomeMarker = ivHomeMarker;
    this.ivMappointtarget = ivMappointtarget;
    this.linRight = linRight;
    this.llLocationHint = llLocationHint;
    this.llNoPermission = llNoPermission;
    this.lottieGuideLocation = lottieGuideLocation;
    this.lottieReleaseHook = lottieReleaseHook;
    this.tvOpenPermission = tvOpenPermission;
    this.tvReset = tvReset;
    this.tvStateNest = tvStateNest;
    this.viewEmpty = viewEmpty;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use
   * constraint-specific APIs without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is unattached, and the root element's own layout
   * parameters are not applied by a parent.
   */
  @NonNull
  public static FastFragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set, LayoutInflater returns the
    // parent instead of the new root, and bind would then search and cast the wrong view. The
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fast_fragment_control, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is handed to bind whether or not it was attached, so both paths get the same
    // checks.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that holds every required child id. Otherwise this throws
   * instead of returning a partial binding.
   */
  @NonNull
  public static FastFragmentControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break out of this block leaves id holding
    // the one that failed. A missing view therefore skips the return and falls through to the
    // error below.
    missingId: {
      id = R.id.bottom_state;
      // findChildViewById returns a generic type inferred from the variable. A view with a
      // matching id but another class throws ClassCastException here rather than being reported as
      // missing.
      LinearLayout bottomState = ViewBindings.findChildViewById(rootView, id);
      if (bottomState == null) {
        break missingId;
      }

      // Lookups stop at the first failure. If both btn_a and btn_b were absent, the message would
      // name only btn_a.
      id = R.id.btn_a;
      Button btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = R.id.btn_b;
      Button btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = R.id.btn_edit_point;
      StateCheckButton btnEditPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPoint == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ImageView btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btn_mark_point;
      StateButton btnMarkPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkPoint == null) {
        break missingId;
      }

      id = R.id.btn_mission_detection;
      StateCheckButton btnMissionDetection = ViewBindings.findChildViewById(rootView, id);
      if (btnMissionDetection == null) {
        break missingId;
      }

      id = R.id.btn_mission_nast;
      StateCheckButton btnMissionNast = ViewBindings.findChildViewById(rootView, id);
      if (btnMissionNast == null) {
        break missingId;
      }

      id = R.id.btn_point;
      StateCheckButton btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      id = R.id.btn_release_hook;
      StateCheckButton btnReleaseHook = ViewBindings.findChildViewById(rootView, id);
      if (btnReleaseHook == null) {
        break missingId;
      }

      id = R.id.btn_remote_request;
      Button btnRemoteRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoteRequest == null) {
        break missingId;
      }

      id = R.id.btn_return_home;
      AppCompatButton btnReturnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnHome == null) {
        break missingId;
      }

      id = R.id.btn_set_home;
      StateButton btnSetHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSetHome == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      StateButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_switch_light;
      StateCheckButton btnSwitchLight = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchLight == null) {
        break missingId;
      }

      id = R.id.cl_point_container;
      FrameLayout clPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPointContainer == null) {
        break missingId;
      }

      // The view found under this id must be a ControlHeadView, or the assignment fails with
      // ClassCastException.
      id = R.id.controlHeadView;
      ControlHeadView controlHeadView = ViewBindings.findChildViewById(rootView, id);
      if (controlHeadView == null) {
        break missingId;
      }

      id = R.id.cv_guide_release_hook;
      LinearLayout cvGuideReleaseHook = ViewBindings.findChildViewById(rootView, id);
      if (cvGuideReleaseHook == null) {
        break missingId;
      }

      id = R.id.cv_start;
      CardView cvStart = ViewBindings.findChildViewById(rootView, id);
      if (cvStart == null) {
        break missingId;
      }

      id = R.id.fl_guide_container;
      FrameLayout flGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.iv_guide_close_release;
      ImageView ivGuideCloseRelease = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideCloseRelease == null) {
        break missingId;
      }

      id = R.id.iv_home_marker;
      ImageView ivHomeMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMarker == null) {
        break missingId;
      }

      id = R.id.iv_mappointtarget;
      ImageView ivMappointtarget = ViewBindings.findChildViewById(rootView, id);
      if (ivMappointtarget == null) {
        break missingId;
      }

      id = R.id.lin_right;
      LinearLayout linRight = ViewBindings.findChildViewById(rootView, id);
      if (linRight == null) {
        break missingId;
      }

      id = R.id.ll_location_hint;
      LinearLayout llLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (llLocationHint == null) {
        break missingId;
      }

      id = R.id.ll_no_permission;
      LinearLayout llNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (llNoPermission == null) {
        break missingId;
      }

      id = R.id.lottie_guide_location;
      LottieAnimationView lottieGuideLocation = ViewBindings.findChildViewById(rootView, id);
      if (lottieGuideLocation == null) {
        break missingId;
      }

      id = R.id.lottie_release_hook;
      LottieAnimationView lottieReleaseHook = ViewBindings.findChildViewById(rootView, id);
      if (lottieReleaseHook == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      MyTextView tvOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      ImageView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_state_nest;
      ImageView tvStateNest = ViewBindings.findChildViewById(rootView, id);
      if (tvStateNest == null) {
        break missingId;
      }

      // Declared as plain View, so any view class carrying this id satisfies the check.
      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only after all 33 lookups succeed. The cast still fails with ClassCastException if
      // the root itself is not a ConstraintLayout.
      return new FastFragmentControlBinding((ConstraintLayout) rootView, bottomState, btnA, btnB,
          btnEditPoint, btnLocation, btnMarkPoint, btnMissionDetection, btnMissionNast, btnPoint,
          btnReleaseHook, btnRemoteRequest, btnReturnHome, btnSetHome, btnStart, btnStop,
          btnSwitchLight, clPointContainer, controlHeadView, cvGuideReleaseHook, cvStart,
          flGuideContainer, ivGuideCloseRelease, ivHomeMarker, ivMappointtarget, linRight,
          llLocationHint, llNoPermission, lottieGuideLocation, lottieReleaseHook, tvOpenPermission,
          tvReset, tvStateNest, viewEmpty);
    }
    // Converts the numeric id kept by the failed step into its resource name, in the form
    // package:type/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
