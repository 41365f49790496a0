/*
 * Binds the teaching list layout. inflate builds the view tree, and bind finds the required
 * RecyclerView and pairs it with the FrameLayout root. When the list view is absent, bind throws a
 * NullPointerException naming its resource.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.social.R;

/**
 * View binding of social_fragment_teach (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentTeachBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rlvList;

  private SocialFragmentTeachBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rlvList) {
    this.rootView = rootView;
    this.rlvList = rlvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentTeachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentTeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.social_fragment_teach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentTeachBinding bind(@NonNull View rootView) {
    int id;
    // A missing rlv_list breaks out with id still equal to R.id.rlv_list, so the message below
    // names that resource.
    missingId: {
      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or it throws ClassCastException.
      return new SocialFragmentTeachBinding((FrameLayout) rootView, rlvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
