/*
 * Gives typed access to a one-button dialog layout: a positive button, a content LinearLayout, a
 * message and a title. The inflate overloads build the tree and pass its root to bind, which
 * checks four ids in turn. bind returns a binding only if all four are found; otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackDialogOnebtnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPos;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so a binding can come only from bind, which has already checked
   * every argument for null.
   */
  private CatchxBlackDialogOnebtnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPos, @NonNull LinearLayout content, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnPos = btnPos;
    this.content = content;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackDialogOnebtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a parent and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogOnebtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only shapes the root's layout params. Attachment happens separately
    // below so that the root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.catchx_black_dialog_onebtn_layout, parent, false);
    // Passing true with a null parent throws NullPointerException on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogOnebtnLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // The lookups run in id-name order, btn_pos, content, message, title. That order decides which
    // id is reported when several are missing.
    missingId: {
      id = R.id.btn_pos;
      Button btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only if none of the four lookups broke out. The unchecked cast requires the
      // layout's root to be a LinearLayout.
      return new CatchxBlackDialogOnebtnLayoutBinding((LinearLayout) rootView, btnPos, content,
          message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the id's full resource name, so a failure points to the exact id that
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
