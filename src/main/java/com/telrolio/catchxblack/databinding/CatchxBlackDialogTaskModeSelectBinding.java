/*
 * Gives typed access to a task mode selection dialog: a close control, two image and text pairs,
 * and two RLinearLayout mode rows. inflate creates the tree from the layout resource and passes
 * its root to bind. bind resolves seven ids one after another, holding each id in a local so that
 * a failure can name it. Any missing view ends bind with NullPointerException instead of producing
 * a partly filled binding. The binding holds the root and the seven views as final fields, which
 * its callers read directly.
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
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;

public final class CatchxBlackDialogTaskModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout ivClose;

  @NonNull
  public final ImageView ivTask1;

  @NonNull
  public final ImageView ivTask2;

  @NonNull
  public final RLinearLayout llModeCast;

  @NonNull
  public final RLinearLayout llModeFree;

  @NonNull
  public final TextView tvTask1;

  @NonNull
  public final TextView tvTask2;

  /**
   * Private so that only bind can build an instance. Every argument it receives has passed a null
   * check.
   */
  private CatchxBlackDialogTaskModeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RFrameLayout ivClose, @NonNull ImageView ivTask1, @NonNull ImageView ivTask2,
      @NonNull RLinearLayout llModeCast, @NonNull RLinearLayout llModeFree,
      @NonNull TextView tvTask1, @NonNull TextView tvTask2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTask1 = ivTask1;
    this.ivTask2 = ivTask2;
    this.llModeCast = llModeCast;
    this.llModeFree = llModeFree;
    this.tvTask1 = tvTask1;
    this.tvTask2 = tvTask2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackDialogTaskModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogTaskModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given. Letting the inflater attach would
    // make it return the parent instead of the new root.
    View root = inflater.inflate(R.layout.catchx_black_dialog_task_mode_select, parent, false);
    // parent must be non-null whenever this is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogTaskModeSelectBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block is the only way to reach the error path below. Finishing
    // it means returning a binding.
    missingId: {
      // ivClose is looked up as an RFrameLayout, so a view of another class under this id fails
      // the cast with ClassCastException rather than being reported as missing.
      id = R.id.iv_close;
      RFrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_task_1;
      ImageView ivTask1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTask1 == null) {
        break missingId;
      }

      id = R.id.iv_task_2;
      ImageView ivTask2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTask2 == null) {
        break missingId;
      }

      id = R.id.ll_mode_cast;
      RLinearLayout llModeCast = ViewBindings.findChildViewById(rootView, id);
      if (llModeCast == null) {
        break missingId;
      }

      id = R.id.ll_mode_free;
      RLinearLayout llModeFree = ViewBindings.findChildViewById(rootView, id);
      if (llModeFree == null) {
        break missingId;
      }

      id = R.id.tv_task_1;
      TextView tvTask1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask1 == null) {
        break missingId;
      }

      id = R.id.tv_task_2;
      TextView tvTask2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask2 == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point. Only the root's cast to LinearLayout can still
      // fail, with ClassCastException.
      return new CatchxBlackDialogTaskModeSelectBinding((LinearLayout) rootView, ivClose, ivTask1,
          ivTask2, llModeCast, llModeFree, tvTask1, tvTask2);
    }
    // The id kept from the failed lookup is turned into its resource name for the message. If both
    // iv_task_2 and tv_task_1 are missing, iv_task_2 is reported, because its lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
