/*
 * Binds the social_dialog_rename layout: a name EditText, a limit TextView and a confirm TextView
 * under a LinearLayout root. inflate turns the layout into a tree and calls bind. bind looks the
 * three ids up in a fixed order and returns a binding holding all of them, or throws a
 * NullPointerException naming the first one missing.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.social.R;

/**
 * View binding of social_dialog_rename (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialDialogRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Private; bind is the only path here, so all four arguments are already known to be non-null.
   */
  private SocialDialogRenameBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull TextView tvLimit, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.etName = etName;
    this.tvLimit = tvLimit;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialDialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialDialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.social_dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialDialogRenameBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If both et_name and btn_confirm were absent, the break
    // after et_name fires first and the message names et_name.
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and otherwise throws ClassCastException.
      return new SocialDialogRenameBinding((LinearLayout) rootView, etName, tvLimit, btnConfirm);
    }
    // Only a break reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
