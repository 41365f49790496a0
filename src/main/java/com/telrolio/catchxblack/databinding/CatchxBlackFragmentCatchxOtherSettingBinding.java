/*
 * Declares the data-binding type for the catchx_black_fragment_catchx_other_setting layout. It
 * holds final references to thirteen views and a bindable click proxy from
 * CatchxOtherSettingFragment. setClick is abstract, so the concrete binding decides how a new
 * proxy is stored and rebound. The inflate and bind overloads either pass DataBindingUtil's
 * default component or take a component typed as Object. They then delegate to ViewDataBinding's
 * internal inflate or bind, which create the concrete binding for this layout and return it cast
 * to this type.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.ui.fragment.setting.CatchxOtherSettingFragment;

/**
 * Abstract because the per-layout subclass supplies setClick and the binding logic; callers work
 * with this type.
 */
public abstract class CatchxBlackFragmentCatchxOtherSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCompass;

  @NonNull
  public final AppCompatImageView ivMapHybrid;

  @NonNull
  public final AppCompatImageView ivMapSatellite;

  @NonNull
  public final AppCompatImageView ivMapTerrain;

  @NonNull
  public final FrameLayout linQa;

  @NonNull
  public final FrameLayout linQuickStart;

  @NonNull
  public final LinearLayout llMapHybrid;

  @NonNull
  public final LinearLayout llMapSatellite;

  @NonNull
  public final LinearLayout llMapTerrain;

  @NonNull
  public final LinearLayout llMapType;

  @NonNull
  public final TextView tvCompass;

  @NonNull
  public final TextView tvQa;

  @NonNull
  public final TextView tvVersionNum;

  @Bindable
  protected CatchxOtherSettingFragment.ClickProxy mClick;

  /**
   * The view arguments are passed in a fixed order that the subclass must match, and
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected CatchxBlackFragmentCatchxOtherSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flCompass, AppCompatImageView ivMapHybrid,
      AppCompatImageView ivMapSatellite, AppCompatImageView ivMapTerrain, FrameLayout linQa,
      FrameLayout linQuickStart, LinearLayout llMapHybrid, LinearLayout llMapSatellite,
      LinearLayout llMapTerrain, LinearLayout llMapType, TextView tvCompass, TextView tvQa,
      TextView tvVersionNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCompass = flCompass;
    this.ivMapHybrid = ivMapHybrid;
    this.ivMapSatellite = ivMapSatellite;
    this.ivMapTerrain = ivMapTerrain;
    this.linQa = linQa;
    this.linQuickStart = linQuickStart;
    this.llMapHybrid = llMapHybrid;
    this.llMapSatellite = llMapSatellite;
    this.llMapTerrain = llMapTerrain;
    this.llMapType = llMapType;
    this.tvCompass = tvCompass;
    this.tvQa = tvQa;
    this.tvVersionNum = tvVersionNum;
  }

  /**
   * Setting null is allowed; a binding holding a null proxy ignores clicks instead of failing.
   */
  public abstract void setClick(@Nullable CatchxOtherSettingFragment.ClickProxy click);

  @Nullable
  public CatchxOtherSettingFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static CatchxBlackFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CatchxBlackFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and builds the matching binding; when attachToRoot is true the inflated
    // view is added to root.
    return ViewDataBinding.<CatchxBlackFragmentCatchxOtherSettingBinding>inflateInternal(inflater, R.layout.catchx_black_fragment_catchx_other_setting, root, attachToRoot, component);
  }

  @NonNull
  public static CatchxBlackFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above but with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CatchxBlackFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attach set to false, so the returned binding's root is
    // detached and has no parent layout params.
    return ViewDataBinding.<CatchxBlackFragmentCatchxOtherSettingBinding>inflateInternal(inflater, R.layout.catchx_black_fragment_catchx_other_setting, null, false, component);
  }

  @NonNull
  public static CatchxBlackFragmentCatchxOtherSettingBinding bind(@NonNull View view) {
    // Binds an existing view using the default component; the view must have been inflated from
    // this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CatchxBlackFragmentCatchxOtherSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding by this layout's id and casts it, so passing a view from another layout
    // does not produce a binding of this type.
    return (CatchxBlackFragmentCatchxOtherSettingBinding)bind(component, view, R.layout.catchx_black_fragment_catchx_other_setting);
  }
}
