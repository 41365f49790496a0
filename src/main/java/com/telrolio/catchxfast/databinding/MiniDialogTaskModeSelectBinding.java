/*
 * Binds the task-mode selection dialog layout to typed view fields. inflate builds the view tree
 * from the layout resource, then bind looks up seven required child views by id and passes them,
 * with the root, to the private constructor. Lookups run in a fixed order and stop at the first
 * view that is absent, which is reported as a NullPointerException naming that id's resource. Any
 * instance that is returned therefore has every field non-null, and it holds only view references.
 */
package com.telrolio.catchxfast.databinding;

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

import com.telrolio.catchxfast.R;
import com.ruffian.library.widget.RLinearLayout;

public final class MiniDialogTaskModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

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
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private MiniDialogTaskModeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTask1, @NonNull ImageView ivTask2,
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
  public static MiniDialogTaskModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so use
    // the three-argument form when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniDialogTaskModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size layout params for parent while
    // leaving the add to the next step; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mini_dialog_task_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static MiniDialogTaskModeSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break skips the return and falls to the error path with id still holding the failed
    // lookup; for example, if iv_close and iv_task_1 are found but iv_task_2 is not, the message
    // names iv_task_2 and the remaining four ids are never searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root element to be a LinearLayout; another root type throws
      // ClassCastException instead of the missing-view error.
      return new MiniDialogTaskModeSelectBinding((LinearLayout) rootView, ivClose, ivTask1,
          ivTask2, llModeCast, llModeFree, tvTask1, tvTask2);
    }
    // Reached only through a break, where getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
