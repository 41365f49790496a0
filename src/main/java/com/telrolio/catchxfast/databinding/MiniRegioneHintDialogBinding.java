/*
 * Binds a small hint dialog laid out inside a CardView to its close icon and its confirmation text
 * view. inflate creates the view tree and passes the root to bind, which finds both children by
 * id, first iv_close and then tv_got_it. If either is absent it throws a NullPointerException with
 * that id's resource name. Otherwise it returns an object whose fields are all non-null.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;

public final class MiniRegioneHintDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGotIt;

  /**
   * Reached only from bind, after both children have been found.
   */
  private MiniRegioneHintDialogBinding(@NonNull CardView rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvGotIt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGotIt = tvGotIt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniRegioneHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniRegioneHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is used only for layout params unless
    // attachToParent triggers the add below.
    View root = inflater.inflate(R.layout.mini_regione_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniRegioneHintDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If iv_close is present but tv_got_it is not, the second break leaves id as R.id.tv_got_it,
    // and that is the name reported below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_got_it;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new MiniRegioneHintDialogBinding((CardView) rootView, ivClose, tvGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
