/*
 * Declares the data-binding class for the catchx_black_activity_catchx_black screen: one final
 * field per view in the layout, plus a bindable click-proxy variable typed to
 * CatchXBlackActivity.ClickProxy. Unlike the plain view bindings, it does no lookups itself. Every
 * inflate and bind overload hands the layout ID to the ViewDataBinding and DataBindingUtil
 * machinery, which creates the concrete binding and supplies the views through the protected
 * constructor. The overloads taking a component do the work, and the shorter ones fill in
 * DataBindingUtil's default component. The click variable is written only through the abstract
 * setClick.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.ui.activity.CatchXBlackActivity;
import com.telrolio.catchxblack.widget.Nest2StateView;
import com.telrolio.droneBase.widget.StateButton;
import com.telrolio.droneBase.widget.StateCheckButton;

/**
 * Abstract because setClick has no body here; instances come from the static inflate and bind
 * methods.
 */
public abstract class CatchxBlackActivityCatchxBlackBinding extends ViewDataBinding {
  /**
   * Each public view field is set once in the constructor and annotated non-null, so callers may
   * use them without checks after binding.
   */
  @NonNull
  public final ConstraintLayout bottomState;

  @NonNull
  public final StateCheckButton btnEditPoint;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final ImageView btnLog;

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

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final StateButton btnStop;

  @NonNull
  public final StateCheckButton btnSwitchLight;

  @NonNull
  public final ConstraintLayout clEditPoints;

  @NonNull
  public final FrameLayout clPointContainer;

  @NonNull
  public final CardView cvStart;

  @NonNull
  public final FrameLayout flMapContainer;

  @NonNull
  public final FrameLayout flSettingContainer;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView ivEkfInfo;

  @NonNull
  public final ImageView ivHomeMarker;

  @NonNull
  public final ImageView ivMappointtarget;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivWifiState;

  @NonNull
  public final RelativeLayout linCatchx;

  @NonNull
  public final View linLine1;

  @NonNull
  public final View linLine2;

  @NonNull
  public final LinearLayout linRight;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final LottieAnimationView lottieTaskSetHome;

  @NonNull
  public final RelativeLayout rlBgAlpha;

  @NonNull
  public final TextView shipspeed;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEditPointCancel;

  @NonNull
  public final TextView tvEditPointCheckNum;

  @NonNull
  public final TextView tvEditPointDelete;

  @NonNull
  public final ImageView tvReset;

  @NonNull
  public final TextView tvSatellite;

  @NonNull
  public final TextView tvShipState;

  @NonNull
  public final View viewEmpty;

  @NonNull
  public final Nest2StateView viewNest2State;

  @Bindable
  protected CatchXBlackActivity.ClickProxy mClick;

  /**
   * Receives the views in the same order the fields are declared. The first three arguments go to
   * ViewDataBinding before any field is assigned.
   */
  protected CatchxBlackActivityCatchxBlackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomState, StateCheckButton btnEditPoint,
      ImageView btnLocation, ImageView btnLog, StateButton btnMarkPoint,
      StateCheckButton btnMissionDetection, StateCheckButton btnMissionNast,
      StateCheckButton btnPoint, StateCheckButton btnReleaseHook, AppCompatButton btnReturnHome,
      StateButton btnSetHome, TextView btnStart, StateButton btnStop,
      StateCheckButton btnSwitchLight, ConstraintLayout clEditPoints,
      FrameLayout clPointContainer, CardView cvStart, FrameLayout flMapContainer,
      FrameLayout flSettingContainer, ImageView imgSetting, ImageView ivEkfInfo,
      ImageView ivHomeMarker, ImageView ivMappointtarget, ImageView ivQuit,
      ImageView ivWifiState, RelativeLayout linCatchx, View linLine1, View linLine2,
      LinearLayout linRight, ConstraintLayout llTop, LottieAnimationView lottieTaskSetHome,
      RelativeLayout rlBgAlpha, TextView shipspeed, TextView tvBatteryPercent, TextView tvDistance,
      TextView tvEditPointCancel, TextView tvEditPointCheckNum, TextView tvEditPointDelete,
      ImageView tvReset, TextView tvSatellite, TextView tvShipState, View viewEmpty,
      Nest2StateView viewNest2State) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomState = bottomState;
    this.btnEditPoint = btnEditPoint;
    this.btnLocation = btnLocation;
    this.btnLog = btnLog;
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
    this.clEditPoints = clEditPoints;
    this.clPointContainer = clPointContainer;
    this.cvStart = cvStart;
    this.flMapContainer = flMapContainer;
    this.flSettingContainer = flSettingContainer;
    this.imgSetting = imgSetting;
    this.ivEkfInfo = ivEkfInfo;
    this.ivHomeMarker = ivHomeMarker;
    this.ivMappointtarget = ivMappointtarget;
    this.ivQuit = ivQuit;
    this.ivWifiState = ivWifiState;
    this.linCatchx = linCatchx;
    this.linLine1 = linLine1;
    this.linLine2 = linLine2;
    this.linRight = linRight;
    this.llTop = llTop;
    this.lottieTaskSetHome = lottieTaskSetHome;
    this.rlBgAlpha = rlBgAlpha;
    this.shipspeed = shipspeed;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvDistance = tvDistance;
    this.tvEditPointCancel = tvEditPointCancel;
    this.tvEditPointCheckNum = tvEditPointCheckNum;
    this.tvEditPointDelete = tvEditPointDelete;
    this.tvReset = tvReset;
    this.tvSatellite = tvSatellite;
    this.tvShipState = tvShipState;
    this.viewEmpty = viewEmpty;
    this.viewNest2State = viewNest2State;
  }

  /**
   * Abstract, so the concrete binding decides how the proxy is stored and applied; the annotation
   * allows passing null.
   */
  public abstract void setClick(@Nullable CatchXBlackActivity.ClickProxy click);

  /**
   * Returns mClick as it stands, which is null until a proxy has been stored.
   */
  @Nullable
  public CatchXBlackActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot is passed straight to inflation rather
   * than handled by a separate addView call as in the view bindings.
   */
  @NonNull
  public static CatchxBlackActivityCatchxBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatchxBlackActivityCatchxBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its ID and returns the binding typed to this class.
    return ViewDataBinding.<CatchxBlackActivityCatchxBlackBinding>inflateInternal(inflater, R.layout.catchx_black_activity_catchx_black, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and unattached, using the default component.
   */
  @NonNull
  public static CatchxBlackActivityCatchxBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatchxBlackActivityCatchxBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflater does not build layout params from the root's layout_
    // attributes, so the container it is later added to decides them.
    return ViewDataBinding.<CatchxBlackActivityCatchxBlackBinding>inflateInternal(inflater, R.layout.catchx_black_activity_catchx_black, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component.
   */
  public static CatchxBlackActivityCatchxBlackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatchxBlackActivityCatchxBlackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the data-binding library which binding to build for the view, and the
    // result is cast to this class.
    return (CatchxBlackActivityCatchxBlackBinding)bind(component, view, R.layout.catchx_black_activity_catchx_black);
  }
}
