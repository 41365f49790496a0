/*
 * Binds the catchx_black_activity_test layout, a FrameLayout root with one FrameLayout child,
 * flTest. inflate creates the tree and delegates to bind, which needs no labelled block because
 * there is only one lookup to fail.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackActivityTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTest;

  /**
   * Private, so instances come only from bind, with flTest already known to be non-null.
   */
  private CatchxBlackActivityTestBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTest) {
    this.rootView = rootView;
    this.flTest = flTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be supplied, since addView is called on it directly.
   */
  @NonNull
  public static CatchxBlackActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_black_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackActivityTestBinding bind(@NonNull View rootView) {
    // If fl_test is absent, the exception below names it and no binding is created.
    int id = R.id.fl_test;
    FrameLayout flTest = ViewBindings.findChildViewById(rootView, id);
    if (flTest == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both the root and the child are FrameLayouts; a root of any other type fails this cast.
    return new CatchxBlackActivityTestBinding((FrameLayout) rootView, flTest);
  }
}
