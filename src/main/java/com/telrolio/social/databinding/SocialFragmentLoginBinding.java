/*
 * Binds the social_fragment_login layout to nine typed fields under a ConstraintLayout root. These
 * are a next TextView, a CheckBox, a ClearEditText for the phone, an AppCompatImageView back icon,
 * two ImageViews, and three TextViews for privacy, tips and user text. inflate creates the tree
 * and passes its root to bind. bind checks all nine ids in order. The binding exists only if every
 * id resolves; otherwise bind throws a NullPointerException with the first missing id's resource
 * name.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.base.widget.ClearEditText;
import com.telrolio.social.R;

/**
 * View binding of social_fragment_login (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTextTips;

  @NonNull
  public final TextView tvUser;

  /**
   * Parameter order matches the lookup order in bind. The constructor is private, so every
   * instance has all nine views set.
   */
  private SocialFragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext, @NonNull CheckBox cbCheck, @NonNull ClearEditText etPhone, @NonNull AppCompatImageView ivBack, @NonNull ImageView ivFacebook, @NonNull ImageView ivTwitter, @NonNull TextView tvPrivacy, @NonNull TextView tvTextTips, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbCheck = cbCheck;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivFacebook = ivFacebook;
    this.ivTwitter = ivTwitter;
    this.tvPrivacy = tvPrivacy;
    this.tvTextTips = tvTextTips;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. A non-null parent only supplies layout params, and
    // addView attaches when attachToParent is true. In that case parent cannot be null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.social_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the nine lookups. With both cb_check and tv_user missing, the break
    // after cb_check fires first and the message names cb_check. A view of the wrong type under
    // one of these ids throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.et_phone;
      ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_text_tips;
      TextView tvTextTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTips == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new SocialFragmentLoginBinding((ConstraintLayout) rootView, btnNext, cbCheck, etPhone, ivBack, ivFacebook, ivTwitter, tvPrivacy, tvTextTips, tvUser);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
