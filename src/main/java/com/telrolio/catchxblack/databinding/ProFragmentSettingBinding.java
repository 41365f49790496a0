/*
 * Typed view holder for the pro_fragment_setting layout. It exposes eight views as final fields
 * and holds two bindable variables, a settings view model and a click proxy. Its static factories
 * either inflate that layout or attach to a view already built from it. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource, and the concrete subclass
 * decides whether setting a variable schedules a rebind.
 */
package com.telrolio.catchxblack.databinding;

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

import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment;
import com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel;

public abstract class ProFragmentSettingBinding extends ViewDataBinding {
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
   * setVm is abstract, so the subclass decides whether a new view model marks anything dirty.
   */
  @Bindable
  protected CatchxBlackSettingViewModel mVm;

  /**
   * Target of the screen's click callbacks. The setter's annotation allows null.
   */
  @Bindable
  protected ProSettingFragment.ClickProxy mClick;

  /**
   * Stores views the subclass has already located and does no lookup itself. _localFieldCount
   * tells the base class how many observable fields it must watch.
   */
  protected ProFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setVm(@Nullable CatchxBlackSettingViewModel vm);

  @Nullable
  public CatchxBlackSettingViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable ProSettingFragment.ClickProxy click);

  @Nullable
  public ProSettingFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ProFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default DataBindingComponent, so this binding uses the same
    // component as other bindings that take the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProFragmentSettingBinding>inflateInternal(inflater, R.layout.pro_fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ProFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and the root element's layout
    // params are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means nothing is added to a parent.
    return ViewDataBinding.<ProFragmentSettingBinding>inflateInternal(inflater, R.layout.pro_fragment_setting, null, false, component);
  }

  public static ProFragmentSettingBinding bind(@NonNull View view) {
    // The view must have been inflated from pro_fragment_setting, since the cast in the overload
    // below assumes that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProFragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding. The cast holds because the layout id selects
    // this binding class.
    return (ProFragmentSettingBinding)bind(component, view, R.layout.pro_fragment_setting);
  }
}
