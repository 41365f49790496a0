/*
 * Binds the layout fast_activity_cahtx, a ConstraintLayout holding four FrameLayout children, to
 * typed fields. bind resolves the children in a fixed order and builds an instance only when all
 * four exist, and both inflate overloads end in bind. The FrameLayouts are only held here; nothing
 * in this class adds content to them.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;

public final class FastActivityCahtxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four containers share the FrameLayout type, so only their ids decide which field receives
   * which view.
   */
  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final FrameLayout editPointLayout;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final FrameLayout settingLayout;

  private FastActivityCahtxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout controlLayout, @NonNull FrameLayout editPointLayout,
      @NonNull FrameLayout mapLayout, @NonNull FrameLayout settingLayout) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.editPointLayout = editPointLayout;
    this.mapLayout = mapLayout;
    this.settingLayout = settingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastActivityCahtxBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form returns a detached root, which the caller must attach before anything
    // in it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastActivityCahtxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fast_activity_cahtx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastActivityCahtxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // control_layout is looked up first and setting_layout last, so when several are missing the
      // error names the earliest one in that order.
      id = R.id.control_layout;
      FrameLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.edit_point_layout;
      FrameLayout editPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPointLayout == null) {
        break missingId;
      }

      id = R.id.map_layout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      FrameLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout.
      return new FastActivityCahtxBinding((ConstraintLayout) rootView, controlLayout,
          editPointLayout, mapLayout, settingLayout);
    }
    // For example, if only map_layout is missing, id holds its value at the break and the message
    // ends with map_layout's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
