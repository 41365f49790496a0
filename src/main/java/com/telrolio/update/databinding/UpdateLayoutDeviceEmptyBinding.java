/*
 * Binds the update_layout_device_empty layout, which exposes only its FrameLayout root and no
 * child views. inflate creates the tree without attaching, adds it to the parent by hand when
 * asked, and bind just checks and casts the root.
 */
package com.telrolio.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolio.update.R;

public final class UpdateLayoutDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UpdateLayoutDeviceEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateLayoutDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateLayoutDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_layout_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateLayoutDeviceEmptyBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, the only check is on the root itself; a null root throws
    // NullPointerException with the message "rootView", and a root that is not a FrameLayout fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UpdateLayoutDeviceEmptyBinding((FrameLayout) rootView);
  }
}
