/*
 * Binds the catchx_black_item_tag_v layout: a ConstraintLayout root with a tag image, a tag text
 * and a plain View. Both inflate variants build the tree and end in bind. bind checks iv_tag,
 * tv_tag and view in turn and throws a NullPointerException naming the first one that is missing.
 * It uses the same tag child IDs as CatchxBlackItemTagHBinding, but its root type differs and it
 * has the extra view.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackItemTagVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final AppCompatTextView tvTag;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, after confirming that all three children exist.
   */
  private CatchxBlackItemTagVBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTag, @NonNull AppCompatTextView tvTag, @NonNull View view) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvTag = tvTag;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackItemTagVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackItemTagVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand below rather than by inflate, so root is always the
    // ConstraintLayout and never the parent.
    View root = inflater.inflate(R.layout.catchx_black_item_tag_v, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackItemTagVBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The lookup is typed as a generic View, so any widget with this ID satisfies it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new CatchxBlackItemTagVBinding((ConstraintLayout) rootView, ivTag, tvTag, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
