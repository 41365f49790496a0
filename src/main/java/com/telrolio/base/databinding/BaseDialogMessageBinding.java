/*
 * Binds the base_dialog_message layout: a CardView holding a title, a message text, cancel and
 * confirm texts, and a divider view. inflate inflates the layout and hands the root to bind. bind
 * resolves the five ids in a fixed order and throws a NullPointerException naming the first one
 * absent, so a returned binding has every field set. Its field layout matches
 * BaseDialogInputBinding except that the message view here is a read-only AppCompatTextView.
 */
package com.telrolio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.R;
import com.telrolio.base.widget.SmartTextView;

public final class BaseDialogMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SmartTextView tvMessageCancel;

  @NonNull
  public final AppCompatTextView tvMessageConfirm;

  /**
   * A plain AppCompatTextView, so this dialog's message is display-only text, unlike the editable
   * message field in the input dialog binding.
   */
  @NonNull
  public final AppCompatTextView tvMessageMessage;

  @NonNull
  public final SmartTextView tvMessageTitle;

  /**
   * Typed as View, so any view class under v_message_line passes the lookup.
   */
  @NonNull
  public final View vMessageLine;

  private BaseDialogMessageBinding(@NonNull CardView rootView,
      @NonNull SmartTextView tvMessageCancel, @NonNull AppCompatTextView tvMessageConfirm,
      @NonNull AppCompatTextView tvMessageMessage, @NonNull SmartTextView tvMessageTitle,
      @NonNull View vMessageLine) {
    this.rootView = rootView;
    this.tvMessageCancel = tvMessageCancel;
    this.tvMessageConfirm = tvMessageConfirm;
    this.tvMessageMessage = tvMessageMessage;
    this.tvMessageTitle = tvMessageTitle;
    this.vMessageLine = vMessageLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means layout_* attributes on the root become no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches, it returns the CardView root that bind expects. addView
    // does any attaching, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.base_dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is cancel, confirm, message, title, line. If only v_message_line is missing, the first
    // four lookups succeed, id is then R.id.v_message_line, and the exception message ends with
    // id/v_message_line.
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

      // The cast requires a CardView root, or it throws ClassCastException.
      return new BaseDialogMessageBinding((CardView) rootView, tvMessageCancel, tvMessageConfirm,
          tvMessageMessage, tvMessageTitle, vMessageLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
