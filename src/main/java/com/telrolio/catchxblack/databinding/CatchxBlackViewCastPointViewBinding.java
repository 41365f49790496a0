/*
 * Binds the catchx_black_view_cast_point_view layout, whose root is a FrameLayout, to a TextView
 * and an ImageView child. Inflation through either inflate method goes through bind, which
 * requires both children and throws for the first one it cannot find.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackViewCastPointViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView castDistance;

  @NonNull
  public final ImageView castIcon;

  private CatchxBlackViewCastPointViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView castDistance, @NonNull ImageView castIcon) {
    this.rootView = rootView;
    this.castDistance = castDistance;
    this.castIcon = castIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackViewCastPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackViewCastPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request; requesting attachment
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.catchx_black_view_cast_point_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackViewCastPointViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // cast_distance is checked before cast_icon, so if both are absent the message names
    // cast_distance.
    missingId: {
      id = R.id.cast_distance;
      TextView castDistance = ViewBindings.findChildViewById(rootView, id);
      if (castDistance == null) {
        break missingId;
      }

      id = R.id.cast_icon;
      ImageView castIcon = ViewBindings.findChildViewById(rootView, id);
      if (castIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new CatchxBlackViewCastPointViewBinding((FrameLayout) rootView, castDistance, castIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
