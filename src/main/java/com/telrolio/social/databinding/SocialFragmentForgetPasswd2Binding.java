/*
 * Binds the social_fragment_forget_passwd2 layout: a VerificationCodeView, an AppCompatImageView
 * back icon, two TextViews and a CountdownView under a ConstraintLayout root. inflate builds the
 * tree and hands the root to bind. bind looks the five ids up in order and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException carrying the first missing id's
 * resource name.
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
import com.telrolio.social.R;
import com.telrolio.social.widget.vcview.VerificationCodeView;
import com.telrolio.socialbase.widget.view.CountdownView;

/**
 * View binding of social_fragment_forget_passwd2 (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentForgetPasswd2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerificationCodeView codeView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final CountdownView viewCountdown;

  /**
   * Private; reached only from bind, so all five views are non-null by the time they are stored.
   */
  private SocialFragmentForgetPasswd2Binding(@NonNull ConstraintLayout rootView, @NonNull VerificationCodeView codeView, @NonNull AppCompatImageView ivBack, @NonNull TextView textCode, @NonNull TextView tvEmail, @NonNull CountdownView viewCountdown) {
    this.rootView = rootView;
    this.codeView = codeView;
    this.ivBack = ivBack;
    this.textCode = textCode;
    this.tvEmail = tvEmail;
    this.viewCountdown = viewCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentForgetPasswd2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentForgetPasswd2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, leaving the parent as a source of layout params only.
    // addView below attaches when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.social_fragment_forget_passwd2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentForgetPasswd2Binding bind(@NonNull View rootView) {
    int id;
    // Order is codeView, iv_back, text_code, tv_email, view_countdown. A layout lacking only
    // view_countdown passes four checks, then breaks with id equal to R.id.view_countdown. A view
    // found under an id but not of the local variable's type throws ClassCastException at the
    // assignment.
    missingId: {
      id = R.id.codeView;
      VerificationCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.view_countdown;
      CountdownView viewCountdown = ViewBindings.findChildViewById(rootView, id);
      if (viewCountdown == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new SocialFragmentForgetPasswd2Binding((ConstraintLayout) rootView, codeView, ivBack, textCode, tvEmail, viewCountdown);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
