/*
 * Wraps the slide-to-unlock layout in one holder of typed view references. Both inflate overloads
 * build the view tree from the layout resource and pass its root to bind. bind fetches the four
 * required children by id and stores them, together with the RelativeLayout root, in final fields.
 * A layout that lacks any of those ids therefore fails when the binding is created, not later when
 * a field is used.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

/**
 * Every public field is final and set only in the private constructor, so the bound views never
 * change after bind returns.
 */
public final class CatchxBlackMylayoutViewSlideToUnlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSlide;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlSlide;

  @NonNull
  public final TextView tvHint;

  private CatchxBlackMylayoutViewSlideToUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSlide, @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout rlSlide,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivSlide = ivSlide;
    this.rlRoot = rlRoot;
    this.rlSlide = rlSlide;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackMylayoutViewSlideToUnlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the returned view is the layout's own top
   * view, which bind can cast. The parent, if given, only supplies layout parameters. It must be
   * non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static CatchxBlackMylayoutViewSlideToUnlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_black_mylayout_view_slide_to_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackMylayoutViewSlideToUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_slide;
      ImageView ivSlide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlide == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rl_slide;
      RelativeLayout rlSlide = ViewBindings.findChildViewById(rootView, id);
      if (rlSlide == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // This cast requires the layout's top view to be a RelativeLayout; any other root class
      // throws ClassCastException here.
      return new CatchxBlackMylayoutViewSlideToUnlockBinding((RelativeLayout) rootView, ivSlide,
          rlRoot, rlSlide, tvHint);
    }
    // id still holds the value that failed, so the message names that resource, such as a name
    // ending in id/tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
