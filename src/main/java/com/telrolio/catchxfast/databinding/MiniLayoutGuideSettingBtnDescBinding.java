/*
 * Binds the guide overlay layout, a ConstraintLayout holding state buttons, check buttons, a plain
 * button, a top row and a dismiss text view, to typed fields. inflate creates the view tree and
 * hands its root to bind. bind resolves all ten children by id in a fixed order and builds the
 * object only when every one is found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id that failed. Callers can read every public field without null
 * checks, and getRoot exposes the ConstraintLayout for adding to a window or parent.
 */
package com.telrolio.catchxfast.databinding;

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
import com.telrolio.catchxfast.R;
import com.telrolio.droneBase.widget.StateButton;
import com.telrolio.droneBase.widget.StateCheckButton;

public final class MiniLayoutGuideSettingBtnDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StateButton btnMarkPoint;

  @NonNull
  public final StateCheckButton btnMissionDetection;

  @NonNull
  public final StateCheckButton btnPoint;

  @NonNull
  public final StateCheckButton btnReleaseHook;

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
   * Only bind calls this, and only after each of the ten lookups has returned a view.
   */
  private MiniLayoutGuideSettingBtnDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateButton btnMarkPoint, @NonNull StateCheckButton btnMissionDetection,
      @NonNull StateCheckButton btnPoint, @NonNull StateCheckButton btnReleaseHook,
      @NonNull AppCompatButton btnReturnHome, @NonNull StateButton btnSetHome,
      @NonNull StateButton btnStop, @NonNull StateCheckButton btnSwitchLight,
      @NonNull LinearLayout llTop, @NonNull MyTextView tvGuideGotIt) {
    this.rootView = rootView;
    this.btnMarkPoint = btnMarkPoint;
    this.btnMissionDetection = btnMissionDetection;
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
  public static MiniLayoutGuideSettingBtnDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout attributes that depend on a
    // container are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniLayoutGuideSettingBtnDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false and attaching is done by hand below, so parent only supplies
    // layout params at this point; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mini_layout_guide_setting_btn_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a layout missing a required id leaves an attached root
    // behind when it throws.
    return bind(root);
  }

  @NonNull
  public static MiniLayoutGuideSettingBtnDescBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this block by break jumps past the constructor call to the error lines with id set
    // to the lookup that came back null. For example, if the first eight buttons resolve but llTop
    // does not, id equals R.id.llTop at the break, the message names it, and tv_guide_got_it is
    // never checked.
    missingId: {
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
      // Typed as AppCompatButton while its neighbours are StateButton or StateCheckButton, so the
      // view declared under this id must be assignable to that type.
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

      // This id is looked up as R.id.llTop, so the layout must declare exactly that name for the
      // lookup to succeed.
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

      // The cast assumes the inflated root is a ConstraintLayout; a different root type fails here
      // with ClassCastException even when all ten children were found.
      return new MiniLayoutGuideSettingBtnDescBinding((ConstraintLayout) rootView, btnMarkPoint,
          btnMissionDetection, btnPoint, btnReleaseHook, btnReturnHome, btnSetHome, btnStop,
          btnSwitchLight, llTop, tvGuideGotIt);
    }
    // Runs only after a break, converting the failed numeric id into a readable resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
