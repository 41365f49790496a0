/*
 * Holds typed references to the views of the catchx_black_fragment_slide layout: a RelativeLayout
 * root with a SlideToActView, a LinearLayout and six text views. The inflate overloads build the
 * view tree and pass it to bind. bind looks up each required child by ID in a fixed order and
 * throws as soon as one is absent.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class CatchxBlackFragmentSlideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SlideToActView slideView;

  @NonNull
  public final LinearLayout slider;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvNotive;

  @NonNull
  public final TextView tvPrompt1;

  @NonNull
  public final TextView tvPrompt2;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private CatchxBlackFragmentSlideBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideToActView slideView, @NonNull LinearLayout slider, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvNo, @NonNull TextView tvNotive,
      @NonNull TextView tvPrompt1, @NonNull TextView tvPrompt2) {
    this.rootView = rootView;
    this.slideView = slideView;
    this.slider = slider;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvNotive = tvNotive;
    this.tvPrompt1 = tvPrompt1;
    this.tvPrompt2 = tvPrompt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackFragmentSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, because inflating with attachment would
    // return the parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.catchx_black_fragment_slide, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentSlideBinding bind(@NonNull View rootView) {
    // id holds the last ID tried, so when a lookup fails the error below names that exact view.
    int id;
    missingId: {
      // Lookups run in this order, and the first missing view ends the block; for example, if
      // tv_no is absent the search stops there and tv_notive is never checked.
      id = R.id.slide_view;
      SlideToActView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.slider;
      LinearLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_notive;
      TextView tvNotive = ViewBindings.findChildViewById(rootView, id);
      if (tvNotive == null) {
        break missingId;
      }

      id = R.id.tv_prompt1;
      TextView tvPrompt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt1 == null) {
        break missingId;
      }

      id = R.id.tv_prompt2;
      TextView tvPrompt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt2 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new CatchxBlackFragmentSlideBinding((RelativeLayout) rootView, slideView, slider,
          tvCancel, tvContent, tvNo, tvNotive, tvPrompt1, tvPrompt2);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a package:type/entry
    // string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
