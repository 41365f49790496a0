/*
 * Binds the password step of the login flow. inflate creates the view tree from the layout without
 * attaching it, then adds it to the parent only on request. bind looks up five required child
 * views by id and wraps them together with the ConstraintLayout root. If any lookup fails, bind
 * throws a NullPointerException that names the first missing id, so a caller gets either a fully
 * populated binding or none at all.
 */
package com.telrolio.social.databinding;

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
import com.telrolio.base.widget.PasswordEditText;
import com.telrolio.social.R;

/**
 * View binding of social_fragment_login_password (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final PasswordEditText etPassword;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTextTips;

  private SocialFragmentLoginPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogin, @NonNull PasswordEditText etPassword, @NonNull AppCompatImageView ivBack, @NonNull TextView tvEmail, @NonNull TextView tvTextTips) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.tvEmail = tvEmail;
    this.tvTextTips = tvTextTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and only added by hand afterwards,
    // while parent still supplies the layout params. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.social_fragment_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id it was
    // searching for. For example, if et_password is absent, id ends as R.id.et_password and the
    // error message names that resource.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_text_tips;
      TextView tvTextTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SocialFragmentLoginPasswordBinding((ConstraintLayout) rootView, btnLogin, etPassword, ivBack, tvEmail, tvTextTips);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
