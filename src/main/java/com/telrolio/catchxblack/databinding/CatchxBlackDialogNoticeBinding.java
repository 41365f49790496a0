/*
 * Gives typed access to a notice dialog layout made of two MyTextView views and one TextView under
 * a LinearLayout root. inflate builds the tree from the layout resource and passes the root to
 * bind. bind resolves the three ids in a fixed order and stops at the first missing one, throwing
 * NullPointerException with that id's resource name.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxblack.R;

public final class CatchxBlackDialogNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTextView tvDialogUpdate;

  @NonNull
  public final MyTextView tvTitle;

  @NonNull
  public final TextView tvUpdateContent;

  private CatchxBlackDialogNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull MyTextView tvDialogUpdate, @NonNull MyTextView tvTitle,
      @NonNull TextView tvUpdateContent) {
    this.rootView = rootView;
    this.tvDialogUpdate = tvDialogUpdate;
    this.tvTitle = tvTitle;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackDialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add the returned root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of here, so the inflater returns the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.catchx_black_dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogNoticeBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_dialog_update;
      // The lookup is generic and its result is cast on assignment. A view that has this id but a
      // class other than MyTextView fails with ClassCastException instead of being reported as
      // missing.
      MyTextView tvDialogUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogUpdate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a root of any other class throws
      // ClassCastException here, after all lookups have passed.
      return new CatchxBlackDialogNoticeBinding((LinearLayout) rootView, tvDialogUpdate, tvTitle,
          tvUpdateContent);
    }
    // id still holds the value from the lookup that returned null, because no later assignment ran
    // after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
