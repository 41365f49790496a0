/*
 * Wraps the view tree of the social_fragment_map_spot_maker layout: a root LinearLayout and
 * fourteen child views, among them a RelativeLayout, a RecyclerView and several text views.
 * inflate creates the tree and passes it to bind, and bind can also take a tree built elsewhere.
 * bind resolves the fourteen ids in order and builds the binding only when all are present. On the
 * first absent id it throws a NullPointerException carrying that id's resource name.
 */
package com.telrolio.social.databinding;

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
import com.telrolio.social.R;

public final class SocialFragmentMapSpotMakerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout rlLatlng;

  /**
   * Only the RecyclerView instance is kept: no adapter or layout manager is set here, so the
   * caller must attach them before it shows any items.
   */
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
  public final MyTextView tvNav;

  @NonNull
  public final SmartTextView tvPointName;

  @NonNull
  public final TextView tvPointType;

  /**
   * Only bind reaches this constructor, after each argument has been checked for null. Many
   * parameters are TextView, MyTextView or SmartTextView, so the order must follow the bind call
   * exactly.
   */
  private SocialFragmentMapSpotMakerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull RelativeLayout rlLatlng, @NonNull RecyclerView rlvImgs, @NonNull TextView textLat,
      @NonNull TextView textLng, @NonNull TextView tvCreateTime, @NonNull SmartTextView tvDesc,
      @NonNull MyTextView tvEdit, @NonNull TextView tvLat, @NonNull TextView tvLng,
      @NonNull MyTextView tvNav, @NonNull SmartTextView tvPointName, @NonNull TextView tvPointType) {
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
    this.tvNav = tvNav;
    this.tvPointName = tvPointName;
    this.tvPointType = tvPointType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentMapSpotMakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentMapSpotMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is used only for layout params. With
    // attachToParent true and parent null, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.social_fragment_map_spot_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child is detected only here, after any addView, so a failing bind can leave the
    // root attached to the parent.
    return bind(root);
  }

  @NonNull
  public static SocialFragmentMapSpotMakerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in field order. If tv_edit is absent, the eight ids before it were found,
    // the five after it are skipped, and the error names tv_edit.
    missingId: {
      id = R.id.iv_back;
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

      // text_lat and tv_lat are separate ids and fields, as are text_lng and tv_lng. Each is found
      // and stored on its own.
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

      id = R.id.tv_nav;
      MyTextView tvNav = ViewBindings.findChildViewById(rootView, id);
      if (tvNav == null) {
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

      // The cast requires a LinearLayout root element. Any other root fails with
      // ClassCastException after all fourteen lookups pass.
      return new SocialFragmentMapSpotMakerBinding((LinearLayout) rootView, ivBack, ivDelete,
          rlLatlng, rlvImgs, textLat, textLng, tvCreateTime, tvDesc, tvEdit, tvLat, tvLng, tvNav,
          tvPointName, tvPointType);
    }
    // id holds the failed lookup's value, and getResourceName turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
