/*
 * Holds references to the point-manage layout, whose root is a CardView that also serves as the
 * clPointContainer field. inflate inflates the layout detached, optionally attaches it to the
 * given parent, and passes it to bind. bind needs only the frame container, looked up by ID, and
 * throws a NullPointerException naming the ID when it is absent.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackFragmentPointManageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final CardView clPointContainer;

  @NonNull
  public final FrameLayout flPointContainer;

  private CatchxBlackFragmentPointManageBinding(@NonNull CardView rootView,
      @NonNull CardView clPointContainer, @NonNull FrameLayout flPointContainer) {
    this.rootView = rootView;
    this.clPointContainer = clPointContainer;
    this.flPointContainer = flPointContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackFragmentPointManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentPointManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the CardView root itself; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.catchx_black_fragment_point_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentPointManageBinding bind(@NonNull View rootView) {
    // The root cast runs before any lookup, so a root that is not a CardView fails with a
    // ClassCastException before the missing-ID check is reached.
    CardView clPointContainer = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.fl_point_container;
      FrameLayout flPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPointContainer == null) {
        break missingId;
      }

      return new CatchxBlackFragmentPointManageBinding((CardView) rootView, clPointContainer,
          flPointContainer);
    }
    // Reached only when the frame container is missing; the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
