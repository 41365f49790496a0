/*
 * Binds the catchx_black_cast_selinrun_layout layout, a LinearLayout root holding five check
 * boxes, a closerun text view, a SlideToActView, a title, and two LinearLayout/View pairs. inflate
 * builds the tree from the layout and hands it to bind. bind can also be called on its own with a
 * view tree that was built elsewhere. bind collects all twelve children and only then calls the
 * private constructor, so no public field of a returned instance is null. The first child it
 * cannot find aborts the call with a NullPointerException naming that child's ID.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;
import com.telrolio.droneBase.widget.SlideToActView;

public final class CatchxBlackCastSelinrunLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox barn1;

  @NonNull
  public final CheckBox barn2;

  @NonNull
  public final CheckBox barn3;

  @NonNull
  public final CheckBox barn4;

  @NonNull
  public final CheckBox barn5;

  @NonNull
  public final TextView closerun;

  @NonNull
  public final LinearLayout linCatchxPositions3;

  /**
   * Typed only as View, unlike linCatchxPositions3, which is a LinearLayout.
   */
  @NonNull
  public final View linCatchxPositions33;

  @NonNull
  public final LinearLayout linCatchxPositions4;

  @NonNull
  public final View linCatchxPositions44;

  /**
   * A SlideToActView from the droneBase widget package. bind looks it up with the same check as
   * the platform views.
   */
  @NonNull
  public final SlideToActView slideView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that each argument was found.
   */
  private CatchxBlackCastSelinrunLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox barn1, @NonNull CheckBox barn2, @NonNull CheckBox barn3,
      @NonNull CheckBox barn4, @NonNull CheckBox barn5, @NonNull TextView closerun,
      @NonNull LinearLayout linCatchxPositions3, @NonNull View linCatchxPositions33,
      @NonNull LinearLayout linCatchxPositions4, @NonNull View linCatchxPositions44,
      @NonNull SlideToActView slideView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barn1 = barn1;
    this.barn2 = barn2;
    this.barn3 = barn3;
    this.barn4 = barn4;
    this.barn5 = barn5;
    this.closerun = closerun;
    this.linCatchxPositions3 = linCatchxPositions3;
    this.linCatchxPositions33 = linCatchxPositions33;
    this.linCatchxPositions4 = linCatchxPositions4;
    this.linCatchxPositions44 = linCatchxPositions44;
    this.slideView = slideView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackCastSelinrunLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The returned root is not attached anywhere and has
    // no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackCastSelinrunLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.catchx_black_cast_selinrun_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackCastSelinrunLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps to the code after this block with id set to the lookup that failed. Only when
    // all twelve views are found does control reach the return inside.
    missingId: {
      id = R.id.barn1;
      CheckBox barn1 = ViewBindings.findChildViewById(rootView, id);
      if (barn1 == null) {
        break missingId;
      }

      id = R.id.barn2;
      CheckBox barn2 = ViewBindings.findChildViewById(rootView, id);
      if (barn2 == null) {
        break missingId;
      }

      id = R.id.barn3;
      CheckBox barn3 = ViewBindings.findChildViewById(rootView, id);
      if (barn3 == null) {
        break missingId;
      }

      id = R.id.barn4;
      CheckBox barn4 = ViewBindings.findChildViewById(rootView, id);
      if (barn4 == null) {
        break missingId;
      }

      id = R.id.barn5;
      CheckBox barn5 = ViewBindings.findChildViewById(rootView, id);
      if (barn5 == null) {
        break missingId;
      }

      id = R.id.closerun;
      TextView closerun = ViewBindings.findChildViewById(rootView, id);
      if (closerun == null) {
        break missingId;
      }

      id = R.id.lin_catchx_positions_3;
      LinearLayout linCatchxPositions3 = ViewBindings.findChildViewById(rootView, id);
      if (linCatchxPositions3 == null) {
        break missingId;
      }

      id = R.id.lin_catchx_positions_33;
      View linCatchxPositions33 = ViewBindings.findChildViewById(rootView, id);
      if (linCatchxPositions33 == null) {
        break missingId;
      }

      id = R.id.lin_catchx_positions_4;
      LinearLayout linCatchxPositions4 = ViewBindings.findChildViewById(rootView, id);
      if (linCatchxPositions4 == null) {
        break missingId;
      }

      id = R.id.lin_catchx_positions_44;
      View linCatchxPositions44 = ViewBindings.findChildViewById(rootView, id);
      if (linCatchxPositions44 == null) {
        break missingId;
      }

      id = R.id.slide_view;
      // Found by ID like the others. A view with this ID that is not a SlideToActView would fail
      // the assignment with a ClassCastException rather than be skipped.
      SlideToActView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twelve lookups succeed. A different root
      // type throws a ClassCastException.
      return new CatchxBlackCastSelinrunLayoutBinding((LinearLayout) rootView, barn1, barn2, barn3,
          barn4, barn5, closerun, linCatchxPositions3, linCatchxPositions33, linCatchxPositions4,
          linCatchxPositions44, slideView, tvTitle);
    }
    // Converts the failed numeric ID into its package:type/name string. For example, a missing
    // slide_view yields a message ending in id/slide_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
