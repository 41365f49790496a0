/*
 * Holds typed references to the views of the social_fragment_mine layout so callers can reach them
 * without repeated id lookups. Either inflate() overload builds the tree from that layout and
 * hands its root to bind(). bind() searches for each child by resource id in a fixed order and
 * builds the holder only when every lookup succeeds. The first absent view ends the search with a
 * NullPointerException naming its resource, so a returned binding never has a null field. The
 * instance keeps no state beyond these final references, all tied to the one tree that was bound.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.imageloader.widget.CircleImageView;
import com.telrolio.base.widget.MyTextView;
import com.telrolio.social.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot(). Instances
 * come only from bind(), because the constructor is private.
 */
public final class SocialFragmentMineBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind() casts the view it is given to LinearLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and is assigned once from a successful lookup, so it can be used
   * without null checks for the life of the binding.
   */
  @NonNull
  public final MyTextView btnLogin;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final LinearLayout llUnLogin;

  @NonNull
  public final Guideline socialGuideline;

  @NonNull
  public final TextView socialTextview;

  @NonNull
  public final TextView textSailingCount;

  @NonNull
  public final TextView textSailingMileage;

  @NonNull
  public final TextView textSailingTime;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvSailingCount;

  @NonNull
  public final TextView tvSailingMileage;

  @NonNull
  public final TextView tvSailingTime;

  @NonNull
  public final TextView tvUserName;

  private SocialFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull MyTextView btnLogin,
      @NonNull ConstraintLayout clInfo, @NonNull CircleImageView ivHead,
      @NonNull LinearLayout llUnLogin, @NonNull Guideline socialGuideline,
      @NonNull TextView socialTextview, @NonNull TextView textSailingCount,
      @NonNull TextView textSailingMileage, @NonNull TextView textSailingTime,
      @NonNull TextView tvAboutUs, @NonNull TextView tvAccount, @NonNull TextView tvCheckVersion,
      @NonNull TextView tvClearCache, @NonNull TextView tvLoginOut,
      @NonNull TextView tvSailingCount, @NonNull TextView tvSailingMileage,
      @NonNull TextView tvSailingTime, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clInfo = clInfo;
    this.ivHead = ivHead;
    this.llUnLogin = llUnLogin;
    this.socialGuideline = socialGuideline;
    this.socialTextview = socialTextview;
    this.textSailingCount = textSailingCount;
    this.textSailingMileage = textSailingMileage;
    this.textSailingTime = textSailingTime;
    this.tvAboutUs = tvAboutUs;
    this.tvAccount = tvAccount;
    this.tvCheckVersion = tvCheckVersion;
    this.tvClearCache = tvClearCache;
    this.tvLoginOut = tvLoginOut;
    this.tvSailingCount = tvSailingCount;
    this.tvSailingMileage = tvSailingMileage;
    this.tvSailingTime = tvSailingTime;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the root with the narrower LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, so the layout_
   * attributes on the layout's root element are not applied to the returned root.
   */
  @NonNull
  public static SocialFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams. attachToRoot
    // stays false, so inflate returns the layout's own root rather than the parent, and that root
    // is what bind() needs.
    View root = inflater.inflate(R.layout.social_fragment_mine, parent, false);
    // The view is added before bind() runs, so if a child is missing the exception is thrown after
    // the tree is already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentMineBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      // id is set before each lookup so the code after the block can report the right view.
      // Lookups run top to bottom: if both tv_about_us and tv_user_name were absent, only
      // tv_about_us would be named.
      id = R.id.btn_login;
      MyTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_unLogin;
      LinearLayout llUnLogin = ViewBindings.findChildViewById(rootView, id);
      if (llUnLogin == null) {
        break missingId;
      }

      id = R.id.social_guideline;
      Guideline socialGuideline = ViewBindings.findChildViewById(rootView, id);
      if (socialGuideline == null) {
        break missingId;
      }

      id = R.id.social_textview;
      TextView socialTextview = ViewBindings.findChildViewById(rootView, id);
      if (socialTextview == null) {
        break missingId;
      }

      id = R.id.text_sailing_count;
      TextView textSailingCount = ViewBindings.findChildViewById(rootView, id);
      if (textSailingCount == null) {
        break missingId;
      }

      id = R.id.text_sailing_mileage;
      TextView textSailingMileage = ViewBindings.findChildViewById(rootView, id);
      if (textSailingMileage == null) {
        break missingId;
      }

      id = R.id.text_sailing_time;
      TextView textSailingTime = ViewBindings.findChildViewById(rootView, id);
      if (textSailingTime == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_check_version;
      TextView tvCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_sailing_count;
      TextView tvSailingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSailingCount == null) {
        break missingId;
      }

      id = R.id.tv_sailing_mileage;
      TextView tvSailingMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvSailingMileage == null) {
        break missingId;
      }

      id = R.id.tv_sailing_time;
      TextView tvSailingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSailingTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView to LinearLayout is
      // the only type check made on the root itself.
      return new SocialFragmentMineBinding((LinearLayout) rootView, btnLogin, clInfo, ivHead,
          llUnLogin, socialGuideline, socialTextview, textSailingCount, textSailingMileage,
          textSailingTime, tvAboutUs, tvAccount, tvCheckVersion, tvClearCache, tvLoginOut,
          tvSailingCount, tvSailingMileage, tvSailingTime, tvUserName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like :id/btn_login rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind() on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
