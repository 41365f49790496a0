/*
 * Turns the catchx_black_layout_guide_setting_btn_desc layout into one object holding typed
 * references to its root and its eleven required child views. Calls run inflate(inflater) to
 * inflate(inflater, parent, attach) to bind(root) to the private constructor. bind can also be
 * called alone on a view tree that already exists. bind either finds every view and builds the
 * binding or throws, so a binding that exists never has a null field. All fields are final and set
 * once.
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

public final class CatchxBlackLayoutGuideSettingBtnDescBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Declared as AppCompatButton, not as a StateButton or StateCheckButton like the others, so only
   * AppCompatButton methods are reachable through this field.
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
  public final LinearLayout llTop;

  @NonNull
  public final MyTextView tvGuideGotIt;

  /**
   * Private, so every instance comes from bind after each argument has been checked for null.
   */
  private CatchxBlackLayoutGuideSettingBtnDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateButton btnMarkPoint, @NonNull StateCheckButton btnMissionDetection,
      @NonNull StateCheckButton btnMissionNast, @NonNull StateCheckButton btnPoint,
      @NonNull StateCheckButton btnReleaseHook, @NonNull AppCompatButton btnReturnHome,
      @NonNull StateButton btnSetHome, @NonNull StateButton btnStop,
      @NonNull StateCheckButton btnSwitchLight, @NonNull LinearLayout llTop,
      @NonNull MyTextView tvGuideGotIt) {
    this.rootView = rootView;
    this.btnMarkPoint = btnMarkPoint;
    this.btnMissionDetection = btnMissionDetection;
    this.btnMissionNast = btnMissionNast;
    this.btnPoint = btnPoint;
    this.btnReleaseHook = btnReleaseHook;
    this.btnReturnHome = btnReturnHome;
    this.btnSetHome = btnSetHome;
    this.btnStop = btnStop;
    this.btnSwitchLight = btnSwitchLight;
    this.llTop = llTop;
    this.tvGuideGotIt = tvGuideGotIt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackLayoutGuideSettingBtnDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLayoutGuideSettingBtnDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params and the inflater
    // returns the layout's own root rather than the parent, which is the view bind must cast and
    // search.
    View root = inflater.inflate(R.layout.catchx_black_layout_guide_setting_btn_desc, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLayoutGuideSettingBtnDescBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw after it, skipping the
    // constructor; reaching the return means all eleven views were found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so with both btn_point and
      // btn_stop absent the error names btn_point only.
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

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here even after every child was found.
      return new CatchxBlackLayoutGuideSettingBtnDescBinding((ConstraintLayout) rootView,
          btnMarkPoint, btnMissionDetection, btnMissionNast, btnPoint, btnReleaseHook,
          btnReturnHome, btnSetHome, btnStop, btnSwitchLight, llTop, tvGuideGotIt);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like ":id/btn_mark_point" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
