/*
 * Wraps the view tree of the social_fragment_map_search_detail layout and holds its root
 * LinearLayout and five child views as typed final fields. inflate builds the tree and passes it
 * to bind, or a caller can bind a tree that already exists. bind looks up each child by id, in a
 * fixed order, before it calls the private constructor, so every field of a returned instance is
 * non-null. The first id that has no view ends the lookup with a NullPointerException that names
 * that resource.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.base.widget.SmartTextView;
import com.telrolio.social.R;

public final class SocialFragmentMapSearchDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSearchDBack;

  @NonNull
  public final TextView tvSearchDDetail;

  @NonNull
  public final SmartTextView tvSearchDDistance;

  @NonNull
  public final MyTextView tvSearchDNav;

  @NonNull
  public final TextView tvSearchDTitle;

  private SocialFragmentMapSearchDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSearchDBack, @NonNull TextView tvSearchDDetail,
      @NonNull SmartTextView tvSearchDDistance, @NonNull MyTextView tvSearchDNav,
      @NonNull TextView tvSearchDTitle) {
    this.rootView = rootView;
    this.ivSearchDBack = ivSearchDBack;
    this.tvSearchDDetail = tvSearchDDetail;
    this.tvSearchDDistance = tvSearchDDistance;
    this.tvSearchDNav = tvSearchDNav;
    this.tvSearchDTitle = tvSearchDTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentMapSearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentMapSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so both paths end in
    // the same bind call. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.social_fragment_map_search_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentMapSearchDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_search_d_back;
      AppCompatImageView ivSearchDBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDBack == null) {
        break missingId;
      }

      id = R.id.tv_search_d_detail;
      TextView tvSearchDDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDDetail == null) {
        break missingId;
      }

      id = R.id.tv_search_d_distance;
      SmartTextView tvSearchDDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDDistance == null) {
        break missingId;
      }

      id = R.id.tv_search_d_nav;
      MyTextView tvSearchDNav = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDNav == null) {
        break missingId;
      }

      id = R.id.tv_search_d_title;
      TextView tvSearchDTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDTitle == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException
      // after all five lookups have succeeded.
      return new SocialFragmentMapSearchDetailBinding((LinearLayout) rootView, ivSearchDBack,
          tvSearchDDetail, tvSearchDDistance, tvSearchDNav, tvSearchDTitle);
    }
    // id still holds the failed lookup's value. For example, if the first three views exist and
    // tv_search_d_nav does not, the message names tv_search_d_nav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
