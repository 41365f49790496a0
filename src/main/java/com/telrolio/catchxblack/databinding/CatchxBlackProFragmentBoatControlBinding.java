/*
 * Holds typed references to the children of the boat control layout, so callers reach each one
 * without repeated id lookups. Both inflate overloads create the view tree from the layout
 * resource and hand its root to bind. bind looks up thirty-four required children by id in a fixed
 * order, stopping at the first one that is absent and throwing with that id's resource name. Once
 * bind succeeds, the binding is immutable: the root and every child field are final and set once
 * by the private constructor. A binding therefore either holds all its views or is never created.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.widget.ControlHeadView;
import com.telrolio.catchxblack.widget.Nest2StateView;
import com.telrolio.droneBase.widget.StateButton;
import com.telrolio.droneBase.widget.StateCheckButton;
import com.telrolio.droneBase.widget.VerticalColorsSeekBar;

/**
 * The fields mix framework widgets with view classes from this app's widget packages. Each field
 * is typed as the class the layout must declare for that id; a mismatch surfaces as a
 * ClassCastException inside bind, not as a missing view.
 */
public final class CatchxBlackProFragmentBoatControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomState;

  @NonNull
  public final StateCheckButton btnEditPoint;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final StateCheckButton btnMapping;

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
  public final AppCompatButton btnReturnHome;

  @NonNull
  public final StateButton btnSetHome;

  /**
   * Typed as a plain TextView, not a button class, so callers get only TextView methods on it.
   */
  @NonNull
  public final TextView btnStart;

  @NonNull
  public final StateButton btnStop;

  @NonNull
  public final StateCheckButton btnSwitchLight;

  @NonNull
  public final StateCheckButton btnSwitchSonar;

  @NonNull
  public final FrameLayout clPointContainer;

  @NonNull
  public final ControlHeadView controlHeadView;

  @NonNull
  public final CardView cvStart;

  @NonNull
  public final FrameLayout flSettingContainer;

  @NonNull
  public final ImageView ivDeepScaleColor;

  @NonNull
  public final ImageView ivHomeMarker;

  @NonNull
  public final ImageView ivMappointtarget;

  @NonNull
  public final RelativeLayout linCatchx;

  @NonNull
  public final LinearLayout linRight;

  @NonNull
  public final LottieAnimationView lottieTaskSetHome;

  @NonNull
  public final RelativeLayout rlBgAlpha;

  @NonNull
  public final ConstraintLayout scaleLayout;

  @NonNull
  public final VerticalColorsSeekBar seekBarSonar;

  @NonNull
  public final TextView textSonarDepth;

  /**
   * Despite the prefix on its name, this field is an ImageView, so text setters are not available
   * on it.
   */
  @NonNull
  public final ImageView tvReset;

  @NonNull
  public final TextView tvSoanrMaxDeep;

  @NonNull
  public final TextView tvSoanrMidDeep;

  /**
   * Declared as a plain View, so bind accepts whatever view class the layout uses for view_empty.
   */
  @NonNull
  public final View viewEmpty;

  @NonNull
  public final Nest2StateView viewNest2State;

  /**
   * The constructor is private, so bind is the only way to build an instance. It receives views
   * that were already null-checked, in the same order as the field declarations, and stores them
   * without further checks.
   */
  private CatchxBlackProFragmentBoatControlBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomState, @NonNull StateCheckButton btnEditPoint,
      @NonNull ImageView btnLocation, @NonNull StateCheckButton btnMapping,
      @NonNull StateButton btnMarkPoint, @NonNull StateCheckButton btnMissionDetection,
      @NonNull StateCheckButton btnMissionNast, @NonNull StateCheckButton btnPoint,
      @NonNull StateCheckButton btnReleaseHook, @NonNull AppCompatButton btnReturnHome,
      @NonNull StateButton btnSetHome, @NonNull TextView btnStart, @NonNull StateButton btnStop,
      @NonNull StateCheckButton btnSwitchLight, @NonNull StateCheckButton btnSwitchSonar,
      @NonNull FrameLayout clPointContainer, @NonNull ControlHeadView controlHeadView,
      @NonNull CardView cvStart, @NonNull FrameLayout flSettingContainer,
      @NonNull ImageView ivDeepScaleColor, @NonNull ImageView ivHomeMarker,
      @NonNull ImageView ivMappointtarget, @NonNull RelativeLayout linCatchx,
      @NonNull LinearLayout linRight, @NonNull LottieAnimationView lottieTaskSetHome,
      @NonNull RelativeLayout rlBgAlpha, @NonNull ConstraintLayout scaleLayout,
      @NonNull VerticalColorsSeekBar seekBarSonar, @NonNull TextView textSonarDepth,
      @NonNull ImageView tvReset, @NonNull TextView tvSoanrMaxDeep, @NonNull TextView tvSoanrMidDeep,
      @NonNull View viewEmpty, @NonNull Nest2StateView viewNest2State) {
    this.rootView = rootView;
    this.bottomState = bottomState;
    this.btnEditPoint = btnEditPoint;
    this.btnLocation = btnLocation;
    this.btnMapping = btnMapping;
    this.btnMarkPoint = btnMarkPoint;
    this.btnMissionDetection = btnMissionDetection;
    this.btnMissionNast = btnMissionNast;
    this.btnPoint = btnPoint;
    this.btnReleaseHook = btnReleaseHook;
    this.btnReturnHome = btnReturnHome;
    this.btnSetHome = btnSetHome;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnSwitchLight = btnSwitchLight;
    this.btnSwitchSonar = btnSwitchSonar;
    this.clPointContainer = clPointContainer;
    this.controlHeadView = controlHeadView;
    this.cvStart = cvStart;
    this.flSettingContainer = flSettingContainer;
    this.ivDeepScaleColor = ivDeepScaleColor;
    this.ivHomeMarker = ivHomeMarker;
    this.ivMappointtarget = ivMappointtarget;
    this.linCatchx = linCatchx;
    this.linRight = linRight;
    this.lottieTaskSetHome = lottieTaskSetHome;
    this.rlBgAlpha = rlBgAlpha;
    this.scaleLayout = scaleLayout;
    this.seekBarSonar = seekBarSonar;
    this.textSonarDepth = textSonarDepth;
    this.tvReset = tvReset;
    this.tvSoanrMaxDeep = tvSoanrMaxDeep;
    this.tvSoanrMidDeep = tvSoanrMidDeep;
    this.viewEmpty = viewEmpty;
    this.viewNest2State = viewNest2State;
  }

  /**
   * Returns the top RelativeLayout that contains every bound child. This is the view a host should
   * attach or display.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout_ attributes get no parent to resolve against, and
   * the view is left detached for the caller to place.
   */
  @NonNull
  public static CatchxBlackProFragmentBoatControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackProFragmentBoatControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so inflate returns the layout's top
    // view rather than the parent. bind relies on that to cast the root to RelativeLayout.
    View root = inflater.inflate(R.layout.catchx_black_pro_fragment_boat_control, parent, false);
    // Attaching happens only after inflation, and it requires a non-null parent; a null parent
    // with attachToParent true throws at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id first, so at any break the variable names exactly the child that was
   * not found. Lookups run in field order, so only the first missing child is reported, even if
   * several are absent.
   */
  @NonNull
  public static CatchxBlackProFragmentBoatControlBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottom_state;
      LinearLayout bottomState = ViewBindings.findChildViewById(rootView, id);
      if (bottomState == null) {
        break missingId;
      }

      id = R.id.btn_edit_point;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view of another class under this id throws ClassCastException here rather than breaking
      // out.
      StateCheckButton btnEditPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPoint == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ImageView btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btn_mapping;
      StateCheckButton btnMapping = ViewBindings.findChildViewById(rootView, id);
      if (btnMapping == null) {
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
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.btn_switch_sonar;
      StateCheckButton btnSwitchSonar = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchSonar == null) {
        break missingId;
      }

      id = R.id.cl_point_container;
      FrameLayout clPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPointContainer == null) {
        break missingId;
      }

      // ControlHeadView and Nest2StateView come from this app's widget package. The layout must
      // use those exact classes, or subclasses of them, for these ids.
      id = R.id.controlHeadView;
      ControlHeadView controlHeadView = ViewBindings.findChildViewById(rootView, id);
      if (controlHeadView == null) {
        break missingId;
      }

      id = R.id.cv_start;
      CardView cvStart = ViewBindings.findChildViewById(rootView, id);
      if (cvStart == null) {
        break missingId;
      }

      id = R.id.fl_setting_container;
      FrameLayout flSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSettingContainer == null) {
        break missingId;
      }

      id = R.id.iv_deep_scale_color;
      ImageView ivDeepScaleColor = ViewBindings.findChildViewById(rootView, id);
      if (ivDeepScaleColor == null) {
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

      id = R.id.lin_catchx;
      RelativeLayout linCatchx = ViewBindings.findChildViewById(rootView, id);
      if (linCatchx == null) {
        break missingId;
      }

      id = R.id.lin_right;
      LinearLayout linRight = ViewBindings.findChildViewById(rootView, id);
      if (linRight == null) {
        break missingId;
      }

      // For example, if the layout lacks lottie_task_setHome, the first twenty-four lookups
      // succeed and the break leaves id set to this resource. The remaining nine children are then
      // never checked.
      id = R.id.lottie_task_setHome;
      LottieAnimationView lottieTaskSetHome = ViewBindings.findChildViewById(rootView, id);
      if (lottieTaskSetHome == null) {
        break missingId;
      }

      id = R.id.rl_bg_alpha;
      RelativeLayout rlBgAlpha = ViewBindings.findChildViewById(rootView, id);
      if (rlBgAlpha == null) {
        break missingId;
      }

      id = R.id.scale_layout;
      ConstraintLayout scaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scaleLayout == null) {
        break missingId;
      }

      id = R.id.seekBar_sonar;
      // The sonar seek bar is a view class from another module's widget package. It is matched the
      // same way: a null result exits the block, and a wrong class throws on assignment.
      VerticalColorsSeekBar seekBarSonar = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSonar == null) {
        break missingId;
      }

      id = R.id.text_sonar_depth;
      TextView textSonarDepth = ViewBindings.findChildViewById(rootView, id);
      if (textSonarDepth == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      ImageView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_soanr_max_deep;
      TextView tvSoanrMaxDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvSoanrMaxDeep == null) {
        break missingId;
      }

      id = R.id.tv_soanr_mid_deep;
      TextView tvSoanrMidDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvSoanrMidDeep == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Because the target type is View, only absence can fail this lookup; no cast can reject it.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_nest2_state;
      Nest2StateView viewNest2State = ViewBindings.findChildViewById(rootView, id);
      if (viewNest2State == null) {
        break missingId;
      }

      // This is reached only when all thirty-four lookups returned non-null. The cast requires the
      // layout's top view to be a RelativeLayout, otherwise ClassCastException is thrown here.
      return new CatchxBlackProFragmentBoatControlBinding((RelativeLayout) rootView, bottomState,
          btnEditPoint, btnLocation, btnMapping, btnMarkPoint, btnMissionDetection, btnMissionNast,
          btnPoint, btnReleaseHook, btnReturnHome, btnSetHome, btnStart, btnStop, btnSwitchLight,
          btnSwitchSonar, clPointContainer, controlHeadView, cvStart, flSettingContainer,
          ivDeepScaleColor, ivHomeMarker, ivMappointtarget, linCatchx, linRight, lottieTaskSetHome,
          rlBgAlpha, scaleLayout, seekBarSonar, textSonarDepth, tvReset, tvSoanrMaxDeep,
          tvSoanrMidDeep, viewEmpty, viewNest2State);
    }
    // Execution arrives here only through a break, so id is the first missing child.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, not a resource exception, so callers that
    // want to handle a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
