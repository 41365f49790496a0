/*
 * Binds the catchx_black_dialog_ekf_info layout, a CardView root whose single required child is
 * the close image view. inflate builds the tree and passes it to bind. bind checks for the close
 * view before constructing, so the close field is never null.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackDialogEkfInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  private CatchxBlackDialogEkfInfoBinding(@NonNull CardView rootView, @NonNull ImageView close) {
    this.rootView = rootView;
    // The close field is the only child reference this binding keeps.
    this.close = close;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackDialogEkfInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and returns it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogEkfInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only sets layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.catchx_black_dialog_ekf_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogEkfInfoBinding bind(@NonNull View rootView) {
    // With only one child to find, the check throws directly instead of using a labeled block.
    int id = R.id.close;
    ImageView close = ViewBindings.findChildViewById(rootView, id);
    if (close == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws a ClassCastException if the root is not a CardView.
    return new CatchxBlackDialogEkfInfoBinding((CardView) rootView, close);
  }
}
