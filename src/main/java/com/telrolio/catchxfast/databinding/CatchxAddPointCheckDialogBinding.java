/*
 * Typed view holder for the catchx_add_point_check_dialog layout, whose root must be a CardView.
 * Both inflate overloads end in bind, which finds the cancel TextView, the MyTextView confirm view
 * and the SmartTextView title by id. It passes them with the root to the private constructor.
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

import com.telrolio.base.widget.MyTextView;
import com.telrolio.base.widget.SmartTextView;
import com.telrolio.catchxfast.R;

public final class CatchxAddPointCheckDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final MyTextView tvConfirm;

  @NonNull
  public final SmartTextView tvTitle;

  private CatchxAddPointCheckDialogBinding(@NonNull CardView rootView, @NonNull TextView tvCancel,
      @NonNull MyTextView tvConfirm, @NonNull SmartTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxAddPointCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxAddPointCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here; the view is added afterwards if
    // attachToParent is true, and that needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.catchx_add_point_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxAddPointCheckDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks go cancel, confirm, title; if both confirm and title are absent, the exception names
    // only tv_confirm, because the block breaks at the first null.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      MyTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SmartTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new CatchxAddPointCheckDialogBinding((CardView) rootView, tvCancel, tvConfirm,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
