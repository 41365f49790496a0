/*
 * Binds a spot-marker layout, rooted at a LinearLayout, to seventeen typed child views held in
 * final fields. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated tree to bind. Both paths end in bind, which looks up each child by id
 * and hands them all to the private constructor. The resulting object holds nothing but these view
 * references and adds no behaviour of its own.
 */
package com.telrolio.droneBase.databinding;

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
import com.telrolio.droneBase.R;

public final class DroneBaseFragmentMapSpotMakerBinding implements ViewBinding {
/**
 * Outermost view of the inflated layout, kept private and returned only through getRoot, which
 * narrows the return type to LinearLayout.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final AppCompatImageView ivBack;

@NonNull
public final ImageView ivDelete;

@NonNull
public final LinearLayout llEdit;

@NonNull
public final LinearLayout llMini;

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
public final MyTextView tvEdit1;

@NonNull
public final TextView tvLat;

@NonNull
public final TextView tvLng;

@NonNull
public final SmartTextView tvPointName;

@NonNull
public final TextView tvPointType;

@NonNull
public final MyTextView tvSetMission;

/**
 * Private so that instances come only from bind, which has checked every argument for null before
 * storing it.
 */
private DroneBaseFragmentMapSpotMakerBinding(@NonNull LinearLayout rootView,
    @NonNull AppCompatImageView ivBack, @NonNull ImageView ivDelete, @NonNull LinearLayout llEdit,
    @NonNull LinearLayout llMini, @NonNull RelativeLayout rlLatlng, @NonNull RecyclerView rlvImgs,
    @NonNull TextView textLat, @NonNull TextView textLng, @NonNull TextView tvCreateTime,
    @NonNull SmartTextView tvDesc, @NonNull MyTextView tvEdit, @NonNull MyTextView tvEdit1,
    @NonNull TextView tvLat, @NonNull TextView tvLng, @NonNull SmartTextView tvPointName,
    @NonNull TextView tvPointType, @NonNull MyTextView tvSetMission) {
  this.rootView = rootView;
  this.ivBack = ivBack;
  this.ivDelete = ivDelete;
  this.llEdit = llEdit;
  this.llMini = llMini;
  this.rlLatlng = rlLatlng;
  this.rlvImgs = rlvImgs;
  this.textLat = textLat;
  this.textLng = textLng;
  this.tvCreateTime = tvCreateTime;
  this.tvDesc = tvDesc;
  this.tvEdit = tvEdit;
  this.tvEdit1 = tvEdit1;
  this.tvLat = tvLat;
  this.tvLng = tvLng;
  this.tvPointName = tvPointName;
  this.tvPointType = tvPointType;
  this.tvSetMission = tvSetMission;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

/**
 * Inflates with no parent, so the root's layout attributes are not turned into layout parameters
 * of any container.
 */
@NonNull
public static DroneBaseFragmentMapSpotMakerBinding inflate(
    @NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DroneBaseFragmentMapSpotMakerBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates with attachToRoot false so that the returned view is the layout's own root rather
  // than parent, which bind needs for its cast. The parent is still passed so that the root gets
  // layout parameters that match it.
  View root = inflater.inflate(R.layout.drone_base_fragment_map_spot_maker, parent, false);
  // Attaching by hand afterwards gives the same tree as attaching during inflation. With
  // attachToParent true, parent must be non-null or addView throws NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DroneBaseFragmentMapSpotMakerBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // Each step assigns id before its lookup, so after a break id names the view that failed.
  // Lookups stop at the first missing view, and later ones are not checked. For example, if
  // tv_desc is absent, the nine views before it are found, id holds R.id.tv_desc, and the message
  // ends with that resource name.
  missingId: {
    id = R.id.iv_back;
    // findChildViewById searches only the root's descendants, not the root itself. Its generic
    // result is cast to the variable's type, so a view that has this id but a different type fails
    // here with ClassCastException.
    AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
    if (ivBack == null) {
      break missingId;
    }

    id = R.id.iv_delete;
    ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
    if (ivDelete == null) {
      break missingId;
    }

    id = R.id.ll_edit;
    LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
    if (llEdit == null) {
      break missingId;
    }

    id = R.id.ll_mini;
    LinearLayout llMini = ViewBindings.findChildViewById(rootView, id);
    if (llMini == null) {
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

    id = R.id.tv_edit1;
    MyTextView tvEdit1 = ViewBindings.findChildViewById(rootView, id);
    if (tvEdit1 == null) {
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

    id = R.id.tv_set_mission;
    MyTextView tvSetMission = ViewBindings.findChildViewById(rootView, id);
    if (tvSetMission == null) {
      break missingId;
    }

    // Reached only when all seventeen lookups succeed. The cast requires the inflated root to be a
    // LinearLayout and otherwise throws ClassCastException.
    return new DroneBaseFragmentMapSpotMakerBinding((LinearLayout) rootView, ivBack, ivDelete,
        llEdit, llMini, rlLatlng, rlvImgs, textLat, textLng, tvCreateTime, tvDesc, tvEdit, tvEdit1,
        tvLat, tvLng, tvPointName, tvPointType, tvSetMission);
  }
  // Turns the numeric id into its package-qualified name, such as package:id/tv_desc, so the
  // exception names the layout element instead of an integer.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
