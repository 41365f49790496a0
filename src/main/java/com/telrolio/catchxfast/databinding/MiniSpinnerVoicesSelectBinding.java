/*
 * Binds the selected-state spinner row layout, a LinearLayout root that holds one required
 * TextView under the id row. inflate creates the view tree from its own layout resource and passes
 * the root to bind. bind returns a binding with that text view, or throws a NullPointerException
 * carrying the resource name of row if the view is absent.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;

public final class MiniSpinnerVoicesSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView row;

  private MiniSpinnerVoicesSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView row) {
    this.rootView = rootView;
    this.row = row;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniSpinnerVoicesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniSpinnerVoicesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses a different layout resource from the plain row binding, but the same child id, so both
    // layouts must declare a TextView called row.
    View root = inflater.inflate(R.layout.mini_spinner_voices_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The add to parent, when requested, happens before binding, so a failed lookup leaves the
    // root already attached.
    return bind(root);
  }

  @NonNull
  public static MiniSpinnerVoicesSelectBinding bind(@NonNull View rootView) {
    int id = R.id.row;
    TextView row = ViewBindings.findChildViewById(rootView, id);
    // A missing row is reported by its full resource name, not by its bare integer id.
    if (row == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if this layout's root is not a LinearLayout.
    return new MiniSpinnerVoicesSelectBinding((LinearLayout) rootView, row);
  }
}
