/*
 * Binds the views of the social_activity_protocol layout to typed fields. Either inflate method
 * builds the view tree and passes its root to bind. bind looks up four required children by id,
 * then either builds the binding or throws. Callers then reach the views through the public final
 * fields and the whole tree through getRoot. bind also accepts a root inflated elsewhere, provided
 * it is a LinearLayout containing all four ids.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.telrolio.social.R;

/**
 * View binding for social_activity_protocol: the terms / privacy tabs over a WebView, with the
 * disagree and agree buttons below. All views are required.
 */
public final class SocialActivityProtocolBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is private so callers get it typed as the
   * layout's root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final WebView webview;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view; that is
   * what makes each field non-null.
   */
  private SocialActivityProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TabLayout tabLayout, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tabLayout = tabLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never adds the root itself. A non-null parent only
    // supplies layout params here, and the addView below does any attaching. With attachToParent
    // true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.social_activity_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityProtocolBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception below names the first view that is missing.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new SocialActivityProtocolBinding((LinearLayout) rootView, btnCancel, btnConfirm, tabLayout, webview);
    }
    // Reached only through a break. Turns the numeric id into its resource name, in the form
    // package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
