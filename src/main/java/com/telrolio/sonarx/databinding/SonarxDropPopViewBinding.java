/*
 * Wraps the sonarx_drop_pop_view layout, whose root is itself a WrapListView, so there are no
 * child ids to look up. Both inflate methods end in bind, which only checks for null and casts.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrolio.sonarx.R;
import com.telrolio.sonarx.widget.WrapListView;

public final class SonarxDropPopViewBinding implements ViewBinding {
  @NonNull
  private final WrapListView rootView;

  private SonarxDropPopViewBinding(@NonNull WrapListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WrapListView getRoot() {
    return rootView;
  }

  @NonNull
  public static SonarxDropPopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonarxDropPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sonarx_drop_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonarxDropPopViewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the @NonNull annotation is not enforced at run time. A
    // root of any type other than WrapListView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SonarxDropPopViewBinding((WrapListView) rootView);
  }
}
