/*
 * Holds typed references to the six required child views of the catchx_black_activity_catchx_pro
 * layout, whose root is a ConstraintLayout. Callers get an instance only through inflate or bind.
 * inflate builds the view tree and then delegates to bind, which looks up each child by id and
 * either returns a fully populated binding or throws, naming the first missing id. Every field is
 * final and set once, so a returned binding never holds a null view.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackActivityCatchxProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final FrameLayout editPointLayout;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final FrameLayout settingLayout;

  @NonNull
  public final FrameLayout smallLayout;

  @NonNull
  public final View viewSmallClick;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private CatchxBlackActivityCatchxProBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout controlLayout, @NonNull FrameLayout editPointLayout,
      @NonNull FrameLayout mapLayout, @NonNull FrameLayout settingLayout,
      @NonNull FrameLayout smallLayout, @NonNull View viewSmallClick) {
    this.rootView = rootView;
    this.controlLayout = controlLayout;
    this.editPointLayout = editPointLayout;
    this.mapLayout = mapLayout;
    this.settingLayout = settingLayout;
    this.smallLayout = smallLayout;
    this.viewSmallClick = viewSmallClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static CatchxBlackActivityCatchxProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static CatchxBlackActivityCatchxProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the parent supply layout params, and the
    // explicit addView below keeps root as the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.catchx_black_activity_catchx_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackActivityCatchxProBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    // The labelled block sends every failed lookup to one error path, with id holding the last id
    // tried. For example, if map_layout is absent, control_layout and edit_point_layout have
    // already been found and the message names map_layout.
    missingId: {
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

      id = R.id.small_layout;
      FrameLayout smallLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallLayout == null) {
        break missingId;
      }

      id = R.id.view_small_click;
      View viewSmallClick = ViewBindings.findChildViewById(rootView, id);
      if (viewSmallClick == null) {
        break missingId;
      }

      // Casting rootView assumes bind was given this layout's root; any other view type raises
      // ClassCastException here.
      return new CatchxBlackActivityCatchxProBinding((ConstraintLayout) rootView, controlLayout,
          editPointLayout, mapLayout, settingLayout, smallLayout, viewSmallClick);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
