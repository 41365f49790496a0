/*
 * Wraps the mini_ble_scan_dialog layout, whose root is a CardView, and exposes only that root with
 * no child references. inflate inflates unattached, adds the root to the parent if asked, and then
 * hands it to bind.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.telrolio.catchxfast.R;

public final class MiniBleScanDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private MiniBleScanDialogBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniBleScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniBleScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mini_ble_scan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniBleScanDialogBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter, instead of producing a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CardView fails this cast with ClassCastException.
    return new MiniBleScanDialogBinding((CardView) rootView);
  }
}
