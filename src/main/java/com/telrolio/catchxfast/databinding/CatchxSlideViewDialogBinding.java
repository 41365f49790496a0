/*
 * Binds a slide dialog layout: a CardView root with a SlideToActView, a cancel TextView and a
 * SmartTextView title. It reuses the slide_view and tv_cancel ids of the release hook dialog
 * binding. This causes no clash, because each bind searches only beneath the root it is given.
 * Construction happens only in bind, after all three children are found.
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

import com.telrolio.base.widget.SmartTextView;
import com.telrolio.catchxfast.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class CatchxSlideViewDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SlideToActView slideView;

  @NonNull
  public final TextView tvCancel;

  /**
   * tvTitle is declared as SmartTextView, so a view of another class under tv_title fails in bind
   * with ClassCastException.
   */
  @NonNull
  public final SmartTextView tvTitle;

  private CatchxSlideViewDialogBinding(@NonNull CardView rootView,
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
  public static CatchxSlideViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must attach it before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxSlideViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_slide_view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxSlideViewDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // tv_title is checked last, so a layout missing only the title still runs the two earlier
      // lookups before failing.
      id = R.id.tv_title;
      SmartTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CatchxSlideViewDialogBinding((CardView) rootView, slideView, tvCancel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
