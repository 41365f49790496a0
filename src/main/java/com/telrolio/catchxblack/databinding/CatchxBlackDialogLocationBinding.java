/*
 * Binds the catchx_black_dialog_location layout, an RLinearLayout root holding the cancel and
 * setting text views. inflate builds the tree from the layout and hands it to bind. bind finds
 * both children and only then calls the private constructor, so neither field of a returned
 * instance is null. A missing child causes a NullPointerException naming its ID.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;
import com.ruffian.library.widget.RLinearLayout;

public final class CatchxBlackDialogLocationBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView setting;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private CatchxBlackDialogLocationBinding(@NonNull RLinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView setting) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.setting = setting;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackDialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackDialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater. A non-null parent still provides the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.catchx_black_dialog_location, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackDialogLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break exits with id holding the ID that failed. For example, if cancel is found but
    // setting is not, id ends as the setting ID.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      // The cast throws a ClassCastException unless the layout's root is an RLinearLayout.
      return new CatchxBlackDialogLocationBinding((RLinearLayout) rootView, cancel, setting);
    }
    // Converts the failed ID to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
