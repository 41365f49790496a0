/*
 * Connects the depth alarm layout to code. inflate creates the views from
 * fragment_sonarx_set_deep, and bind fetches seven child views by id, building the binding only
 * when all of them were found. The fields are final and non-null, so a page using the binding
 * never has to check them. When a lookup fails, bind throws a NullPointerException with the
 * resource name of that id.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.sonarx.R;

/**
 * Binding for the depth alarm page: a seek bar and value text for the minimum and for the maximum
 * alarm depth, and a back text. All are required.
 */
public final class FragmentSonarxSetDeepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final SeekBar sbBiggest;

  @NonNull
  public final SeekBar sbMinimum;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBiggest;

  @NonNull
  public final TextView tvMinimum;

  @NonNull
  public final TextView tvTitle;

  private FragmentSonarxSetDeepBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linLayout, @NonNull SeekBar sbBiggest, @NonNull SeekBar sbMinimum, @NonNull TextView tvBack, @NonNull TextView tvBiggest, @NonNull TextView tvMinimum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.linLayout = linLayout;
    this.sbBiggest = sbBiggest;
    this.sbMinimum = sbMinimum;
    this.tvBack = tvBack;
    this.tvBiggest = tvBiggest;
    this.tvMinimum = tvMinimum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSonarxSetDeepBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root has no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSonarxSetDeepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root that bind expects. A parent, if
    // given, only provides layout params. The explicit add below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sonarx_set_deep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSonarxSetDeepBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the one being checked. For example, if
      // both sb_minimum and tvTitle were missing, the message would name sb_minimum.
      id = R.id.lin_layout;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      id = R.id.sb_biggest;
      SeekBar sbBiggest = ViewBindings.findChildViewById(rootView, id);
      if (sbBiggest == null) {
        break missingId;
      }

      id = R.id.sb_minimum;
      SeekBar sbMinimum = ViewBindings.findChildViewById(rootView, id);
      if (sbMinimum == null) {
        break missingId;
      }

      // This id is written tvBack, not in the snake case of the ids above, so an error for it
      // reads tvBack.
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_biggest;
      TextView tvBiggest = ViewBindings.findChildViewById(rootView, id);
      if (tvBiggest == null) {
        break missingId;
      }

      id = R.id.tv_minimum;
      TextView tvMinimum = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentSonarxSetDeepBinding((LinearLayout) rootView, linLayout, sbBiggest, sbMinimum, tvBack, tvBiggest, tvMinimum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
