/*
 * Binds the base_dialog_input layout: a CardView holding a title, an editable message field,
 * cancel and confirm texts, and a divider view. inflate builds the views and passes the root to
 * bind, which checks five ids in order. It throws a NullPointerException naming the first id that
 * cannot be found, so no field of a returned binding is null.
 */
package com.telrolio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.R;
import com.telrolio.base.widget.SmartTextView;

public final class BaseDialogInputBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SmartTextView tvInputCancel;

  @NonNull
  public final AppCompatTextView tvInputConfirm;

  /**
   * Despite its prefix, this is an AppCompatEditText, the only editable view in this binding.
   */
  @NonNull
  public final AppCompatEditText tvInputMessage;

  @NonNull
  public final SmartTextView tvInputTitle;

  /**
   * Declared as a plain View, so any View subclass placed under v_input_line satisfies the lookup.
   */
  @NonNull
  public final View vInputLine;

  private BaseDialogInputBinding(@NonNull CardView rootView,
      @NonNull SmartTextView tvInputCancel, @NonNull AppCompatTextView tvInputConfirm,
      @NonNull AppCompatEditText tvInputMessage, @NonNull SmartTextView tvInputTitle,
      @NonNull View vInputLine) {
    this.rootView = rootView;
    this.tvInputCancel = tvInputCancel;
    this.tvInputConfirm = tvInputConfirm;
    this.tvInputMessage = tvInputMessage;
    this.tvInputTitle = tvInputTitle;
    this.vInputLine = vInputLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no LayoutParams are produced from the root's layout_*
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the CardView root itself, which bind can cast.
    // Attaching is left to addView, and attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.base_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five ids are checked as cancel, confirm, message, title, line. Suppose tv_input_cancel
    // exists but tv_input_confirm does not: the block breaks with id set to R.id.tv_input_confirm,
    // and the exception message ends in id/tv_input_confirm. Later views are never looked up.
    missingId: {
      id = R.id.tv_input_cancel;
      SmartTextView tvInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCancel == null) {
        break missingId;
      }

      id = R.id.tv_input_confirm;
      AppCompatTextView tvInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvInputConfirm == null) {
        break missingId;
      }

      id = R.id.tv_input_message;
      AppCompatEditText tvInputMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInputMessage == null) {
        break missingId;
      }

      id = R.id.tv_input_title;
      SmartTextView tvInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTitle == null) {
        break missingId;
      }

      id = R.id.v_input_line;
      View vInputLine = ViewBindings.findChildViewById(rootView, id);
      if (vInputLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new BaseDialogInputBinding((CardView) rootView, tvInputCancel, tvInputConfirm,
          tvInputMessage, tvInputTitle, vInputLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
