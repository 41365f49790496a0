/*
 * Gives typed access to the close text, background image and tip text of the
 * catchx_black_layout_dialog_compass layout, all under a RelativeLayout root. inflate builds the
 * tree and adds it to a parent only on request. bind then finds the three children in order and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package com.telrolio.catchxblack.databinding;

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

import com.telrolio.catchxblack.R;

public final class CatchxBlackLayoutDialogCompassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final ImageView tvCompassBg;

  @NonNull
  public final TextView tvCompassTip;

  /**
   * Private; bind supplies all three views only after each lookup has succeeded.
   */
  private CatchxBlackLayoutDialogCompassBinding(@NonNull RelativeLayout rootView,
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
  public static CatchxBlackLayoutDialogCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLayoutDialogCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attachment; the manual addView below keeps the dialog root as the value
    // passed on to bind.
    View root = inflater.inflate(R.layout.catchx_black_layout_dialog_compass, parent, false);
    // A null parent with attachToParent set to true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLayoutDialogCompassBinding bind(@NonNull View rootView) {
    // Tracks the ID under test, so the failure message points at the right view.
    int id;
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

      // Requires a RelativeLayout root; any other root throws ClassCastException.
      return new CatchxBlackLayoutDialogCompassBinding((RelativeLayout) rootView, tvClose,
          tvCompassBg, tvCompassTip);
    }
    // Example: if tv_close resolves but tv_compass_bg does not, id still holds tv_compass_bg, and
    // that view's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
