/*
 * Binds R.layout.fragment_sonar_guide: a ConstraintLayout root holding a LinearLayout, a
 * ViewPager, a MyTextView and a TextView. Either inflate overload builds the tree and hands its
 * root to bind. Bind resolves the four children by id and only then calls the private constructor,
 * so every instance holds non-null references to all of them. The single-argument inflate equals
 * passing a null parent and false.
 */
package com.telrolio.sonarx.databinding;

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

import com.telrolio.base.widget.MyTextView;
import com.telrolio.sonarx.R;

public final class FragmentSonarGuideBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot and never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llGuideIndicator;

  @NonNull
  public final MyTextView tvNext;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager vpGuide;

  private FragmentSonarGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llGuideIndicator, @NonNull MyTextView tvNext, @NonNull TextView tvSkip,
      @NonNull ViewPager vpGuide) {
    this.rootView = rootView;
    this.llGuideIndicator = llGuideIndicator;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSonarGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSonarGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the returned view is the layout's root, not the parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_sonar_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSonarGuideBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    // Checks run on ll_guide_indicator, tv_next, tv_skip and vp_guide, in that order. If only
    // vp_guide is absent, the first three succeed and the exception names vp_guide.
    missingId: {
      id = R.id.ll_guide_indicator;
      LinearLayout llGuideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llGuideIndicator == null) {
        break missingId;
      }

      id = R.id.tv_next;
      // The assignment casts the found view to MyTextView. A plain view of another class under
      // tv_next throws ClassCastException rather than falling into the null check.
      MyTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vp_guide;
      ViewPager vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      // The root cast runs last, after all four lookups succeed.
      return new FragmentSonarGuideBinding((ConstraintLayout) rootView, llGuideIndicator, tvNext,
          tvSkip, vpGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
