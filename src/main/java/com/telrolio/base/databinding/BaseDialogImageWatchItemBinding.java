/*
 * Binds the base_dialog_image_watch_item layout: a FrameLayout root holding an image, a download
 * icon and a ProgressView. inflate creates the views and calls bind. bind resolves the three
 * children in a fixed order and stops at the first missing one, so a returned binding always holds
 * all three.
 */
package com.telrolio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.R;
import com.telrolio.base.widget.ProgressView;

public final class BaseDialogImageWatchItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivImg;

  /**
   * Typed as the project's own ProgressView. If the view under R.id.progress is some other class,
   * the assignment in bind fails with ClassCastException instead of returning null.
   */
  @NonNull
  public final ProgressView progress;

  private BaseDialogImageWatchItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDownload, @NonNull AppCompatImageView ivImg,
      @NonNull ProgressView progress) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivImg = ivImg;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogImageWatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped, so a parent that later receives
    // the root sees no size settings from this layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogImageWatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attaching is done by addView afterwards, so
    // the value passed to bind is always the FrameLayout root and never the parent.
    View root = inflater.inflate(R.layout.base_dialog_image_watch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogImageWatchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order iv_download, iv_img, progress. If iv_download is found and iv_img
    // is not, id equals R.id.iv_img at the break, and that name goes into the exception.
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, or it throws ClassCastException.
      return new BaseDialogImageWatchItemBinding((FrameLayout) rootView, ivDownload, ivImg,
          progress);
    }
    // getResourceName gives a name of the form package:id/entry, so the message shows which view
    // id is missing, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
