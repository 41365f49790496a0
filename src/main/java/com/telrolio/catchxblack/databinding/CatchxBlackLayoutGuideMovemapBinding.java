/*
 * Binds the catchx_black_layout_guide_movemap layout: a ConstraintLayout root with a skip text and
 * four plain views named left, location, right and top. The inflate overloads create the tree, add
 * it to a parent only on request, and hand it to bind. bind resolves the five children in a fixed
 * order. On the first miss it throws a NullPointerException whose message carries that view's
 * resource name; otherwise it builds a holder whose fields are all final.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxblack.R;

public final class CatchxBlackLayoutGuideMovemapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyTextView tvSkip;

  /**
   * Plain View fields, so the lookups accept any widget type for these IDs.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewLocation;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewTop;

  /**
   * Private, so bind is the only way to build an instance, and it checks all five children first.
   */
  private CatchxBlackLayoutGuideMovemapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView tvSkip, @NonNull View viewLeft, @NonNull View viewLocation,
      @NonNull View viewRight, @NonNull View viewTop) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.viewLeft = viewLeft;
    this.viewLocation = viewLocation;
    this.viewRight = viewRight;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackLayoutGuideMovemapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLayoutGuideMovemapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.catchx_black_layout_guide_movemap, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLayoutGuideMovemapBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the error path with id still set to the
    // failing ID.
    missingId: {
      id = R.id.tv_skip;
      MyTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_location;
      View viewLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocation == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // view_top is checked last, so it is reported only when all four earlier views exist.
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new CatchxBlackLayoutGuideMovemapBinding((ConstraintLayout) rootView, tvSkip, viewLeft,
          viewLocation, viewRight, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
