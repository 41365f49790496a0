/*
 * Declares the data-binding type for the catchx_black_fragment_log_map layout, which exposes a
 * single Mapbox MapView and a bindable MapViewModel. setVm is abstract, so the concrete binding
 * decides how a new view model is applied to the views. The inflate and bind overloads either use
 * DataBindingUtil's default component or take one typed as Object. They then delegate to
 * ViewDataBinding's internal inflate or bind for this layout and return the result cast to this
 * type.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mapbox.maps.MapView;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.ui.viewmodel.MapViewModel;

/**
 * Abstract; the concrete binding for this layout supplies setVm and the binding logic.
 */
public abstract class CatchxBlackFragmentLogMapBinding extends ViewDataBinding {
  @NonNull
  public final MapView map;

  @Bindable
  protected MapViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete binding watches.
   */
  protected CatchxBlackFragmentLogMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MapView map) {
    super(_bindingComponent, _root, _localFieldCount);
    this.map = map;
  }

  /**
   * Accepts null, so callers can detach the view model from the layout.
   */
  public abstract void setVm(@Nullable MapViewModel vm);

  @Nullable
  public MapViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static CatchxBlackFragmentLogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CatchxBlackFragmentLogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and builds its binding; root is used for layout params and, when
    // attachToRoot is true, receives the inflated view.
    return ViewDataBinding.<CatchxBlackFragmentLogMapBinding>inflateInternal(inflater, R.layout.catchx_black_fragment_log_map, root, attachToRoot, component);
  }

  @NonNull
  public static CatchxBlackFragmentLogMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CatchxBlackFragmentLogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the result's root has no parent.
    return ViewDataBinding.<CatchxBlackFragmentLogMapBinding>inflateInternal(inflater, R.layout.catchx_black_fragment_log_map, null, false, component);
  }

  @NonNull
  public static CatchxBlackFragmentLogMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CatchxBlackFragmentLogMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout's id and casts it, so the view must come from
    // catchx_black_fragment_log_map.
    return (CatchxBlackFragmentLogMapBinding)bind(component, view, R.layout.catchx_black_fragment_log_map);
  }
}
