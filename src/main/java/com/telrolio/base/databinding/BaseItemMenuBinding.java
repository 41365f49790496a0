/*
 * Binds the base_item_menu layout: a FrameLayout root holding a menu text and a divider view.
 * inflate builds the view and calls bind. bind checks both children in order and throws a
 * NullPointerException naming the first missing id, so a returned binding always has both fields.
 */
package com.telrolio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.R;

public final class BaseItemMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvMenuText;

  /**
   * Declared as a plain View, so the lookup accepts any view class under v_menu_line.
   */
  @NonNull
  public final View vMenuLine;

  private BaseItemMenuBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvMenuText, @NonNull View vMenuLine) {
    this.rootView = rootView;
    this.tvMenuText = tvMenuText;
    this.vMenuLine = vMenuLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are dropped. Calling inflate(inflater,
    // parent, false) instead keeps them as LayoutParams without attaching the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root, not parent, is returned and passed to bind.
    // The optional addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.base_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_menu_text is checked first. If it is missing, the exception names it even when
    // v_menu_line is also absent.
    missingId: {
      id = R.id.tv_menu_text;
      AppCompatTextView tvMenuText = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuText == null) {
        break missingId;
      }

      id = R.id.v_menu_line;
      View vMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (vMenuLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new BaseItemMenuBinding((FrameLayout) rootView, tvMenuText, vMenuLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
