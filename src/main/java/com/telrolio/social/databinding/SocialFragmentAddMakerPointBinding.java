/*
 * Binds the social_fragment_add_maker_point layout, a FrameLayout root holding twelve required
 * views. These are the content and tags LinearLayouts, name and description EditTexts with their
 * limit TextViews, three RecyclerViews for tags, images and more tags, cancel and add TextViews,
 * and a back ImageView. inflate builds the tree and hands its root to bind. bind checks all twelve
 * ids in a fixed order and builds the binding only if every one resolves. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrolio.social.R;

/**
 * View binding of social_fragment_add_maker_point (the views its callers use), in the shape the binding compiler writes.
 */
public final class SocialFragmentAddMakerPointBinding implements ViewBinding {
  /**
   * Root of the tree, which bind requires to be a FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvNameLimit;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final TextView tvDescLimit;

  /**
   * This binding sets no adapter or layout manager on rlvTags, rlvImgs or rlvMoreTags; it only
   * exposes the views.
   */
  @NonNull
  public final RecyclerView rlvTags;

  @NonNull
  public final RecyclerView rlvImgs;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final ImageView ivMoreTagBack;

  @NonNull
  public final RecyclerView rlvMoreTags;

  /**
   * Parameters follow the same order as bind's lookups. Only bind calls this, so every argument
   * has already been checked for null.
   */
  private SocialFragmentAddMakerPointBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent, @NonNull EditText etName, @NonNull TextView tvNameLimit, @NonNull EditText etDesc, @NonNull TextView tvDescLimit, @NonNull RecyclerView rlvTags, @NonNull RecyclerView rlvImgs, @NonNull TextView tvCancel, @NonNull TextView tvAdd, @NonNull LinearLayout llTags, @NonNull ImageView ivMoreTagBack, @NonNull RecyclerView rlvMoreTags) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.etName = etName;
    this.tvNameLimit = tvNameLimit;
    this.etDesc = etDesc;
    this.tvDescLimit = tvDescLimit;
    this.rlvTags = rlvTags;
    this.rlvImgs = rlvImgs;
    this.tvCancel = tvCancel;
    this.tvAdd = tvAdd;
    this.llTags = llTags;
    this.ivMoreTagBack = ivMoreTagBack;
    this.rlvMoreTags = rlvMoreTags;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFragmentAddMakerPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFragmentAddMakerPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches the root. A given parent only
    // shapes layout params, and addView attaches it when attachToParent is true. In that case
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.social_fragment_add_maker_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFragmentAddMakerPointBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the twelve lookups. If tv_name_limit and tv_desc_limit were
    // both missing, the break after tv_name_limit fires first. The message then names
    // tv_name_limit, and the later lookups never run.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_name_limit;
      TextView tvNameLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLimit == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_limit;
      TextView tvDescLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLimit == null) {
        break missingId;
      }

      id = R.id.rlv_tags;
      RecyclerView rlvTags = ViewBindings.findChildViewById(rootView, id);
      if (rlvTags == null) {
        break missingId;
      }

      id = R.id.rlv_imgs;
      RecyclerView rlvImgs = ViewBindings.findChildViewById(rootView, id);
      if (rlvImgs == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.iv_more_tag_back;
      ImageView ivMoreTagBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTagBack == null) {
        break missingId;
      }

      id = R.id.rlv_more_tags;
      RecyclerView rlvMoreTags = ViewBindings.findChildViewById(rootView, id);
      if (rlvMoreTags == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new SocialFragmentAddMakerPointBinding((FrameLayout) rootView, llContent, etName, tvNameLimit, etDesc, tvDescLimit, rlvTags, rlvImgs, tvCancel, tvAdd, llTags, ivMoreTagBack, rlvMoreTags);
    }
    // Reached only through a break; converts the last assigned id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
