/*
 * Typed access to the onboarding screen's views. inflate creates the tree, and bind looks up the
 * five children in a fixed order and stores them; the binding is built only when all of them are
 * found.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telrolio.social.R;

/**
 * View binding for social_activity_guide: the onboarding pager with its dot indicator row, the
 * page text and the skip / next buttons. All views are required.
 */
public final class SocialActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llGuideIndicator;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGuideSkip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager vpGuide;

  /**
   * Private: bind is the only caller, and it passes only views it has found.
   */
  private SocialActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llGuideIndicator, @NonNull TextView tvContent, @NonNull TextView tvGuideSkip, @NonNull TextView tvNext, @NonNull ViewPager vpGuide) {
    this.rootView = rootView;
    this.llGuideIndicator = llGuideIndicator;
    this.tvContent = tvContent;
    this.tvGuideSkip = tvGuideSkip;
    this.tvNext = tvNext;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes from the XML are ignored, as there is no
    // container to read them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root, which bind needs; adding it to parent
    // follows by hand.
    View root = inflater.inflate(R.layout.social_activity_guide, parent, false);
    // parent must be non-null here, the @Nullable mark notwithstanding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception below names the first view that is missing.
    missingId: {
      id = R.id.ll_guide_indicator;
      // findChildViewById searches the descendants of rootView, not only its direct children.
      LinearLayout llGuideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llGuideIndicator == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_skip;
      TextView tvGuideSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSkip == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.vp_guide;
      ViewPager vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new SocialActivityGuideBinding((ConstraintLayout) rootView, llGuideIndicator, tvContent, tvGuideSkip, tvNext, vpGuide);
    }
    // Example: if tv_next is absent, the first three lookups pass, id holds R.id.tv_next, and the
    // message ends with its full resource name, in the form package:id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
