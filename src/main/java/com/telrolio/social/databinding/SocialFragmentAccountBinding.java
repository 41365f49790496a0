/*
 * Binds the social_fragment_account layout, whose root is a NestedScrollView, to six typed child
 * fields. Both inflate overloads funnel into bind. bind searches the ids in a fixed order and
 * reports the first missing one through a NullPointerException. Otherwise it builds a binding
 * whose fields never change.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SmartTextView;
import com.telrolio.social.R;

public final class SocialFragmentAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout flPasswd;

  @NonNull
  public final TextView tvBindEmail;

  @NonNull
  public final TextView tvBindFacebook;

  @NonNull
  public final TextView tvBindTwitter;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final SmartTextView tvEmail;

  private SocialFragmentAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flPasswd, @NonNull TextView tvBindEmail, @NonNull TextView tvBindFacebook,
      @NonNull TextView tvBindTwitter, @NonNull TextView tvCancelAccount,
      @NonNull SmartTextView tvEmail) {
    this.rootView = rootView;
    this.flPasswd = flPasswd;
    this.tvBindEmail = tvBindEmail;
    this.tvBindFacebook = tvBindFacebook;
    this.tvBindTwitter = tvBindTwitter;
    this.tvCancelAccount = tvCancelAccount;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the scroll container itself, so the whole view tree is attached or detached through
    // this one view.
    return rootView;
  }

  @NonNull
  public static SocialFragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root keeps no container layout params and the
    // caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the scroll view itself comes back; any attaching is done by hand
    // next, and then parent must be non-null.
    View root = inflater.inflate(R.layout.social_fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentAccountBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // For example, if fl_passwd and tv_bind_email are found but tv_bind_facebook is missing, id
    // holds R.id.tv_bind_facebook at the break, and tv_bind_twitter and the later ids are not
    // searched.
    missingId: {
      id = R.id.fl_passwd;
      FrameLayout flPasswd = ViewBindings.findChildViewById(rootView, id);
      if (flPasswd == null) {
        break missingId;
      }

      id = R.id.tv_bind_email;
      TextView tvBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvBindEmail == null) {
        break missingId;
      }

      id = R.id.tv_bind_facebook;
      TextView tvBindFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFacebook == null) {
        break missingId;
      }

      id = R.id.tv_bind_twitter;
      TextView tvBindTwitter = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTwitter == null) {
        break missingId;
      }

      id = R.id.tv_cancel_account;
      TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_email;
      SmartTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all six lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new SocialFragmentAccountBinding((NestedScrollView) rootView, flPasswd, tvBindEmail,
          tvBindFacebook, tvBindTwitter, tvCancelAccount, tvEmail);
    }
    // Turns the id of the failed step into its resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never gets a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
