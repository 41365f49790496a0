/*
 * Binds the catchx_black_layout_guide_setting_btn_desc_pro layout, keeping its root
 * ConstraintLayout and thirteen required children in final fields. It has the same button set as
 * CatchxBlackLayoutGuideSettingBtnDescBinding plus btnMapping and btnSwitchSonar. The flow is the
 * same: either inflate overload ends in bind, which searches for each child by resource id and
 * only then calls the private constructor. A missing child aborts binding with an exception, so no
 * partly filled binding is returned. No static state is kept, and each inflate or bind call builds
 * a new object.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxblack.R;
import com.telrolio.droneBase.widget.StateButton;
import com.telrolio.droneBase.widget.StateCheckButton;

public final class CatchxBlackLayoutGuideSettingBtnDescProBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a layout without btn_mapping fails on it before any other view is
   * checked.
   */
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

  /**
   * The only button typed as AppCompatButton here; the rest are StateButton or StateCheckButton.
   */
  @NonNull
  public final AppCompatButton btnReturnHome;

  @NonNull
  public final StateButton btnSetHome;

  @NonNull
  public final StateButton btnStop;

  @NonNull
  public final StateCheckButton btnSwitchLight;

  @NonNull
  public final StateCheckButton btnSwitchSonar;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final MyTextView tvGuideGotIt;

  /**
   * Private, so every instance comes from bind once all thirteen lookups have succeeded.
   */
  private CatchxBlackLayoutGuideSettingBtnDescProBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateCheckButton btnMapping, @NonNull StateButton btnMarkPoint,
      @NonNull StateCheckButton btnMissionDetection, @NonNull StateCheckButton btnMissionNast,
      @NonNull StateCheckButton btnPoint, @NonNull StateCheckButton btnReleaseHook,
      @NonNull AppCompatButton btnReturnHome, @NonNull StateButton btnSetHome,
      @NonNull StateButton btnStop, @NonNull StateCheckButton btnSwitchLight,
      @NonNull StateCheckButton btnSwitchSonar, @NonNull LinearLayout llTop,
      @NonNull MyTextView tvGuideGotIt) {
    this.rootView = rootView;
    this.btnMapping = btnMapping;
    this.btnMarkPoint = btnMarkPoint;
    this.btnMissionDetection = btnMissionDetection;
    this.btnMissionNast = btnMissionNast;
    this.btnPoint = btnPoint;
    this.btnReleaseHook = btnReleaseHook;
    this.btnReturnHome = btnReturnHome;
    this.btnSetHome = btnSetHome;
    this.btnStop = btnStop;
    this.btnSwitchLight = btnSwitchLight;
    this.btnSwitchSonar = btnSwitchSonar;
    this.llTop = llTop;
    this.tvGuideGotIt = tvGuideGotIt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackLayoutGuideSettingBtnDescProBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLayoutGuideSettingBtnDescProBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root, which bind needs, instead of
    // the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.catchx_black_layout_guide_setting_btn_desc_pro, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLayoutGuideSettingBtnDescProBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each null lookup breaks to the throw after this block; only when all thirteen views are
    // found does control reach the constructor call.
    missingId: {
      id = R.id.btn_mapping;
      StateCheckButton btnMapping = ViewBindings.findChildViewById(rootView, id);
      if (btnMapping == null) {
        break missingId;
      }

      // The recorded id moves forward with each step, so if btn_mapping is found but
      // btn_mark_point is not, the message names btn_mark_point.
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

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_guide_got_it;
      MyTextView tvGuideGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideGotIt == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new CatchxBlackLayoutGuideSettingBtnDescProBinding((ConstraintLayout) rootView,
          btnMapping, btnMarkPoint, btnMissionDetection, btnMissionNast, btnPoint, btnReleaseHook,
          btnReturnHome, btnSetHome, btnStop, btnSwitchLight, btnSwitchSonar, llTop, tvGuideGotIt);
    }
    // Converts the numeric id of the first missing view into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
