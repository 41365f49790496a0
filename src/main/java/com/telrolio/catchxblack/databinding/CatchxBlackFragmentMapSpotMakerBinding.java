/*
 * Holds direct references to the views of the map spot layout, whose root is a LinearLayout. Both
 * inflate overloads inflate the layout detached, optionally add it to a parent, and pass the root
 * to bind. bind looks up each required child by ID in a fixed order. When all thirteen are found
 * it builds the binding; at the first ID not found it stops and throws a NullPointerException
 * naming that ID's resource. The private constructor is the only place the fields are assigned, so
 * a built binding never holds a null view.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.base.widget.SmartTextView;
import com.telrolio.catchxblack.R;

public final class CatchxBlackFragmentMapSpotMakerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout rlLatlng;

  @NonNull
  public final RecyclerView rlvImgs;

  @NonNull
  public final TextView textLat;

  @NonNull
  public final TextView textLng;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final SmartTextView tvDesc;

  @NonNull
  public final MyTextView tvEdit;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLng;

  @NonNull
  public final SmartTextView tvPointName;

  @NonNull
  public final TextView tvPointType;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private CatchxBlackFragmentMapSpotMakerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull RelativeLayout rlLatlng, @NonNull RecyclerView rlvImgs, @NonNull TextView textLat,
      @NonNull TextView textLng, @NonNull TextView tvCreateTime, @NonNull SmartTextView tvDesc,
      @NonNull MyTextView tvEdit, @NonNull TextView tvLat, @NonNull TextView tvLng,
      @NonNull SmartTextView tvPointName, @NonNull TextView tvPointType) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.rlLatlng = rlLatlng;
    this.rlvImgs = rlvImgs;
    this.textLat = textLat;
    this.textLng = textLng;
    this.tvCreateTime = tvCreateTime;
    this.tvDesc = tvDesc;
    this.tvEdit = tvEdit;
    this.tvLat = tvLat;
    this.tvLng = tvLng;
    this.tvPointName = tvPointName;
    this.tvPointType = tvPointType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackFragmentMapSpotMakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentMapSpotMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false even when a parent is given: the parent is still used for
    // layout params, and the returned view is the layout's own root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.catchx_black_fragment_map_spot_maker, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentMapSpotMakerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup fails the code after the block can
    // report exactly that ID.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the throw below.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches the children of rootView; the result is cast to the declared
      // type, so a view with this ID but of another class causes a ClassCastException instead of a
      // null.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rl_latlng;
      RelativeLayout rlLatlng = ViewBindings.findChildViewById(rootView, id);
      if (rlLatlng == null) {
        break missingId;
      }

      id = R.id.rlv_imgs;
      RecyclerView rlvImgs = ViewBindings.findChildViewById(rootView, id);
      if (rlvImgs == null) {
        break missingId;
      }

      id = R.id.text_lat;
      TextView textLat = ViewBindings.findChildViewById(rootView, id);
      if (textLat == null) {
        break missingId;
      }

      id = R.id.text_lng;
      TextView textLng = ViewBindings.findChildViewById(rootView, id);
      if (textLng == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      SmartTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      MyTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      TextView tvLat = ViewBindings.findChildViewById(rootView, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lng;
      TextView tvLng = ViewBindings.findChildViewById(rootView, id);
      if (tvLng == null) {
        break missingId;
      }

      id = R.id.tv_point_name;
      SmartTextView tvPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvPointName == null) {
        break missingId;
      }

      id = R.id.tv_point_type;
      TextView tvPointType = ViewBindings.findChildViewById(rootView, id);
      if (tvPointType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is of another type fails here with a
      // ClassCastException.
      return new CatchxBlackFragmentMapSpotMakerBinding((LinearLayout) rootView, ivBack, ivDelete,
          rlLatlng, rlvImgs, textLat, textLng, tvCreateTime, tvDesc, tvEdit, tvLat, tvLng,
          tvPointName, tvPointType);
    }
    // getResourceName turns the numeric ID into its full resource name; for example, a missing
    // tv_desc gives a name ending in id/tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
