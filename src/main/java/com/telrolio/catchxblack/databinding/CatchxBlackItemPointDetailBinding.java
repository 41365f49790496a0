/*
 * Wraps the catchx_black_item_point_detail layout, whose FrameLayout root holds a single
 * RImageView. The inflate overloads create the view tree and delegate to bind, which requires
 * item_img and throws an exception naming it when it is absent.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;
import com.ruffian.library.widget.RImageView;

public final class CatchxBlackItemPointDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RImageView itemImg;

  private CatchxBlackItemPointDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RImageView itemImg) {
    this.rootView = rootView;
    this.itemImg = itemImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackItemPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackItemPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; attaching it afterwards keeps the item root as
    // the value handed to bind.
    View root = inflater.inflate(R.layout.catchx_black_item_point_detail, parent, false);
    // A true flag with a null parent fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackItemPointDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_img;
      RImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new CatchxBlackItemPointDetailBinding((FrameLayout) rootView, itemImg);
    }
    // Only a failed item_img lookup leads here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
