/*
 * Binds the update_item_current_version_head layout: inflate builds the view tree and hands its
 * root to bind, which finds the single tv_current_version TextView and wraps it with the
 * FrameLayout root. A missing view fails at once with a NullPointerException naming its ID, so a
 * binding never holds a null field.
 */
package com.telrolio.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.update.R;

public final class UpdateItemCurrentVersionHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCurrentVersion;

  private UpdateItemCurrentVersionHeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCurrentVersion) {
    this.rootView = rootView;
    this.tvCurrentVersion = tvCurrentVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateItemCurrentVersionHeadBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateItemCurrentVersionHeadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below; with
    // attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.update_item_current_version_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateItemCurrentVersionHeadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new UpdateItemCurrentVersionHeadBinding((FrameLayout) rootView, tvCurrentVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
