/*
 * Binds the catchx_black_slide_view_dialog layout, rooted at a CardView, to three typed fields.
 * Both inflate methods end in bind, which finds slide_view, tv_cancel and tv_title below the root
 * in that order and throws on the first one absent, so a returned binding never holds a null view.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SmartTextView;
import com.telrolio.catchxblack.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class CatchxBlackSlideViewDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SlideToActView slideView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final SmartTextView tvTitle;

  private CatchxBlackSlideViewDialogBinding(@NonNull CardView rootView,
      @NonNull SlideToActView slideView, @NonNull TextView tvCancel,
      @NonNull SmartTextView tvTitle) {
    this.rootView = rootView;
    this.slideView = slideView;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackSlideViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackSlideViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so parent can still provide layout params; it is added to
    // parent only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.catchx_black_slide_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackSlideViewDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing view leaves id set to that view's id; with slide_view present and tv_cancel
    // absent, the message names tv_cancel and tv_title is never searched for.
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

      id = R.id.tv_title;
      SmartTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a CardView causes a ClassCastException here instead of the missing-view
      // exception.
      return new CatchxBlackSlideViewDialogBinding((CardView) rootView, slideView, tvCancel,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
