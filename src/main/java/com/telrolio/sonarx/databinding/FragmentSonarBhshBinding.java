/*
 * Binds the seventeen child views of R.layout.fragment_sonar_bhsh under a ConstraintLayout root,
 * among them the custom widgets SwitchButton, VerticalSeekBar, BatteryView and WifiSignalView.
 * Inflate creates the tree and passes its root to bind. Bind looks up every child in a fixed order
 * and constructs the binding only after all seventeen are found. The private constructor copies
 * each reference into a final public field, so callers read views straight from the binding
 * without further lookups and none of the fields is ever null.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SwitchButton;
import com.telrolio.sonarx.R;
import com.telrolio.sonarx.widget.BatteryView;
import com.telrolio.sonarx.widget.VerticalSeekBar;
import com.telrolio.sonarx.widget.WifiSignalView;

public final class FragmentSonarBhshBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. It is the view handed to bind, not one found
   * by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton btnSwitchShowfish;

  @NonNull
  public final AppCompatCheckBox cbSensitive;

  @NonNull
  public final FrameLayout flFishingDetector;

  @NonNull
  public final ImageView imageSetting;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final WifiSignalView ivWifi;

  @NonNull
  public final LinearLayout llParamSetting;

  /**
   * Held as a LinearLayout, so the view under rl_sonar_top must be a LinearLayout or a subclass,
   * or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout rlSonarTop;

  @NonNull
  public final VerticalSeekBar sbSensitive;

  @NonNull
  public final FrameLayout soanrxsettframe;

  @NonNull
  public final BatteryView tvBattery;

  @NonNull
  public final TextView tvBigDeep;

  @NonNull
  public final TextView tvBigTemp;

  /**
   * Typed FrameLayout, so the view under tv_connect_state must be a FrameLayout or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final FrameLayout tvConnectState;

  @NonNull
  public final TextView tvDeep;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvWaterTemperature;

  /**
   * Argument order must match the field list. Several parameters share a type (five TextViews,
   * three FrameLayouts, two ImageViews, two LinearLayouts), so swapping two of the same type still
   * compiles but binds the wrong view to a field.
   */
  private FragmentSonarBhshBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton btnSwitchShowfish, @NonNull AppCompatCheckBox cbSensitive,
      @NonNull FrameLayout flFishingDetector, @NonNull ImageView imageSetting,
      @NonNull ImageView ivFinish, @NonNull WifiSignalView ivWifi,
      @NonNull LinearLayout llParamSetting, @NonNull LinearLayout rlSonarTop,
      @NonNull VerticalSeekBar sbSensitive, @NonNull FrameLayout soanrxsettframe,
      @NonNull BatteryView tvBattery, @NonNull TextView tvBigDeep, @NonNull TextView tvBigTemp,
      @NonNull FrameLayout tvConnectState, @NonNull TextView tvDeep, @NonNull TextView tvShow,
      @NonNull TextView tvWaterTemperature) {
    this.rootView = rootView;
    this.btnSwitchShowfish = btnSwitchShowfish;
    this.cbSensitive = cbSensitive;
    this.flFishingDetector = flFishingDetector;
    this.imageSetting = imageSetting;
    this.ivFinish = ivFinish;
    this.ivWifi = ivWifi;
    this.llParamSetting = llParamSetting;
    this.rlSonarTop = rlSonarTop;
    this.sbSensitive = sbSensitive;
    this.soanrxsettframe = soanrxsettframe;
    this.tvBattery = tvBattery;
    this.tvBigDeep = tvBigDeep;
    this.tvBigTemp = tvBigTemp;
    this.tvConnectState = tvConnectState;
    this.tvDeep = tvDeep;
    this.tvShow = tvShow;
    this.tvWaterTemperature = tvWaterTemperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSonarBhshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSonarBhshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the call returns the layout's own root rather than the parent; bind needs
    // that root. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_sonar_bhsh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSonarBhshBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    // Lookups run in constructor-parameter order, and id always holds the id of the current
    // lookup. If tv_big_deep and tv_show were both absent, the block exits at tv_big_deep with id
    // set to it, and the later checks never run.
    missingId: {
      id = R.id.btnSwitchShowfish;
      // FindChildViewById returns its generic type through an unchecked cast, so the assignment to
      // SwitchButton performs the real cast. A view of another class under this id throws
      // ClassCastException instead of yielding null. The same holds for every lookup below.
      SwitchButton btnSwitchShowfish = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchShowfish == null) {
        break missingId;
      }

      id = R.id.cb_sensitive;
      AppCompatCheckBox cbSensitive = ViewBindings.findChildViewById(rootView, id);
      if (cbSensitive == null) {
        break missingId;
      }

      id = R.id.fl_fishing_detector;
      FrameLayout flFishingDetector = ViewBindings.findChildViewById(rootView, id);
      if (flFishingDetector == null) {
        break missingId;
      }

      id = R.id.image_setting;
      ImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageSetting == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      WifiSignalView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_param_setting;
      LinearLayout llParamSetting = ViewBindings.findChildViewById(rootView, id);
      if (llParamSetting == null) {
        break missingId;
      }

      id = R.id.rl_sonar_top;
      LinearLayout rlSonarTop = ViewBindings.findChildViewById(rootView, id);
      if (rlSonarTop == null) {
        break missingId;
      }

      id = R.id.sb_sensitive;
      VerticalSeekBar sbSensitive = ViewBindings.findChildViewById(rootView, id);
      if (sbSensitive == null) {
        break missingId;
      }

      id = R.id.soanrxsettframe;
      FrameLayout soanrxsettframe = ViewBindings.findChildViewById(rootView, id);
      if (soanrxsettframe == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      BatteryView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_big_deep;
      TextView tvBigDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvBigDeep == null) {
        break missingId;
      }

      id = R.id.tv_big_temp;
      TextView tvBigTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBigTemp == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      FrameLayout tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_deep;
      TextView tvDeep = ViewBindings.findChildViewById(rootView, id);
      if (tvDeep == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_water_temperature;
      TextView tvWaterTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterTemperature == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A layout whose root isn't a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new FragmentSonarBhshBinding((ConstraintLayout) rootView, btnSwitchShowfish,
          cbSensitive, flFishingDetector, imageSetting, ivFinish, ivWifi, llParamSetting, rlSonarTop,
          sbSensitive, soanrxsettframe, tvBattery, tvBigDeep, tvBigTemp, tvConnectState, tvDeep,
          tvShow, tvWaterTemperature);
    }
    // GetResourceName turns the int id into its full name, of the form package:id/entry, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
