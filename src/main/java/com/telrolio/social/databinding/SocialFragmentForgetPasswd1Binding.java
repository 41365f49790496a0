/*
 * Binds the social_fragment_forget_passwd1 layout: a next-button TextView, a ClearEditText for the
 * phone, an AppCompatImageView back icon and a title TextView, all under a ConstraintLayout root.
 * inflate produces the tree and passes its root to bind. bind resolves the four ids in order and
 * either returns a binding of all four or throws, naming the first missing one.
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
import com.telrolio.base.widget.ClearEditText;
import com.telrolio.social.R;

/**
 * View binding of social_fragment_forget_passwd1 (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentForgetPasswd1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ClearEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; bind calls it only after every lookup found its view.
   */
  private SocialFragmentForgetPasswd1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext, @NonNull ClearEditText etPhone, @NonNull AppCompatImageView ivBack, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentForgetPasswd1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentForgetPasswd1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent serves only for layout params; addView below
    // attaches it when asked. A null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.social_fragment_forget_passwd1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentForgetPasswd1Binding bind(@NonNull View rootView) {
    int id;
    // The lookup result is cast to the declared local type. So if the view with id et_phone is not
    // a ClearEditText, the assignment throws ClassCastException instead of breaking out.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SocialFragmentForgetPasswd1Binding((ConstraintLayout) rootView, btnNext, etPhone, ivBack, textTitle);
    }
    // Only reached after a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
