/*
 * Binds the social_fragment_forget_passwd3 layout: a register TextView, a PasswordEditText, an
 * AppCompatImageView back icon, a title TextView and an email TextView under a ConstraintLayout
 * root. inflate turns the layout into a tree and calls bind with its root. bind checks the five
 * ids in order and returns a binding when all resolve; otherwise it throws, naming the first
 * missing id.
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
 * View binding of social_fragment_forget_passwd3 (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentForgetPasswd3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final PasswordEditText etPassword;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvEmail;

  /**
   * Only bind constructs this, after all five lookups returned views.
   */
  private SocialFragmentForgetPasswd3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRegister, @NonNull PasswordEditText etPassword, @NonNull AppCompatImageView ivBack, @NonNull TextView textTitle, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.textTitle = textTitle;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentForgetPasswd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentForgetPasswd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attachment is left to the addView below. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.social_fragment_forget_passwd3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentForgetPasswd3Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If btn_register and tv_email were both absent, the first
    // break fires right after btn_register, and the message names it.
    missingId: {
      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_password;
      // The result is cast to PasswordEditText on assignment. A view under et_password of another
      // type causes ClassCastException here, not the missing-view exception.
      PasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new SocialFragmentForgetPasswd3Binding((ConstraintLayout) rootView, btnRegister, etPassword, ivBack, textTitle, tvEmail);
    }
    // Entered only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
