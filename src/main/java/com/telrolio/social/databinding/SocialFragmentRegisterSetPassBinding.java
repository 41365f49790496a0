/*
 * Holds typed references to the views of the social_fragment_register_set_pass layout, whose root
 * must be a ConstraintLayout. inflate() builds the tree from that layout, optionally adds it to a
 * parent, and passes the root to bind(). bind() looks up each child by id in a fixed order and
 * constructs the holder only if all are present. Otherwise it throws a NullPointerException naming
 * the first missing resource.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * The constructor is private, so bind() is the only way to get an instance, and every field it
 * fills is non-null.
 */
public final class SocialFragmentRegisterSetPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final PasswordEditText etPassword;

  @NonNull
  public final FrameLayout flPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTextTips;

  private SocialFragmentRegisterSetPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRegister, @NonNull PasswordEditText etPassword,
      @NonNull FrameLayout flPhone, @NonNull AppCompatImageView ivBack,
      @NonNull TextView textTitle, @NonNull TextView tvEmail, @NonNull TextView tvTextTips) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.flPhone = flPhone;
    this.ivBack = ivBack;
    this.textTitle = textTitle;
    this.tvEmail = tvEmail;
    this.tvTextTips = tvTextTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout, so callers get the root's real type without casting.
    return rootView;
  }

  @NonNull
  public static SocialFragmentRegisterSetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentRegisterSetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; it is attached explicitly below, and
    // bind() always gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.social_fragment_register_set_pass, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would fail here, so callers pass true only together
      // with a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentRegisterSetPassBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_password;
      // The generic lookup is cast to the declared type at assignment, so a view with this id that
      // is not a PasswordEditText throws ClassCastException instead of reaching the missing-view
      // path.
      PasswordEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fl_phone;
      FrameLayout flPhone = ViewBindings.findChildViewById(rootView, id);
      if (flPhone == null) {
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

      id = R.id.tvTextTips;
      TextView tvTextTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTips == null) {
        break missingId;
      }

      // rootView is cast here, after all children are found, so a root of the wrong type is
      // detected only once every lookup has passed.
      return new SocialFragmentRegisterSetPassBinding((ConstraintLayout) rootView, btnRegister,
          etPassword, flPhone, ivBack, textTitle, tvEmail, tvTextTips);
    }
    // The resource name in package:type/entry form makes the failing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
