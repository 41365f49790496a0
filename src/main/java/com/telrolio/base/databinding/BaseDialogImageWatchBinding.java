/*
 * Binds the base_dialog_image_watch layout: a ConstraintLayout root holding a back icon, a
 * position label and a ViewPager2. The inflate methods build the view tree and pass its root to
 * bind. bind looks up each required child by id and throws as soon as one is absent, so every
 * field of a returned binding is non-null.
 */
package com.telrolio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telrolio.base.R;

public final class BaseDialogImageWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvImgPos;

  @NonNull
  public final ViewPager2 vpImg;

  private BaseDialogImageWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull TextView tvImgPos,
      @NonNull ViewPager2 vpImg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvImgPos = tvImgPos;
    this.vpImg = vpImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogImageWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_* attributes on the root get no LayoutParams; whoever
    // later adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogImageWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than parent,
    // and bind gets the ConstraintLayout it casts to. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.base_dialog_image_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogImageWatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if iv_back and tv_img_pos are found but vp_img is not, the exception names vp_img.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_img_pos;
      TextView tvImgPos = ViewBindings.findChildViewById(rootView, id);
      if (tvImgPos == null) {
        break missingId;
      }

      id = R.id.vp_img;
      ViewPager2 vpImg = ViewBindings.findChildViewById(rootView, id);
      if (vpImg == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new BaseDialogImageWatchBinding((ConstraintLayout) rootView, ivBack, tvImgPos, vpImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
