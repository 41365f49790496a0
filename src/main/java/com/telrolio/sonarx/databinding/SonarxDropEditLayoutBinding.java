/*
 * Binds the sonarx_drop_edit_layout tree, whose root must be a LinearLayout, to its EditText and
 * ImageView children. inflate builds the layout and forwards it to bind. bind looks up the two ids
 * and returns a binding only if both exist; otherwise it throws, naming the first one missing.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.sonarx.R;

public final class SonarxDropEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dropviewEdit;

  @NonNull
  public final ImageView dropviewImage;

  private SonarxDropEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dropviewEdit, @NonNull ImageView dropviewImage) {
    this.rootView = rootView;
    this.dropviewEdit = dropviewEdit;
    this.dropviewImage = dropviewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonarxDropEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonarxDropEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the view passed to bind is the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.sonarx_drop_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonarxDropEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If dropview_edit is missing, id still equals R.id.dropview_edit at the break, so the image
    // lookup is skipped and the message names the edit field rather than the image.
    missingId: {
      id = R.id.dropview_edit;
      EditText dropviewEdit = ViewBindings.findChildViewById(rootView, id);
      if (dropviewEdit == null) {
        break missingId;
      }

      id = R.id.dropview_image;
      ImageView dropviewImage = ViewBindings.findChildViewById(rootView, id);
      if (dropviewImage == null) {
        break missingId;
      }

      return new SonarxDropEditLayoutBinding((LinearLayout) rootView, dropviewEdit, dropviewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
