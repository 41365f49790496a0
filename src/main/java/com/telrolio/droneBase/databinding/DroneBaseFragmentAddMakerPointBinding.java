/*
 * Holds typed references to the twelve child views of the add maker point layout under a
 * FrameLayout root: two AppCompatEditText inputs, three RecyclerViews, two LinearLayouts, an
 * AppCompatImageView, two MyTextView views and two TextViews. inflate builds the view tree and
 * passes it to bind, which resolves all twelve ids in a fixed order and builds the binding only
 * when every one is found. Callers can therefore use each public field without null checks, but
 * the inflated layout's root must be a FrameLayout.
 */
package com.telrolio.droneBase.databinding;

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
import com.telrolio.droneBase.R;

public final class DroneBaseFragmentAddMakerPointBinding implements ViewBinding {
  /**
   * Returned by getRoot; each child field below comes from a lookup under this view.
   */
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

  /**
   * The lookup is typed as MyTextView, so the view with id tv_add must be a MyTextView or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyTextView tvAdd;

  @NonNull
  public final MyTextView tvCancel;

  @NonNull
  public final TextView tvDescLimit;

  @NonNull
  public final TextView tvNameLimit;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DroneBaseFragmentAddMakerPointBinding(@NonNull FrameLayout rootView,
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
  public static DroneBaseFragmentAddMakerPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DroneBaseFragmentAddMakerPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then attached by hand when asked; attachToParent true with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.drone_base_fragment_add_maker_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DroneBaseFragmentAddMakerPointBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The twelve lookups run in field order, et_desc first and tv_name_limit last; for example, if
    // ll_tags and rlv_tags are both missing, the block exits at ll_tags, and only that id is
    // named.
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

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new DroneBaseFragmentAddMakerPointBinding((FrameLayout) rootView, etDesc, etName,
          ivMoreTagBack, llContent, llTags, rlvImgs, rlvMoreTags, rlvTags, tvAdd, tvCancel,
          tvDescLimit, tvNameLimit);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing id among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
