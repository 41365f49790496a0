/*
 * Binds the base_dialog_loading layout: a CardView root with a single SmartTextView for the wait
 * message. inflate creates the views and calls bind. With only one required child, bind checks it
 * directly and throws if it is missing.
 */
package com.telrolio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.R;
import com.telrolio.base.widget.SmartTextView;

public final class BaseDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SmartTextView tvWaitMessage;

  private BaseDialogLoadingBinding(@NonNull CardView rootView,
      @NonNull SmartTextView tvWaitMessage) {
    this.rootView = rootView;
    this.tvWaitMessage = tvWaitMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_* attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the CardView root, not parent, is what bind receives. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.base_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogLoadingBinding bind(@NonNull View rootView) {
    // The lookup searches below rootView. A missing tv_wait_message ends the call with a
    // NullPointerException that carries its resource name.
    int id = R.id.tv_wait_message;
    SmartTextView tvWaitMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvWaitMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Needs the root to be a CardView, or it throws ClassCastException.
    return new BaseDialogLoadingBinding((CardView) rootView, tvWaitMessage);
  }
}
