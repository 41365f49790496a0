/*
 * Typed view holder for the catchx_dialog_ekf layout, with a LinearLayout root, a CheckBox and an
 * OK TextView. inflate creates the views detached, adds them to the parent if asked, and always
 * returns through bind. Both entry points therefore share the same id checks.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;

public final class CatchxDialogEkfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbEkf;

  @NonNull
  public final TextView tvOk;

  private CatchxDialogEkfBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbEkf,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.cbEkf = cbEkf;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxDialogEkfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxDialogEkfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, as in the one-argument overload;
    // otherwise addView is called on null.
    View root = inflater.inflate(R.layout.catchx_dialog_ekf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxDialogEkfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // cb_ekf is checked before tv_ok, so a layout missing both reports cb_ekf.
    missingId: {
      id = R.id.cb_ekf;
      CheckBox cbEkf = ViewBindings.findChildViewById(rootView, id);
      if (cbEkf == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException.
      return new CatchxDialogEkfBinding((LinearLayout) rootView, cbEkf, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
