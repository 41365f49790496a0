/*
 * Gives typed references to the mini_dialog_location_loading layout: its LinearLayout root, a
 * ProgressView and a TextView. inflate inflates unattached, adds the root to the parent if asked,
 * and then calls bind. bind looks up the two children by id and throws if either is missing.
 * dialogView and the private rootView are the same object, the root itself.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.widget.ProgressView;

public final class MiniDialogLocationLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView tvLoading;

  private MiniDialogLocationLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull ProgressView progress,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.progress = progress;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniDialogLocationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniDialogLocationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the following lines attach the root when asked.
    View root = inflater.inflate(R.layout.mini_dialog_location_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniDialogLocationLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The root itself becomes dialogView, so it needs no id lookup. A root that is not a
      // LinearLayout fails this cast before any child is searched.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new MiniDialogLocationLoadingBinding((LinearLayout) rootView, dialogView, progress,
          tvLoading);
    }
    // Reports the resource name of the first missing id, for example one ending in id/tv_loading
    // when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
