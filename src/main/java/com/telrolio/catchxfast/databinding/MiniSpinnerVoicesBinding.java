/*
 * Binds a one-row spinner item layout: a LinearLayout root with a single required TextView under
 * the id row. inflate builds the view tree and passes it to bind. bind either returns a binding
 * holding the root and that text view, or throws a NullPointerException naming the id when the
 * text view is absent.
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

public final class MiniSpinnerVoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView row;

  private MiniSpinnerVoicesBinding(@NonNull LinearLayout rootView, @NonNull TextView row) {
    this.rootView = rootView;
    this.row = row;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniSpinnerVoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniSpinnerVoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; if attachToParent is true the view is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mini_spinner_voices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniSpinnerVoicesBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if takes the place of the labelled block, and id still
    // supplies the name for the error message.
    int id = R.id.row;
    TextView row = ViewBindings.findChildViewById(rootView, id);
    if (row == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root element must be a LinearLayout for this cast to succeed.
    return new MiniSpinnerVoicesBinding((LinearLayout) rootView, row);
  }
}
