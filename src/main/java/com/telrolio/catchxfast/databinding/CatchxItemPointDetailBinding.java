/*
 * Typed view holder for the catchx_item_point_detail layout: a FrameLayout root containing one
 * RImageView with id item_img. inflate creates the views and defers to bind, which checks that
 * child exists before building the binding.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;
import com.ruffian.library.widget.RImageView;

public final class CatchxItemPointDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RImageView itemImg;

  private CatchxItemPointDetailBinding(@NonNull FrameLayout rootView, @NonNull RImageView itemImg) {
    this.rootView = rootView;
    this.itemImg = itemImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxItemPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxItemPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.catchx_item_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxItemPointDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only item_img is looked up, so any missing-view exception names it.
    missingId: {
      id = R.id.item_img;
      RImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CatchxItemPointDetailBinding((FrameLayout) rootView, itemImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
