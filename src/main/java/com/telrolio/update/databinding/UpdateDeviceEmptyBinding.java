/*
 * Wraps the update_device_empty layout, exposing only its ConstraintLayout root since no child
 * views are bound. inflate builds the tree, attaches it only when asked, and bind null-checks and
 * casts the root.
 */
package com.telrolio.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolio.update.R;

public final class UpdateDeviceEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private UpdateDeviceEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDeviceEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout's own root; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.update_device_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDeviceEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only thing that rejects a null root, since casting
    // null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UpdateDeviceEmptyBinding((ConstraintLayout) rootView);
  }
}
