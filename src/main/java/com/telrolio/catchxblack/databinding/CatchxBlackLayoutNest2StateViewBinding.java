/*
 * Holds typed references for the catchx_black_layout_nest2_state_view layout: a LinearLayout root,
 * one RelativeLayout and three ImageViews. Both inflate overloads end in bind, which looks each
 * child up by id. The binding is built only when all four are present; otherwise bind throws with
 * the first missing id's name.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackLayoutNest2StateViewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind's cast requires the layout's top element to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlNestcatchx2;

  /**
   * tvStateHook, tvStateNest1 and tvStateNest2 are ImageViews, so TextView methods such as setText
   * are not available on them.
   */
  @NonNull
  public final ImageView tvStateHook;

  @NonNull
  public final ImageView tvStateNest1;

  @NonNull
  public final ImageView tvStateNest2;

  private CatchxBlackLayoutNest2StateViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlNestcatchx2, @NonNull ImageView tvStateHook,
      @NonNull ImageView tvStateNest1, @NonNull ImageView tvStateNest2) {
    this.rootView = rootView;
    this.rlNestcatchx2 = rlNestcatchx2;
    this.tvStateHook = tvStateHook;
    this.tvStateNest1 = tvStateNest1;
    this.tvStateNest2 = tvStateNest2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackLayoutNest2StateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLayoutNest2StateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching, if asked for,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.catchx_black_layout_nest2_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLayoutNest2StateViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // The first absent view in this order is the one reported; for example, if tv_state_hook is
      // missing, the two later ImageViews are never searched.
      id = R.id.rl_nestcatchx2;
      RelativeLayout rlNestcatchx2 = ViewBindings.findChildViewById(rootView, id);
      if (rlNestcatchx2 == null) {
        break missingId;
      }

      id = R.id.tv_state_hook;
      ImageView tvStateHook = ViewBindings.findChildViewById(rootView, id);
      if (tvStateHook == null) {
        break missingId;
      }

      id = R.id.tv_state_nest1;
      ImageView tvStateNest1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStateNest1 == null) {
        break missingId;
      }

      id = R.id.tv_state_nest2;
      ImageView tvStateNest2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStateNest2 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new CatchxBlackLayoutNest2StateViewBinding((LinearLayout) rootView, rlNestcatchx2,
          tvStateHook, tvStateNest1, tvStateNest2);
    }
    // The message carries the resource name of the first missing view, not its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
