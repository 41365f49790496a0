/*
 * Declares the data-binding base for the fast_fragment_setting_catchx layout, with public
 * references to its views and two bindable variables: a FastSettingViewModel and a
 * SettingCatchxFragment.ClickProxy. The setters are abstract and supplied by a subclass, while the
 * getters here only return the stored fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, using the default
 * binding component when none is given.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment;
import com.telrolio.catchxfast.ui.viewmodel.FastSettingViewModel;

public abstract class FastFragmentSettingCatchxBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final FrameLayout settingShipContainer;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final ImageView tvShipBattery;

  @NonNull
  public final ImageView tvShipControl;

  @NonNull
  public final ImageView tvShipOther;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass setter and read by getVm. It stays null until a view model is set.
   */
  @Bindable
  protected FastSettingViewModel mVm;

  /**
   * Read at click time by the subclass callbacks, so replacing it changes which handler receives
   * later clicks.
   */
  @Bindable
  protected SettingCatchxFragment.ClickProxy mClick;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable local fields the
   * binding tracks. The view arguments are stored unchanged.
   */
  protected FastFragmentSettingCatchxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clView, LinearLayout linLayout, FrameLayout settingShipContainer,
      TextView tvBack, ImageView tvShipBattery, ImageView tvShipControl, ImageView tvShipOther,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clView = clView;
    this.linLayout = linLayout;
    this.settingShipContainer = settingShipContainer;
    this.tvBack = tvBack;
    this.tvShipBattery = tvShipBattery;
    this.tvShipControl = tvShipControl;
    this.tvShipOther = tvShipOther;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable FastSettingViewModel vm);

  @Nullable
  public FastSettingViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable SettingCatchxFragment.ClickProxy click);

  @Nullable
  public SettingCatchxFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FastFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for this layout id, cast
    // to this abstract type.
    return ViewDataBinding.<FastFragmentSettingCatchxBinding>inflateInternal(inflater, R.layout.fast_fragment_setting_catchx, parent, attachToParent, component);
  }

  @NonNull
  public static FastFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FastFragmentSettingCatchxBinding>inflateInternal(inflater, R.layout.fast_fragment_setting_catchx, null, false, component);
  }

  @NonNull
  public static FastFragmentSettingCatchxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastFragmentSettingCatchxBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for an already inflated root of
    // this layout.
    return (FastFragmentSettingCatchxBinding)bind(component, view, R.layout.fast_fragment_setting_catchx);
  }
}
