/*
 * Typed view holder for the catchx_fragment_slide layout: a RelativeLayout root with a
 * SlideToActView, a LinearLayout named slider and six TextViews. Both inflate overloads create the
 * tree unattached and return through bind. bind finds the eight children by id in field order and
 * passes them to the private constructor. The fields are public and final, so a binding keeps the
 * views found at bind time.
 */
package com.telrolio.catchxfast.databinding;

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

import com.telrolio.catchxfast.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class CatchxFragmentSlideBinding implements ViewBinding {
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
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private CatchxFragmentSlideBinding(@NonNull RelativeLayout rootView,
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
  public static CatchxFragmentSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxFragmentSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the view is attached only by the addView below; the
    // one-argument overload passes a null parent with false, which skips that step.
    View root = inflater.inflate(R.layout.catchx_fragment_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxFragmentSlideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is slide_view, slider, tvCancel, tv_content, tv_no, tv_notive, tv_prompt1, tv_prompt2;
    // a layout lacking both tv_no and tv_prompt2 reports tv_no, the earlier of the two.
    missingId: {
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

      // This resource id is camelCase while the ids around it are snake_case; it must match the id
      // spelling in the layout exactly, or the lookup returns null.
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

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new CatchxFragmentSlideBinding((RelativeLayout) rootView, slideView, slider, tvCancel,
          tvContent, tvNo, tvNotive, tvPrompt1, tvPrompt2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
