/*
 * Binds the social_activity_change_passwd layout, whose ConstraintLayout root must contain one
 * FragmentContainerView. Both inflate overloads end in bind, which looks up that child by id and
 * either returns a binding holding the root and the child or throws naming the missing id.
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

public final class SocialActivityChangePasswdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView socialFragmentcontainerview;

  private SocialActivityChangePasswdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView socialFragmentcontainerview) {
    this.rootView = rootView;
    this.socialFragmentcontainerview = socialFragmentcontainerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityChangePasswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityChangePasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // still returning the layout root itself, which bind needs; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.social_activity_change_passwd, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityChangePasswdBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.social_fragmentcontainerview;
      FragmentContainerView socialFragmentcontainerview = ViewBindings.findChildViewById(rootView, id);
      if (socialFragmentcontainerview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown here.
      return new SocialActivityChangePasswdBinding((ConstraintLayout) rootView,
          socialFragmentcontainerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
