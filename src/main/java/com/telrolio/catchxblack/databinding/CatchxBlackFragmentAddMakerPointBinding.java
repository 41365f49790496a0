/*
 * Holds typed references to the views of the catchx_black_fragment_add_maker_point layout, whose
 * root is a FrameLayout. Both inflate overloads inflate that layout and hand the root to bind, or
 * a caller can pass an already inflated root to bind directly. bind looks up the twelve child
 * views by id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. An instance therefore only exists when every view is present, and its final
 * fields are set once in the private constructor.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.MyTextView;
import com.telrolio.catchxblack.R;

/**
 * Exposes each bound view as a public final field so callers read them directly instead of calling
 * findViewById.
 */
public final class CatchxBlackFragmentAddMakerPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etDesc;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageView ivMoreTagBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final RecyclerView rlvImgs;

  @NonNull
  public final RecyclerView rlvMoreTags;

  @NonNull
  public final RecyclerView rlvTags;

  @NonNull
  public final MyTextView tvAdd;

  @NonNull
  public final MyTextView tvCancel;

  @NonNull
  public final TextView tvDescLimit;

  @NonNull
  public final TextView tvNameLimit;

  /**
   * Private, so bind is the only way to build an instance and every argument has already been
   * checked for null.
   */
  private CatchxBlackFragmentAddMakerPointBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText etDesc, @NonNull AppCompatEditText etName,
      @NonNull AppCompatImageView ivMoreTagBack, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTags, @NonNull RecyclerView rlvImgs,
      @NonNull RecyclerView rlvMoreTags, @NonNull RecyclerView rlvTags, @NonNull MyTextView tvAdd,
      @NonNull MyTextView tvCancel, @NonNull TextView tvDescLimit, @NonNull TextView tvNameLimit) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.etName = etName;
    this.ivMoreTagBack = ivMoreTagBack;
    this.llContent = llContent;
    this.llTags = llTags;
    this.rlvImgs = rlvImgs;
    this.rlvMoreTags = rlvMoreTags;
    this.rlvTags = rlvTags;
    this.tvAdd = tvAdd;
    this.tvCancel = tvCancel;
    this.tvDescLimit = tvDescLimit;
    this.tvNameLimit = tvNameLimit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackFragmentAddMakerPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentAddMakerPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent; the parent only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.catchx_black_fragment_add_maker_point, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException, so the
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentAddMakerPointBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that failed.
    // For example, if et_desc is found but et_name is not, id is R.id.et_name when the block
    // exits.
    int id;
    // Each lookup that returns null breaks out of this block to the throw below, skipping the
    // constructor call.
    missingId: {
      id = R.id.et_desc;
      AppCompatEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_more_tag_back;
      AppCompatImageView ivMoreTagBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTagBack == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.rlv_imgs;
      RecyclerView rlvImgs = ViewBindings.findChildViewById(rootView, id);
      if (rlvImgs == null) {
        break missingId;
      }

      id = R.id.rlv_more_tags;
      RecyclerView rlvMoreTags = ViewBindings.findChildViewById(rootView, id);
      if (rlvMoreTags == null) {
        break missingId;
      }

      id = R.id.rlv_tags;
      RecyclerView rlvTags = ViewBindings.findChildViewById(rootView, id);
      if (rlvTags == null) {
        break missingId;
      }

      id = R.id.tv_add;
      MyTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      MyTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc_limit;
      TextView tvDescLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLimit == null) {
        break missingId;
      }

      id = R.id.tv_name_limit;
      TextView tvNameLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLimit == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout; any other view type raises
      // ClassCastException here, even when all children were found.
      return new CatchxBlackFragmentAddMakerPointBinding((FrameLayout) rootView, etDesc, etName,
          ivMoreTagBack, llContent, llTags, rlvImgs, rlvMoreTags, rlvTags, tvAdd, tvCancel,
          tvDescLimit, tvNameLimit);
    }
    // getResourceName turns the failing id into its full name, of the form package:id/entry, so
    // the exception names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
