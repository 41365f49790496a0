/*
 * Declares the view fields and two bindable variables for activity_device_update, a stepped screen
 * whose step1 to step6 sections, progress bar, animation, upload time text and buttons are exposed
 * as public final fields. A concrete subclass implements setVm and setClick; this class stores mVm
 * and mClick for the getters. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * the activity_device_update layout id, and each bind overload ends in ViewDataBinding.bind. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent, so the deprecated
 * component-taking variants do the work.
 */
package com.telrolio.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrolio.update.R;
import com.telrolio.update.ui.activity.DeviceUpdateActivity;
import com.telrolio.update.viewmodel.UpdateViewModel;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityDeviceUpdateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout step1Layout;

  @NonNull
  public final LinearLayout step2Layout;

  @NonNull
  public final RTextView step3Control;

  @NonNull
  public final ImageView step3Img;

  @NonNull
  public final LinearLayout step3Layout;

  @NonNull
  public final CircleProgressBar step3Progress;

  @NonNull
  public final TextView step3Tip;

  @NonNull
  public final LinearLayout step4Layout;

  @NonNull
  public final LottieAnimationView step4LottieAnimation;

  @NonNull
  public final TextView step4UploadTime;

  @NonNull
  public final LinearLayout step5Layout;

  @NonNull
  public final LinearLayout step6Layout;

  @NonNull
  public final RTextView step6Retry;

  @NonNull
  public final RTextView stepNext;

  @NonNull
  public final TextView tvStep;

  /**
   * View model given to setVm; getVm returns null until one is set.
   */
  @Bindable
  protected UpdateViewModel mVm;

  /**
   * Object whose methods the concrete subclass calls when bound views are tapped; while it is
   * null, taps do nothing.
   */
  @Bindable
  protected DeviceUpdateActivity.ClickProxy mClick;

  /**
   * The views arrive already found by the subclass; _localFieldCount tells the base class how many
   * observable fields it tracks, and the subclass passes 0.
   */
  protected ActivityDeviceUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout step1Layout, LinearLayout step2Layout, RTextView step3Control,
      ImageView step3Img, LinearLayout step3Layout, CircleProgressBar step3Progress,
      TextView step3Tip, LinearLayout step4Layout, LottieAnimationView step4LottieAnimation,
      TextView step4UploadTime, LinearLayout step5Layout, LinearLayout step6Layout,
      RTextView step6Retry, RTextView stepNext, TextView tvStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.step1Layout = step1Layout;
    this.step2Layout = step2Layout;
    this.step3Control = step3Control;
    this.step3Img = step3Img;
    this.step3Layout = step3Layout;
    this.step3Progress = step3Progress;
    this.step3Tip = step3Tip;
    this.step4Layout = step4Layout;
    this.step4LottieAnimation = step4LottieAnimation;
    this.step4UploadTime = step4UploadTime;
    this.step5Layout = step5Layout;
    this.step6Layout = step6Layout;
    this.step6Retry = step6Retry;
    this.stepNext = stepNext;
    this.tvStep = tvStep;
  }

  /**
   * Implemented by the subclass, which decides whether storing a new model triggers a rebind.
   */
  public abstract void setVm(@Nullable UpdateViewModel vm);

  @Nullable
  public UpdateViewModel getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable DeviceUpdateActivity.ClickProxy click);

  @Nullable
  public DeviceUpdateActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the application-wide default component, so the four-argument overload does the actual
    // inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates activity_device_update through the data binding machinery and
    // returns the binding typed as this class.
    return ViewDataBinding.<ActivityDeviceUpdateBinding>inflateInternal(inflater, R.layout.activity_device_update, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false yields a standalone root; the caller must place it, for
    // example with setContentView.
    return ViewDataBinding.<ActivityDeviceUpdateBinding>inflateInternal(inflater, R.layout.activity_device_update, null, false, component);
  }

  public static ActivityDeviceUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id on an existing view; the cast
    // assumes the view was inflated from activity_device_update.
    return (ActivityDeviceUpdateBinding)bind(component, view, R.layout.activity_device_update);
  }
}
