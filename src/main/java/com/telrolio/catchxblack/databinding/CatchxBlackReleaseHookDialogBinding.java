/*
 * Binds the views of the catchx_black_release_hook_dialog layout, whose root must be a CardView,
 * to typed public fields. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each of the nine child views by id in a fixed order and builds the object only when all of
 * them are found, so every field of a returned instance is non-null. The fields are final and set
 * once in the private constructor, so a binding never changes which views it points to.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class CatchxBlackReleaseHookDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbCast1;

  @NonNull
  public final CheckBox cbCast2;

  @NonNull
  public final CheckBox cbHook;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final SlideToActView slideView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancel1;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View viewLine;

  private CatchxBlackReleaseHookDialogBinding(@NonNull CardView rootView, @NonNull CheckBox cbCast1,
      @NonNull CheckBox cbCast2, @NonNull CheckBox cbHook, @NonNull LinearLayout llBottomBtn,
      @NonNull SlideToActView slideView, @NonNull TextView tvCancel, @NonNull TextView tvCancel1,
      @NonNull TextView tvConfirm, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCast1 = cbCast1;
    this.cbCast2 = cbCast2;
    this.cbHook = cbHook;
    this.llBottomBtn = llBottomBtn;
    this.slideView = slideView;
    this.tvCancel = tvCancel;
    this.tvCancel1 = tvCancel1;
    this.tvConfirm = tvConfirm;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackReleaseHookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackReleaseHookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params during
    // inflation while attachment stays under this method's control; attachToParent true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.catchx_black_release_hook_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackReleaseHookDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before testing the result, so a break leaves id naming
    // exactly the missing view; for example, if cb_cast1 is found but cb_cast2 is not, the checks
    // stop there and cbHook and the later ids are never looked up.
    missingId: {
      id = R.id.cb_cast1;
      CheckBox cbCast1 = ViewBindings.findChildViewById(rootView, id);
      if (cbCast1 == null) {
        break missingId;
      }

      id = R.id.cb_cast2;
      CheckBox cbCast2 = ViewBindings.findChildViewById(rootView, id);
      if (cbCast2 == null) {
        break missingId;
      }

      id = R.id.cbHook;
      CheckBox cbHook = ViewBindings.findChildViewById(rootView, id);
      if (cbHook == null) {
        break missingId;
      }

      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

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

      id = R.id.tv_cancel1;
      TextView tvCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel1 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a CardView, even when
      // all nine children exist.
      return new CatchxBlackReleaseHookDialogBinding((CardView) rootView, cbCast1, cbCast2, cbHook,
          llBottomBtn, slideView, tvCancel, tvCancel1, tvConfirm, viewLine);
    }
    // Reached only through a break; the resource name of the missing id is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
