/*
 * Binds the catchx_black_item_tag_h layout: a LinearLayout root holding a tag icon and a tag
 * label. Callers either inflate the layout, with or without a parent, or pass an existing view to
 * bind. bind resolves iv_tag and then tv_tag, and throws on the first one it cannot find.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackItemTagHBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final AppCompatTextView tvTag;

  /**
   * Reachable only through bind, so both child references are already known to be non-null.
   */
  private CatchxBlackItemTagHBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivTag, @NonNull AppCompatTextView tvTag) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackItemTagHBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackItemTagHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and calls addView below, so the attachment is done by hand and bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.catchx_black_item_tag_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackItemTagHBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_tag is tried first, so when both views are absent the exception reports iv_tag.
      id = R.id.iv_tag;
      AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // A root element that is not a LinearLayout makes this cast throw ClassCastException.
      return new CatchxBlackItemTagHBinding((LinearLayout) rootView, ivTag, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
