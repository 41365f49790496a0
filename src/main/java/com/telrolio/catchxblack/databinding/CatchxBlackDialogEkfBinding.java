/*
 * Binds the catchx_black_dialog_ekf layout: a LinearLayout root with the cb_ekf check box and the
 * tv_ok text view. inflate creates the tree and calls bind, which finds both children before
 * calling the private constructor. A missing child causes a NullPointerException naming its ID.
 */
package com.telrolio.catchxblack.databinding;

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

import com.telrolio.catchxblack.R;

public final class CatchxBlackDialogEkfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbEkf;

  @NonNull
  public final TextView tvOk;

  /**
   * Called only from bind, after both children were found.
   */
  private CatchxBlackDialogEkfBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbEkf,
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
  public static CatchxBlackDialogEkfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogEkfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.catchx_black_dialog_ekf, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogEkfBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The first failed lookup breaks out with id holding that view's ID. If both lookups succeed,
    // the return inside the block is reached.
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

      // The cast throws a ClassCastException if the layout root is not a LinearLayout.
      return new CatchxBlackDialogEkfBinding((LinearLayout) rootView, cbEkf, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
