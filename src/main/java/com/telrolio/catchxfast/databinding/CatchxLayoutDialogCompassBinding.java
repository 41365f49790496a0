/*
 * Typed view holder for the catchx_layout_dialog_compass layout: a RelativeLayout root with a
 * close TextView, an ImageView and a tip TextView. The inflate overloads build the tree and return
 * through bind, which finds all three by id and hands them to the private constructor.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;

public final class CatchxLayoutDialogCompassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvClose;

  /**
   * Held as an ImageView, the type bind looks it up as, so callers must use it as an image view
   * despite its name.
   */
  @NonNull
  public final ImageView tvCompassBg;

  @NonNull
  public final TextView tvCompassTip;

  private CatchxLayoutDialogCompassBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvClose, @NonNull ImageView tvCompassBg, @NonNull TextView tvCompassTip) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvCompassBg = tvCompassBg;
    this.tvCompassTip = tvCompassTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxLayoutDialogCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxLayoutDialogCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; attaching happens in the check below, which throws on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.catchx_layout_dialog_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxLayoutDialogCompassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run tv_close, tv_compass_bg, tv_compass_tip, and the first absent id is the one named
    // in the exception.
    missingId: {
      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_compass_bg;
      ImageView tvCompassBg = ViewBindings.findChildViewById(rootView, id);
      if (tvCompassBg == null) {
        break missingId;
      }

      id = R.id.tv_compass_tip;
      TextView tvCompassTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCompassTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new CatchxLayoutDialogCompassBinding((RelativeLayout) rootView, tvClose, tvCompassBg,
          tvCompassTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
