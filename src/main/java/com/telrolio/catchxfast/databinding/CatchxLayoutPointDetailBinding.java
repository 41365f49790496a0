/*
 * Binds the point detail layout, whose root is an RLinearLayout, to eight typed child fields. Both
 * inflate overloads inflate a detached view and hand its root to bind. bind looks up each id in a
 * set order and builds an instance only when all eight are present, so no field is null
 * afterwards. Lookup stops at the first gap, so that order decides which view an error names when
 * several are absent.
 */
package com.telrolio.catchxfast.databinding;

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

import com.telrolio.catchxfast.R;
import com.ruffian.library.widget.RLinearLayout;

public final class CatchxLayoutPointDetailBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final ImageView detailClose;

  /**
   * Only the RecyclerView itself is bound; its adapter and layout manager are left for the caller
   * to set.
   */
  @NonNull
  public final RecyclerView detailRecycler;

  @NonNull
  public final TextView detailRemark;

  @NonNull
  public final TextView detailTime;

  @NonNull
  public final TextView detailTitle;

  /**
   * latitude and longitude are independent TextViews; nothing here formats or stores coordinate
   * values.
   */
  @NonNull
  public final TextView latitude;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView longitude;

  private CatchxLayoutPointDetailBinding(@NonNull RLinearLayout rootView,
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
  public static CatchxLayoutPointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned root is not attached, and its layout_ attributes have no
    // parent to be turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxLayoutPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_layout_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxLayoutPointDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.detail_close;
      // The result is cast to the local's declared type, so a view of another class under this id
      // throws ClassCastException here instead of reaching the missing-view path.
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

      // Every local is non-null by this point because each earlier null broke out of the block.
      // The cast of rootView still throws ClassCastException if it is not an RLinearLayout.
      return new CatchxLayoutPointDetailBinding((RLinearLayout) rootView, detailClose,
          detailRecycler, detailRemark, detailTime, detailTitle, latitude, locationLayout,
          longitude);
    }
    // This line is reached only through a break, since the block's one other exit is the return.
    // getResourceName turns the failing id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
