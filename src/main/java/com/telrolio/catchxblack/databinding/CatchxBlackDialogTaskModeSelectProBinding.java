/*
 * Gives typed access to the larger task mode selection dialog. Besides a close control, it has
 * four mode rows and four image and text pairs. inflate builds the tree and passes its root to
 * bind. bind resolves thirteen ids in a fixed order, sorted by id name, then hands them with the
 * root to the private constructor. bind throws NullPointerException naming the first id it cannot
 * find, so a returned binding holds non-null references to all fourteen views.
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

public final class CatchxBlackDialogTaskModeSelectProBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout ivClose;

  @NonNull
  public final ImageView ivTask1;

  @NonNull
  public final ImageView ivTask2;

  @NonNull
  public final ImageView ivTask3;

  @NonNull
  public final ImageView ivTask4;

  @NonNull
  public final RLinearLayout llModeCast;

  @NonNull
  public final RLinearLayout llModeFree;

  @NonNull
  public final RLinearLayout llModeMappingAcc;

  @NonNull
  public final RLinearLayout llModeMappingQuick;

  @NonNull
  public final TextView tvTask1;

  @NonNull
  public final TextView tvTask2;

  @NonNull
  public final TextView tvTask3;

  @NonNull
  public final TextView tvTask4;

  /**
   * Takes the root plus the thirteen looked-up views. Argument order must match the fields,
   * because several parameters share a type and a swap would still compile.
   */
  private CatchxBlackDialogTaskModeSelectProBinding(@NonNull LinearLayout rootView,
      @NonNull RFrameLayout ivClose, @NonNull ImageView ivTask1, @NonNull ImageView ivTask2,
      @NonNull ImageView ivTask3, @NonNull ImageView ivTask4, @NonNull RLinearLayout llModeCast,
      @NonNull RLinearLayout llModeFree, @NonNull RLinearLayout llModeMappingAcc,
      @NonNull RLinearLayout llModeMappingQuick, @NonNull TextView tvTask1,
      @NonNull TextView tvTask2, @NonNull TextView tvTask3, @NonNull TextView tvTask4) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTask1 = ivTask1;
    this.ivTask2 = ivTask2;
    this.ivTask3 = ivTask3;
    this.ivTask4 = ivTask4;
    this.llModeCast = llModeCast;
    this.llModeFree = llModeFree;
    this.llModeMappingAcc = llModeMappingAcc;
    this.llModeMappingQuick = llModeMappingQuick;
    this.tvTask1 = tvTask1;
    this.tvTask2 = tvTask2;
    this.tvTask3 = tvTask3;
    this.tvTask4 = tvTask4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackDialogTaskModeSelectProBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a parent's layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogTaskModeSelectProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, which keeps the return value the new root. Any attachment the
    // caller asked for is done below.
    View root = inflater.inflate(R.layout.catchx_black_dialog_task_mode_select_pro, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogTaskModeSelectProBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Each null result breaks out at once. Lookups after the missing one are skipped, so the
    // thrown message names only the first gap.
    missingId: {
      // Lookups run iv_close, iv_task_1 to iv_task_4, ll_mode_cast, ll_mode_free,
      // ll_mode_mapping_acc, ll_mode_mapping_quick, then tv_task_1 to tv_task_4, so the earliest
      // missing id in that sequence is the one reported.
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

      id = R.id.iv_task_3;
      ImageView ivTask3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTask3 == null) {
        break missingId;
      }

      id = R.id.iv_task_4;
      ImageView ivTask4 = ViewBindings.findChildViewById(rootView, id);
      if (ivTask4 == null) {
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

      // The two mapping rows exist only in this layout and not in the smaller mode dialog, so a
      // root from that layout fails at this lookup.
      id = R.id.ll_mode_mapping_acc;
      RLinearLayout llModeMappingAcc = ViewBindings.findChildViewById(rootView, id);
      if (llModeMappingAcc == null) {
        break missingId;
      }

      id = R.id.ll_mode_mapping_quick;
      RLinearLayout llModeMappingQuick = ViewBindings.findChildViewById(rootView, id);
      if (llModeMappingQuick == null) {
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

      id = R.id.tv_task_3;
      TextView tvTask3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask3 == null) {
        break missingId;
      }

      id = R.id.tv_task_4;
      TextView tvTask4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTask4 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The root's unchecked cast requires
      // a LinearLayout root, or ClassCastException follows.
      return new CatchxBlackDialogTaskModeSelectProBinding((LinearLayout) rootView, ivClose, ivTask1,
          ivTask2, ivTask3, ivTask4, llModeCast, llModeFree, llModeMappingAcc, llModeMappingQuick,
          tvTask1, tvTask2, tvTask3, tvTask4);
    }
    // Only the break path reaches here. For example, with iv_task_3 and tv_task_1 both missing, id
    // holds iv_task_3 and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
