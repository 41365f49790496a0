/*
 * Typed view holder for the pro_fragment_setting_other layout. It exposes fourteen views as final
 * fields and holds one bindable click proxy. Its static factories inflate that layout or bind a
 * view already built from it, and every one ends in ViewDataBinding.inflateInternal or bind with
 * the same layout resource. The concrete subclass stores the proxy and routes taps to it.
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
import com.telrolio.catchxblack.pro.ui.setting.ProSettingOtherFragment;

public abstract class ProFragmentSettingOtherBinding extends ViewDataBinding {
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
  public final FrameLayout linSonar;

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

  /**
   * Null is accepted, and the getter returns whatever setClick last stored.
   */
  @Bindable
  protected ProSettingOtherFragment.ClickProxy mClick;

  /**
   * Stores views the subclass has located. Several parameters share a type, so the subclass's
   * super call must pass views in this exact order; a swap would still compile but bind the wrong
   * views.
   */
  protected ProFragmentSettingOtherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flCompass, AppCompatImageView ivMapHybrid,
      AppCompatImageView ivMapSatellite, AppCompatImageView ivMapTerrain, FrameLayout linQa,
      FrameLayout linQuickStart, FrameLayout linSonar, LinearLayout llMapHybrid,
      LinearLayout llMapSatellite, LinearLayout llMapTerrain, LinearLayout llMapType,
      TextView tvCompass, TextView tvQa, TextView tvVersionNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCompass = flCompass;
    this.ivMapHybrid = ivMapHybrid;
    this.ivMapSatellite = ivMapSatellite;
    this.ivMapTerrain = ivMapTerrain;
    this.linQa = linQa;
    this.linQuickStart = linQuickStart;
    this.linSonar = linSonar;
    this.llMapHybrid = llMapHybrid;
    this.llMapSatellite = llMapSatellite;
    this.llMapTerrain = llMapTerrain;
    this.llMapType = llMapType;
    this.tvCompass = tvCompass;
    this.tvQa = tvQa;
    this.tvVersionNum = tvVersionNum;
  }

  /**
   * Abstract so that the subclass can mark the value dirty and queue a rebind when it changes.
   */
  public abstract void setClick(@Nullable ProSettingOtherFragment.ClickProxy click);

  @Nullable
  public ProSettingOtherFragment.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ProFragmentSettingOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProFragmentSettingOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProFragmentSettingOtherBinding>inflateInternal(inflater, R.layout.pro_fragment_setting_other, root, attachToRoot, component);
  }

  @NonNull
  public static ProFragmentSettingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view comes back detached and the root element's layout
    // params are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProFragmentSettingOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means nothing is added to a parent.
    return ViewDataBinding.<ProFragmentSettingOtherBinding>inflateInternal(inflater, R.layout.pro_fragment_setting_other, null, false, component);
  }

  public static ProFragmentSettingOtherBinding bind(@NonNull View view) {
    // The view must have been inflated from pro_fragment_setting_other, since the cast in the
    // overload below assumes that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProFragmentSettingOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding. The cast holds because the layout id selects
    // this binding class.
    return (ProFragmentSettingOtherBinding)bind(component, view, R.layout.pro_fragment_setting_other);
  }
}
