/*
 * Binds the catchx_black_loading_dialog_view layout: a LinearLayout root, an ImageView and a
 * TextView. Unlike img and tipTextView, dialogView is not searched for; bind takes it from the
 * root itself. As a result, dialogView and getRoot() return the same object.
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

public final class CatchxBlackLoadingDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so changes made through either reference affect the one view.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tipTextView;

  private CatchxBlackLoadingDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull ImageView img, @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.img = img;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackLoadingDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLoadingDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.catchx_black_loading_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLoadingDialogViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // findChildViewById searches only the root's children, so the root is taken directly; this
      // cast throws ClassCastException before any id is recorded if the root is not a
      // LinearLayout.
      LinearLayout dialogView = (LinearLayout) rootView;

      // Only img and tipTextView can be missing, so the message can name only one of those two.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      return new CatchxBlackLoadingDialogViewBinding((LinearLayout) rootView, dialogView, img,
          tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
