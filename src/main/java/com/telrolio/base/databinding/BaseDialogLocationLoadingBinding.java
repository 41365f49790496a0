/*
 * Binds the base_dialog_location_loading layout: a LinearLayout root with one TextView for the
 * loading text. bind exposes the root twice, as getRoot() and as dialogView, and requires only
 * tv_loading to be present among the children.
 */
package com.telrolio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.R;

public final class BaseDialogLocationLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as getRoot(). bind takes it from rootView itself, not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView tvLoading;

  private BaseDialogLocationLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogLocationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams from its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogLocationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the LinearLayout root as the return value, so bind can cast it. addView
    // then attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.base_dialog_location_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogLocationLoadingBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a LinearLayout. This happens
    // before the tv_loading check.
    LinearLayout dialogView = (LinearLayout) rootView;

    // findChildViewById searches below rootView, so tv_loading must be a descendant. If it is
    // absent, the exception names it.
    int id = R.id.tv_loading;
    TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
    if (tvLoading == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BaseDialogLocationLoadingBinding((LinearLayout) rootView, dialogView, tvLoading);
  }
}
