/*
 * Binds the release hook dialog layout, a CardView holding a SlideToActView and a cancel TextView.
 * Inflating and binding follow one path: inflate detached, optionally add to parent, then resolve
 * both children and construct.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class CatchxReleaseHookDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The slider is bound by type only; any slide callback is set by the caller.
   */
  @NonNull
  public final SlideToActView slideView;

  @NonNull
  public final TextView tvCancel;

  private CatchxReleaseHookDialogBinding(@NonNull CardView rootView,
      @NonNull SlideToActView slideView, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.slideView = slideView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxReleaseHookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxReleaseHookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_release_hook_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxReleaseHookDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // slide_view is checked before tv_cancel, so if both are absent the message names slide_view.
    missingId: {
      id = R.id.slide_view;
      SlideToActView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a CardView, even when both
      // children are found.
      return new CatchxReleaseHookDialogBinding((CardView) rootView, slideView, tvCancel);
    }
    // A missing view is reported by throwing NullPointerException with its resource name rather
    // than by returning null, so callers never get a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
