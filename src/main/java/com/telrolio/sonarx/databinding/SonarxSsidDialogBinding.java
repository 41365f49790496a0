/*
 * Gives typed access to the five required views of the sonarx_ssid_dialog layout under a
 * FrameLayout root: a DropEditText, two SmartTextViews, an AppCompatTextView and a plain View.
 * Callers go through inflate or bind. bind checks et_ssid, tv_cancel, tv_confirm, tv_title and
 * v_line in that order and throws for the first one absent, so a returned binding always has all
 * five fields set.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SmartTextView;
import com.telrolio.sonarx.R;
import com.telrolio.sonarx.widget.DropEditText;

public final class SonarxSsidDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DropEditText etSsid;

  @NonNull
  public final SmartTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final SmartTextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is its only caller, and it runs only after every lookup has returned
   * non-null.
   */
  private SonarxSsidDialogBinding(@NonNull FrameLayout rootView, @NonNull DropEditText etSsid,
      @NonNull SmartTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull SmartTextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.etSsid = etSsid;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonarxSsidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonarxSsidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned root
    // the dialog's own FrameLayout, which the cast in bind requires.
    View root = inflater.inflate(R.layout.sonarx_ssid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonarxSsidDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_ssid;
      DropEditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      SmartTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // The confirm view is typed AppCompatTextView while the cancel and title views are
      // SmartTextView. The layout must declare each id with exactly the class its lookup assigns
      // to, or the assignment fails with ClassCastException.
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SmartTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new SonarxSsidDialogBinding((FrameLayout) rootView, etSsid, tvCancel, tvConfirm,
          tvTitle, vLine);
    }
    // Example: with v_line absent, the first four lookups pass, id is R.id.v_line when the block
    // breaks, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
