/*
 * Wraps one inflated guide layout so callers reach its six child views through typed final fields
 * instead of repeated lookups. Both inflate overloads end in bind, and callers can also call bind
 * on a view they already hold. bind resolves every child id in a fixed order and calls the private
 * constructor only once all six are found. The root given to bind must be a ConstraintLayout, and
 * an instance keeps no state beyond these references.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxfast.R;

public final class CatchxLayoutGuideMovemapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as LottieAnimationView, so a view of another class under the lottie id fails in bind
   * with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final MyTextView tvSkip;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewLocation;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewTop;

  private CatchxLayoutGuideMovemapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull MyTextView tvSkip, @NonNull View viewLeft,
      @NonNull View viewLocation, @NonNull View viewRight, @NonNull View viewTop) {
    this.rootView = rootView;
    this.lottie = lottie;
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
  public static CatchxLayoutGuideMovemapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxLayoutGuideMovemapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the call returns the layout's own root rather than
    // parent; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.catchx_layout_guide_movemap, parent, false);
    if (attachToParent) {
      // With a null parent and true this throws NullPointerException. The view is added before
      // bind runs, so a missing child still leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxLayoutGuideMovemapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on the first null it still holds the id that failed. For
    // example, if lottie is found but tv_skip is not, the message names tv_skip, and view_left
    // onward are never looked up.
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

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

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new CatchxLayoutGuideMovemapBinding((ConstraintLayout) rootView, lottie, tvSkip,
          viewLeft, viewLocation, viewRight, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
