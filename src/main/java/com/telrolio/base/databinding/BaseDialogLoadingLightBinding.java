/*
 * Binds the base_dialog_loading_light layout, a CardView root with one SmartTextView. inflate and
 * bind follow the same steps as the other dialog bindings. The child id tv_wait_message is the
 * same one BaseDialogLoadingBinding uses, so code that only sets the wait text works with either
 * layout. The two classes share no type beyond ViewBinding.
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

public final class BaseDialogLoadingLightBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SmartTextView tvWaitMessage;

  private BaseDialogLoadingLightBinding(@NonNull CardView rootView,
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
  public static BaseDialogLoadingLightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogLoadingLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the CardView root itself, which is what bind casts. The
    // optional addView after it needs a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_loading_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogLoadingLightBinding bind(@NonNull View rootView) {
    // Only one child is required, so a single null check replaces a chain of lookups. A missing
    // view throws a NullPointerException naming tv_wait_message.
    int id = R.id.tv_wait_message;
    SmartTextView tvWaitMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvWaitMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout root is not a CardView.
    return new BaseDialogLoadingLightBinding((CardView) rootView, tvWaitMessage);
  }
}
