/*
 * Typed access to the mine layout's fragment container. bind looks it up under the inflated root
 * and wraps both, throwing NullPointerException if the id is not found.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.social.R;

/**
 * View binding of social_activity_mine (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialActivityMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView socialFragmentcontainerview;

  /**
   * Only bind calls this, after the lookup has found the container.
   */
  private SocialActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView socialFragmentcontainerview) {
    this.rootView = rootView;
    this.socialFragmentcontainerview = socialFragmentcontainerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root, not parent, and that root is what
    // bind must receive; parent still supplies layout parameters when given.
    View root = inflater.inflate(R.layout.social_activity_mine, parent, false);
    // Needs a non-null parent; a null one here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_fragmentcontainerview;
      FragmentContainerView socialFragmentcontainerview = ViewBindings.findChildViewById(rootView, id);
      if (socialFragmentcontainerview == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; a different root type throws ClassCastException.
      return new SocialActivityMineBinding((ConstraintLayout) rootView, socialFragmentcontainerview);
    }
    // Only reached through break; for example, without social_fragmentcontainerview the message
    // ends in the id's full name, package:id/social_fragmentcontainerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
