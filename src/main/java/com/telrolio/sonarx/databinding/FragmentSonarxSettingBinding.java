/*
 * Holds typed references to the views of the fragment_sonarx_setting layout so callers can reach
 * them without looking them up. A caller gets an instance from inflate, which builds the layout
 * from its resource and hands the root to bind, or calls bind directly on a tree that already
 * exists. bind looks up the twenty-two required child ids one by one and constructs the object
 * only when all of them were found. Otherwise it throws, so no partly filled binding is ever
 * returned. Every field is final and set once in the private constructor, so the references never
 * change for the life of the instance.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SwitchButton;
import com.telrolio.sonarx.R;

public final class FragmentSonarxSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to FrameLayout, so a layout with any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is non-null once an instance exists, because bind refuses to construct
   * the binding when any lookup returns null.
   */
  @NonNull
  public final FrameLayout flChildSetting;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final RelativeLayout rlSonarAlarm;

  @NonNull
  public final RelativeLayout rlSonarDeep;

  @NonNull
  public final RelativeLayout rlSonarDeepUnit;

  @NonNull
  public final RelativeLayout rlSonarModel;

  @NonNull
  public final RelativeLayout rlSonarTemperatureUnit;

  @NonNull
  public final RelativeLayout rlSonarUserManual;

  /**
   * The lookup's generic result is cast to SwitchButton on assignment, so the layout must declare
   * these ids with that class or bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchButton switchApMode;

  @NonNull
  public final SwitchButton switchFilter;

  @NonNull
  public final SwitchButton switchSimulation;

  @NonNull
  public final SwitchButton switchSonarView;

  @NonNull
  public final SwitchButton switchSonaralarmFish;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDeepAlarm;

  @NonNull
  public final TextView tvDeepUnit;

  @NonNull
  public final TextView tvSonaralarmFish;

  @NonNull
  public final TextView tvSonarmodel;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed only as View, so callers need a cast to use anything beyond the View methods.
   */
  @NonNull
  public final View viewEnable;

  /**
   * Private so that bind is the only way to build an instance, which is what keeps the non-null
   * promise on every field.
   */
  private FragmentSonarxSettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flChildSetting, @NonNull LinearLayout linLayout,
      @NonNull RelativeLayout rlSonarAlarm, @NonNull RelativeLayout rlSonarDeep,
      @NonNull RelativeLayout rlSonarDeepUnit, @NonNull RelativeLayout rlSonarModel,
      @NonNull RelativeLayout rlSonarTemperatureUnit, @NonNull RelativeLayout rlSonarUserManual,
      @NonNull SwitchButton switchApMode, @NonNull SwitchButton switchFilter,
      @NonNull SwitchButton switchSimulation, @NonNull SwitchButton switchSonarView,
      @NonNull SwitchButton switchSonaralarmFish, @NonNull TextView tvBack,
      @NonNull TextView tvDeepAlarm, @NonNull TextView tvDeepUnit,
      @NonNull TextView tvSonaralarmFish, @NonNull TextView tvSonarmodel,
      @NonNull TextView tvTemperatureUnit, @NonNull TextView tvTitle, @NonNull TextView tvVersion,
      @NonNull View viewEnable) {
    this.rootView = rootView;
    this.flChildSetting = flChildSetting;
    this.linLayout = linLayout;
    this.rlSonarAlarm = rlSonarAlarm;
    this.rlSonarDeep = rlSonarDeep;
    this.rlSonarDeepUnit = rlSonarDeepUnit;
    this.rlSonarModel = rlSonarModel;
    this.rlSonarTemperatureUnit = rlSonarTemperatureUnit;
    this.rlSonarUserManual = rlSonarUserManual;
    this.switchApMode = switchApMode;
    this.switchFilter = switchFilter;
    this.switchSimulation = switchSimulation;
    this.switchSonarView = switchSonarView;
    this.switchSonaralarmFish = switchSonaralarmFish;
    this.tvBack = tvBack;
    this.tvDeepAlarm = tvDeepAlarm;
    this.tvDeepUnit = tvDeepUnit;
    this.tvSonaralarmFish = tvSonaralarmFish;
    this.tvSonarmodel = tvSonarmodel;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.viewEnable = viewEnable;
  }

  /**
   * The covariant return narrows View to FrameLayout, so callers can use the root as a FrameLayout
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSonarxSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSonarxSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand. The parent is still used to build the root's
    // layout params, and the inflater returns the layout's own root rather than the parent, which
    // bind needs for its casts.
    View root = inflater.inflate(R.layout.fragment_sonarx_setting, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout. Lookups run in the order of the fields, and the
   * first null ends the search.
   */
  @NonNull
  public static FragmentSonarxSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the message below reports.
    int id;
    missingId: {
      id = R.id.fl_child_setting;
      // findChildViewById searches the views beneath rootView for the id. A null result means the
      // layout has no view with that id.
      FrameLayout flChildSetting = ViewBindings.findChildViewById(rootView, id);
      if (flChildSetting == null) {
        break missingId;
      }

      id = R.id.lin_layout;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      id = R.id.rl_sonar_alarm;
      RelativeLayout rlSonarAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rlSonarAlarm == null) {
        break missingId;
      }

      id = R.id.rl_sonar_deep;
      RelativeLayout rlSonarDeep = ViewBindings.findChildViewById(rootView, id);
      if (rlSonarDeep == null) {
        break missingId;
      }

      id = R.id.rl_sonar_deep_unit;
      RelativeLayout rlSonarDeepUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlSonarDeepUnit == null) {
        break missingId;
      }

      id = R.id.rl_sonar_model;
      RelativeLayout rlSonarModel = ViewBindings.findChildViewById(rootView, id);
      if (rlSonarModel == null) {
        break missingId;
      }

      id = R.id.rl_sonar_temperature_unit;
      RelativeLayout rlSonarTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlSonarTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.rl_sonar_user_manual;
      RelativeLayout rlSonarUserManual = ViewBindings.findChildViewById(rootView, id);
      if (rlSonarUserManual == null) {
        break missingId;
      }

      id = R.id.switch_ap_mode;
      SwitchButton switchApMode = ViewBindings.findChildViewById(rootView, id);
      if (switchApMode == null) {
        break missingId;
      }

      id = R.id.switch_filter;
      SwitchButton switchFilter = ViewBindings.findChildViewById(rootView, id);
      if (switchFilter == null) {
        break missingId;
      }

      id = R.id.switch_simulation;
      SwitchButton switchSimulation = ViewBindings.findChildViewById(rootView, id);
      if (switchSimulation == null) {
        break missingId;
      }

      id = R.id.switch_sonarView;
      SwitchButton switchSonarView = ViewBindings.findChildViewById(rootView, id);
      if (switchSonarView == null) {
        break missingId;
      }

      id = R.id.switch_sonaralarm_fish;
      SwitchButton switchSonaralarmFish = ViewBindings.findChildViewById(rootView, id);
      if (switchSonaralarmFish == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_deepAlarm;
      TextView tvDeepAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepAlarm == null) {
        break missingId;
      }

      id = R.id.tv_deep_unit;
      TextView tvDeepUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeepUnit == null) {
        break missingId;
      }

      id = R.id.tv_sonaralarm_fish;
      TextView tvSonaralarmFish = ViewBindings.findChildViewById(rootView, id);
      if (tvSonaralarmFish == null) {
        break missingId;
      }

      id = R.id.tv_sonarmodel;
      TextView tvSonarmodel = ViewBindings.findChildViewById(rootView, id);
      if (tvSonarmodel == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_enable;
      View viewEnable = ViewBindings.findChildViewById(rootView, id);
      if (viewEnable == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded.
      return new FragmentSonarxSettingBinding((FrameLayout) rootView, flChildSetting, linLayout,
          rlSonarAlarm, rlSonarDeep, rlSonarDeepUnit, rlSonarModel, rlSonarTemperatureUnit,
          rlSonarUserManual, switchApMode, switchFilter, switchSimulation, switchSonarView,
          switchSonaralarmFish, tvBack, tvDeepAlarm, tvDeepUnit, tvSonaralarmFish, tvSonarmodel,
          tvTemperatureUnit, tvTitle, tvVersion, viewEnable);
    }
    // Example: if tv_deepAlarm were absent, the block breaks at the fifteenth lookup with id equal
    // to R.id.tv_deepAlarm, and getResourceName turns it into a package:id/tv_deepAlarm string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than later, when a field would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
