/*
 * Declares the data-binding contract for the ship settings layout: eight public view fields plus
 * two bindable variables, a view model and a click proxy from the settings fragment. Concrete
 * behaviour for setting those variables is left to a subclass. Every static factory routes through
 * ViewDataBinding, inflateInternal for inflation and bind for existing views, passing the layout
 * ID and a binding component. The overloads without a component use DataBindingUtil's default
 * component. The getters return whatever was last stored in the protected fields.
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
import com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment;
import com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel;

public abstract class CatchxBlackFragmentSettingCatchxBinding extends ViewDataBinding {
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

  @Bindable
  protected CatchxBlackSettingViewModel mVm;

  /**
   * The click handler object the layout's binding expressions can call; assigned by the subclass
   * in setClick.
   */
  @Bindable
  protected SettingCatchxBlackFragment.ClickProxy mClick;

  /**
   * _localFieldCount is passed to the superclass, which sizes its tracking of observable fields;
   * the view arguments are the views already found by the subclass.
   */
  protected CatchxBlackFragmentSettingCatchxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clView, LinearLayout linLayout,
      FrameLayout settingShipContainer, TextView tvBack, ImageView tvShipBattery,
      ImageView tvShipControl, ImageView tvShipOther, TextView tvTitle) {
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

  @Nullable
  public CatchxBlackSettingViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract so that the implementing class both stores the view model and decides which dirty
   * flags to set and whether to request a rebind.
   */
  public abstract void setVm(@Nullable CatchxBlackSettingViewModel vm);

  @Nullable
  public SettingCatchxBlackFragment.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable SettingCatchxBlackFragment.ClickProxy click);

  @NonNull
  public static CatchxBlackFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the application's default binding component, which may be null if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatchxBlackFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the library creates for it,
    // attaching to the parent only when attachToParent is true.
    return ViewDataBinding.<CatchxBlackFragmentSettingCatchxBinding>inflateInternal(inflater, R.layout.catchx_black_fragment_setting_catchx, parent, attachToParent, component);
  }

  @NonNull
  public static CatchxBlackFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatchxBlackFragmentSettingCatchxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always detached: the parent is null and attach is false.
    return ViewDataBinding.<CatchxBlackFragmentSettingCatchxBinding>inflateInternal(inflater, R.layout.catchx_black_fragment_setting_catchx, null, false, component);
  }

  @NonNull
  public static CatchxBlackFragmentSettingCatchxBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatchxBlackFragmentSettingCatchxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks the library for the binding of this layout on the given view and casts it to this type.
    return (CatchxBlackFragmentSettingCatchxBinding)bind(component, view, R.layout.catchx_black_fragment_setting_catchx);
  }
}
