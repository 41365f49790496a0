/*
 * Gives typed access to the views of a dialog layout that has two buttons, a content area, a line
 * image, a message and a title. Either inflate method builds the view tree and hands its root to
 * bind. bind looks up six views by id and throws at the first one it cannot find, so a binding
 * exists only once every view has been found. All fields are final and set once, so a binding
 * keeps the same views for its whole life.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackDialogNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNeg;

  @NonNull
  public final Button btnPos;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private CatchxBlackDialogNormalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNeg, @NonNull Button btnPos, @NonNull LinearLayout content,
      @NonNull ImageView imgLine, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.content = content;
    this.imgLine = imgLine;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackDialogNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is returned detached and the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is kept
    // false here so that inflate returns the inflated root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.catchx_black_dialog_normal_layout, parent, false);
    // When this is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogNormalLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips every later lookup. Only a full pass
    // reaches the return inside it.
    missingId: {
      id = R.id.btn_neg;
      Button btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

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

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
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

      // The root is cast without a check, so bind throws ClassCastException if its root is not a
      // LinearLayout.
      return new CatchxBlackDialogNormalLayoutBinding((LinearLayout) rootView, btnNeg, btnPos,
          content, imgLine, message, title);
    }
    // This line is reached only after a break, so id holds the first id that was not found. For
    // example, if btn_pos is absent, the message names btn_pos and not title, because the title
    // lookup never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
