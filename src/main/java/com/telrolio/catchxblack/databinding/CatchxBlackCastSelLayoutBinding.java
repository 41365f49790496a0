/*
 * Holds typed references to the views of the catchx_black_cast_sel_layout layout, whose root is a
 * LinearLayout. The layout has five check boxes, the castselno and castselyes text views, a title,
 * and two LinearLayout/View pairs. Callers get an instance from inflate, which builds the view
 * tree and passes it to bind, or from bind on a tree they already have. bind finds every child
 * before the private constructor runs, so a returned instance never holds a null field. If a child
 * is missing, bind throws a NullPointerException instead of returning.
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

public final class CatchxBlackCastSelLayoutBinding implements ViewBinding {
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
  public final TextView castselno;

  @NonNull
  public final TextView castselyes;

  @NonNull
  public final LinearLayout linCatchxPositions3;

  /**
   * Declared as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View linCatchxPositions33;

  @NonNull
  public final LinearLayout linCatchxPositions4;

  @NonNull
  public final View linCatchxPositions44;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: the only caller is bind, which has already checked each argument for null.
   */
  private CatchxBlackCastSelLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox barn1,
      @NonNull CheckBox barn2, @NonNull CheckBox barn3, @NonNull CheckBox barn4,
      @NonNull CheckBox barn5, @NonNull TextView castselno, @NonNull TextView castselyes,
      @NonNull LinearLayout linCatchxPositions3, @NonNull View linCatchxPositions33,
      @NonNull LinearLayout linCatchxPositions4, @NonNull View linCatchxPositions44,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barn1 = barn1;
    this.barn2 = barn2;
    this.barn3 = barn3;
    this.barn4 = barn4;
    this.barn5 = barn5;
    this.castselno = castselno;
    this.castselyes = castselyes;
    this.linCatchxPositions3 = linCatchxPositions3;
    this.linCatchxPositions33 = linCatchxPositions33;
    this.linCatchxPositions4 = linCatchxPositions4;
    this.linCatchxPositions44 = linCatchxPositions44;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackCastSelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackCastSelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach the root, but a non-null parent still supplies the
    // layout parameters for it. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.catchx_black_cast_sel_layout, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackCastSelLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves the block with id still holding the ID that was just searched for, so the
    // code after the block can name it. Reaching the return means all twelve lookups found a view.
    missingId: {
      id = R.id.barn1;
      // findChildViewById searches the descendants of the root, not the root itself. A null result
      // means no descendant carries this ID.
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

      id = R.id.castselno;
      TextView castselno = ViewBindings.findChildViewById(rootView, id);
      if (castselno == null) {
        break missingId;
      }

      id = R.id.castselyes;
      TextView castselyes = ViewBindings.findChildViewById(rootView, id);
      if (castselyes == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only once every child has been found. The cast throws a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new CatchxBlackCastSelLayoutBinding((LinearLayout) rootView, barn1, barn2, barn3,
          barn4, barn5, castselno, castselyes, linCatchxPositions3, linCatchxPositions33,
          linCatchxPositions4, linCatchxPositions44, tvTitle);
    }
    // getResourceName gives the ID in package:type/name form. For example, if barn3 was absent,
    // the message ends in id/barn3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
