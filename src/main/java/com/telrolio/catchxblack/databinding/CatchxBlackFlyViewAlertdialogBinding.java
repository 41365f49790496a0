/*
 * Gives typed access to an alert dialog layout with two text buttons, a line image, a title row, a
 * message and a title. inflate builds the tree and passes the root to bind. bind looks up six ids
 * beneath the root and takes the root itself as lLayoutBg. bind throws at the first missing id, so
 * a binding is returned only when every view is present.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackFlyViewAlertdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNeg;

  @NonNull
  public final TextView btnPos;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtTitle;

  /**
   * lLayoutBg and rootView receive the same object from bind, so both fields refer to the root
   * view.
   */
  private CatchxBlackFlyViewAlertdialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNeg, @NonNull TextView btnPos, @NonNull ImageView imgLine,
      @NonNull LinearLayout lLayoutBg, @NonNull LinearLayout linTitle, @NonNull TextView txtMsg,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.imgLine = imgLine;
    this.lLayoutBg = lLayoutBg;
    this.linTitle = linTitle;
    this.txtMsg = txtMsg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackFlyViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is returned free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFlyViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below and not by the inflater, so this call returns the inflated root
    // itself.
    View root = inflater.inflate(R.layout.catchx_black_fly_view_alertdialog, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFlyViewAlertdialogBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_neg;
      // btnNeg and btnPos are found as TextView, so a view of another class under either id fails
      // the implicit cast with ClassCastException.
      TextView btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      TextView btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      // This view is the root itself, and findChildViewById searches only below the root, so it is
      // taken by cast with no lookup and no null check.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.lin_title;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Both the first and the fifth argument are the same cast root, so a non-LinearLayout root
      // throws ClassCastException at the cast above, before any later lookups run.
      return new CatchxBlackFlyViewAlertdialogBinding((LinearLayout) rootView, btnNeg, btnPos,
          imgLine, lLayoutBg, linTitle, txtMsg, txtTitle);
    }
    // id holds whichever lookup failed last before the break. For example, if txt_msg is absent,
    // the message names txt_msg and the txt_title lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
