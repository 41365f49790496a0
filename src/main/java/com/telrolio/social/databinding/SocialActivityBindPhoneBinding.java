/*
 * Binding of the bind-phone layout that exposes only its root. bind makes no lookups, so it cannot
 * fail on a missing child, only on the cast.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.social.R;

/**
 * View binding of social_activity_bind_phone (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SocialActivityBindPhoneBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while not attaching lets its layout parameters apply to the root. The view is
   * added to parent afterwards only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static SocialActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.social_activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityBindPhoneBinding bind(@NonNull View rootView) {
      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SocialActivityBindPhoneBinding((ConstraintLayout) rootView);
  }
}
