/*
 * Binds the three check dialog layout under a CardView root to seven typed fields. bind resolves
 * the children in a fixed order, from the cancel view through the two line views, and constructs
 * an instance only once all seven are found. The first gap throws with that id's name. Both
 * inflate overloads inflate a detached view and then defer to bind, so every path yields either a
 * full binding or an exception.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SmartTextView;
import com.telrolio.catchxfast.R;

public final class CatchxThreeCheckDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The fields mix SmartTextView and AppCompatTextView. Each must match its view's class in the
   * layout, or bind throws ClassCastException at that lookup.
   */
  @NonNull
  public final SmartTextView tvMessageCancel;

  @NonNull
  public final AppCompatTextView tvMessageConfirm;

  @NonNull
  public final SmartTextView tvMessageDelete;

  @NonNull
  public final AppCompatTextView tvMessageMessage;

  @NonNull
  public final SmartTextView tvMessageTitle;

  /**
   * vMessageLine and vMessageLine1 are plain Views, so only View methods apply to them without a
   * cast.
   */
  @NonNull
  public final View vMessageLine;

  @NonNull
  public final View vMessageLine1;

  private CatchxThreeCheckDialogBinding(@NonNull CardView rootView,
      @NonNull SmartTextView tvMessageCancel, @NonNull AppCompatTextView tvMessageConfirm,
      @NonNull SmartTextView tvMessageDelete, @NonNull AppCompatTextView tvMessageMessage,
      @NonNull SmartTextView tvMessageTitle, @NonNull View vMessageLine,
      @NonNull View vMessageLine1) {
    this.rootView = rootView;
    this.tvMessageCancel = tvMessageCancel;
    this.tvMessageConfirm = tvMessageConfirm;
    this.tvMessageDelete = tvMessageDelete;
    this.tvMessageMessage = tvMessageMessage;
    this.tvMessageTitle = tvMessageTitle;
    this.vMessageLine = vMessageLine;
    this.vMessageLine1 = vMessageLine1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxThreeCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxThreeCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value as the dialog's own root. With true, inflate would
    // return parent, and bind would receive parent instead.
    View root = inflater.inflate(R.layout.catchx_three_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxThreeCheckDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup runs cancel, confirm, delete, message and title, then the two lines. For example, if
    // only v_message_line1 is absent, six lookups succeed and the message names v_message_line1.
    missingId: {
      id = R.id.tv_message_cancel;
      SmartTextView tvMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCancel == null) {
        break missingId;
      }

      id = R.id.tv_message_confirm;
      AppCompatTextView tvMessageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message_delete;
      SmartTextView tvMessageDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDelete == null) {
        break missingId;
      }

      id = R.id.tv_message_message;
      AppCompatTextView tvMessageMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      SmartTextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.v_message_line;
      View vMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vMessageLine == null) {
        break missingId;
      }

      id = R.id.v_message_line1;
      View vMessageLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vMessageLine1 == null) {
        break missingId;
      }

      // rootView must be a CardView for this cast. The seven children found above are passed in
      // the constructor's parameter order.
      return new CatchxThreeCheckDialogBinding((CardView) rootView, tvMessageCancel, tvMessageConfirm,
          tvMessageDelete, tvMessageMessage, tvMessageTitle, vMessageLine, vMessageLine1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
