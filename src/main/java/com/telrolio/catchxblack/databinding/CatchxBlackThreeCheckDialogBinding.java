/*
 * Binds the catchx_black_three_check_dialog layout to seven typed fields under a CardView root.
 * The inflate overloads inflate that layout and hand the root to bind, and bind can also be used
 * on its own with a root inflated elsewhere. bind resolves the seven ids in a fixed order,
 * stopping at the first id with no matching view and throwing a NullPointerException that carries
 * that id's resource name. Views are found by id only and assigned to the declared types, so a
 * view of another class under one of these ids fails with a ClassCastException at the assignment.
 */
package com.telrolio.catchxblack.databinding;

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
import com.telrolio.catchxblack.R;

public final class CatchxBlackThreeCheckDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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

  @NonNull
  public final View vMessageLine;

  @NonNull
  public final View vMessageLine1;

  private CatchxBlackThreeCheckDialogBinding(@NonNull CardView rootView,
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
  public static CatchxBlackThreeCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attachment; the root comes back detached and the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackThreeCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView, because only
    // the false flag passed to inflate tolerates a null parent.
    View root = inflater.inflate(R.layout.catchx_black_three_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackThreeCheckDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seven lookups follow the same pattern; if tv_message_delete is the only missing view, the
    // first two succeed, id ends as tv_message_delete, and the remaining four are skipped.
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

      // Reached only when all seven lookups returned views; the cast requires the root to be a
      // CardView.
      return new CatchxBlackThreeCheckDialogBinding((CardView) rootView, tvMessageCancel,
          tvMessageConfirm, tvMessageDelete, tvMessageMessage, tvMessageTitle, vMessageLine,
          vMessageLine1);
    }
    // getResourceName turns the integer id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
