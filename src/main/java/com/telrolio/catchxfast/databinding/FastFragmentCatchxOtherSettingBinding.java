/*
 * Declares the settings screen's binding type. It exposes its views as final fields and holds one
 * bindable variable, the click handler object. The concrete behaviour, setting the variable and
 * wiring clicks, is left to a subclass through the abstract setClick. The static inflate and bind
 * methods route through the data binding library, which picks the implementation from the layout
 * resource. The overloads without a component argument pass the library's default component.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.ui.fragment.setting.CatchxOtherSettingFragment;
import com.ruffian.library.widget.RTextView;

/**
 * Abstract because setClick and the rebind logic live in the implementing subclass; callers get
 * instances only from the static factories.
 */
public abstract class FastFragmentCatchxOtherSettingBinding extends ViewDataBinding {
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
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBleScan;

  @NonNull
  public final TextView tvCompass;

  @NonNull
  public final RTextView tvConnectBle;

  @NonNull
  public final RTextView tvConnectWifi;

  @NonNull
  public final TextView tvQa;

  @NonNull
  public final TextView tvVersionNum;

  /**
   * Read by the subclass when a click happens, so it may be null until setClick is called.
   */
  @Bindable
  protected CatchxOtherSettingFragment.ClickProxy mClick;

  /**
   * _localFieldCount is passed to the superclass, which uses it to size its tracking of observable
   * fields.
   */
  protected FastFragmentCatchxOtherSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flCompass, AppCompatImageView ivMapHybrid,
      AppCompatImageView ivMapSatellite, AppCompatImageView ivMapTerrain, FrameLayout linQa,
      FrameLayout linQuickStart, LinearLayout llMapHybrid, LinearLayout llMapSatellite,
      LinearLayout llMapTerrain, LinearLayout llMapType, NestedScrollView scrollView,
      TextView tvBleScan, TextView tvCompass, RTextView tvConnectBle, RTextView tvConnectWifi,
      TextView tvQa, TextView tvVersionNum) {
    // The superclass must be set up before the view fields are assigned.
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
    this.scrollView = scrollView;
    this.tvBleScan = tvBleScan;
    this.tvCompass = tvCompass;
    this.tvConnectBle = tvConnectBle;
    this.tvConnectWifi = tvConnectWifi;
    this.tvQa = tvQa;
    this.tvVersionNum = tvVersionNum;
  }

  /**
   * Implementations store the handler and request a rebind; passing null leaves the bound views
   * with no action on click.
   */
  public abstract void setClick(@Nullable CatchxOtherSettingFragment.ClickProxy click);

  @Nullable
  public CatchxOtherSettingFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static FastFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding class the library maps to it;
    // with attachToRoot true, root must be non-null.
    return ViewDataBinding.<FastFragmentCatchxOtherSettingBinding>inflateInternal(inflater, R.layout.fast_fragment_catchx_other_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FastFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FastFragmentCatchxOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent for layout params.
    return ViewDataBinding.<FastFragmentCatchxOtherSettingBinding>inflateInternal(inflater, R.layout.fast_fragment_catchx_other_setting, null, false, component);
  }

  public static FastFragmentCatchxOtherSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FastFragmentCatchxOtherSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this layout; the library chooses the binding by the
    // layout id given here.
    return (FastFragmentCatchxOtherSettingBinding)bind(component, view, R.layout.fast_fragment_catchx_other_setting);
  }
}
