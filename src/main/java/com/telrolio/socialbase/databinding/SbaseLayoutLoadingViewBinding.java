/*
 * Binds the views of R.layout.sbase_layout_loading_view, whose LinearLayout root holds a
 * ProgressView. Inflate builds the tree and passes its root to bind. Bind looks up the one
 * required child and calls the private constructor. The root appears twice in the binding, as
 * getRoot() and as llGrogress, because both constructor arguments are the same object.
 */
package com.telrolio.socialbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.ProgressView;
import com.telrolio.socialbase.R;

public final class SbaseLayoutLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGrogress;

  @NonNull
  public final ProgressView pwProgress;

  private SbaseLayoutLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGrogress, @NonNull ProgressView pwProgress) {
    this.rootView = rootView;
    this.llGrogress = llGrogress;
    this.pwProgress = pwProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbaseLayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbaseLayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root rather than the
    // parent. Attaching then happens through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sbase_layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbaseLayoutLoadingViewBinding bind(@NonNull View rootView) {
    // The root layout itself is also exposed as llGrogress.
    LinearLayout llGrogress = (LinearLayout) rootView;

    int id = R.id.pw_progress;
    ProgressView pwProgress = ViewBindings.findChildViewById(rootView, id);
    // Pw_progress is the only id checked. If no descendant of the root has it, the call ends in a
    // NullPointerException carrying the id's full resource name.
    if (pwProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both LinearLayout arguments are the cast root, so a root of any other type throws
    // ClassCastException at the earlier cast.
    return new SbaseLayoutLoadingViewBinding((LinearLayout) rootView, llGrogress, pwProgress);
  }
}
