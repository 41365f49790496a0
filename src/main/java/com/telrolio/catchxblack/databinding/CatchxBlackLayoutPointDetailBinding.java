/*
 * Wraps the catchx_black_layout_point_detail layout, whose root is an RLinearLayout from the
 * com.ruffian widget library. It exposes eight required children: a close ImageView, a
 * RecyclerView, five TextViews and a LinearLayout. inflate builds the view tree and hands it to
 * bind, and bind searches the tree for each id. It then either constructs the binding or throws
 * naming the first missing id. The binding only holds references; it sets no text, adapter or
 * listener, so callers fill and wire the views after binding.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;
import com.ruffian.library.widget.RLinearLayout;

public final class CatchxBlackLayoutPointDetailBinding implements ViewBinding {
  /**
   * Typed as RLinearLayout rather than a plain LinearLayout, so bind's cast fails on any other
   * root element.
   */
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final ImageView detailClose;

  /**
   * Only found here, not configured; the caller must set an adapter and layout manager before it
   * shows any rows.
   */
  @NonNull
  public final RecyclerView detailRecycler;

  @NonNull
  public final TextView detailRemark;

  @NonNull
  public final TextView detailTime;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView longitude;

  private CatchxBlackLayoutPointDetailBinding(@NonNull RLinearLayout rootView,
      @NonNull ImageView detailClose, @NonNull RecyclerView detailRecycler,
      @NonNull TextView detailRemark, @NonNull TextView detailTime, @NonNull TextView detailTitle,
      @NonNull TextView latitude, @NonNull LinearLayout locationLayout,
      @NonNull TextView longitude) {
    this.rootView = rootView;
    this.detailClose = detailClose;
    this.detailRecycler = detailRecycler;
    this.detailRemark = detailRemark;
    this.detailTime = detailTime;
    this.detailTitle = detailTitle;
    this.latitude = latitude;
    this.locationLayout = locationLayout;
    this.longitude = longitude;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackLayoutPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLayoutPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned for bind to search.
    View root = inflater.inflate(R.layout.catchx_black_layout_point_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLayoutPointDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Every failed lookup breaks to the throw below; reaching the return means all eight children
    // exist.
    missingId: {
      // The order sets which id is reported; if detail_close and longitude are both missing, only
      // detail_close is named.
      id = R.id.detail_close;
      ImageView detailClose = ViewBindings.findChildViewById(rootView, id);
      if (detailClose == null) {
        break missingId;
      }

      id = R.id.detail_recycler;
      RecyclerView detailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (detailRecycler == null) {
        break missingId;
      }

      id = R.id.detail_remark;
      TextView detailRemark = ViewBindings.findChildViewById(rootView, id);
      if (detailRemark == null) {
        break missingId;
      }

      id = R.id.detail_time;
      TextView detailTime = ViewBindings.findChildViewById(rootView, id);
      if (detailTime == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = ViewBindings.findChildViewById(rootView, id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = ViewBindings.findChildViewById(rootView, id);
      if (longitude == null) {
        break missingId;
      }

      // The root must be an RLinearLayout, or this cast throws ClassCastException after all
      // lookups succeeded.
      return new CatchxBlackLayoutPointDetailBinding((RLinearLayout) rootView, detailClose,
          detailRecycler, detailRemark, detailTime, detailTitle, latitude, locationLayout,
          longitude);
    }
    // Turns the last id assigned, which is the missing one, into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
