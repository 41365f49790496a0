/*
 * Holds typed references to the views of the view_alertdialog_port layout, whose root is a
 * LinearLayout. inflate() builds the tree and passes it to bind(). bind() resolves the child views
 * by id in a fixed order and takes lLayoutBg directly from the root instead of looking it up. The
 * binding is constructed only when every lookup succeeds; otherwise a NullPointerException names
 * the first missing resource.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.SwitchButton;
import com.telrolio.social.R;

public final class ViewAlertdialogPortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNeg;

  @NonNull
  public final TextView btnPos;

  @NonNull
  public final SwitchButton btnSimulatorMode;

  /**
   * Typed as EditText, so the view under dialog_ip may be any EditText subclass.
   */
  @NonNull
  public final EditText dialogIp;

  @NonNull
  public final EditText dialogPort;

  /**
   * Declared as a plain View, so any view class under img_line satisfies the lookup, and the
   * caller gets no text or image methods without casting.
   */
  @NonNull
  public final View imgLine;

  /**
   * Refers to the same object as rootView, because bind() assigns it from the root rather than
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final TextView txtTitle;

  private ViewAlertdialogPortBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNeg,
      @NonNull TextView btnPos, @NonNull SwitchButton btnSimulatorMode, @NonNull EditText dialogIp,
      @NonNull EditText dialogPort, @NonNull View imgLine, @NonNull LinearLayout lLayoutBg,
      @NonNull LinearLayout linTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.btnSimulatorMode = btnSimulatorMode;
    this.dialogIp = dialogIp;
    this.dialogPort = dialogPort;
    this.imgLine = imgLine;
    this.lLayoutBg = lLayoutBg;
    this.linTitle = linTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertdialogPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertdialogPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; the root is returned and attached
    // explicitly, never swapped for the parent.
    View root = inflater.inflate(R.layout.view_alertdialog_port, parent, false);
    if (attachToParent) {
      // Attaching happens before bind(), so a missing child throws after the root is already in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertdialogPortBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.btn_neg;
      TextView btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      TextView btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      // The lookup is cast to SwitchButton at assignment, so a view of another class under this id
      // throws ClassCastException rather than the missing-view exception.
      id = R.id.btn_simulatorMode;
      SwitchButton btnSimulatorMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSimulatorMode == null) {
        break missingId;
      }

      id = R.id.dialog_ip;
      EditText dialogIp = ViewBindings.findChildViewById(rootView, id);
      if (dialogIp == null) {
        break missingId;
      }

      id = R.id.dialog_port;
      EditText dialogPort = ViewBindings.findChildViewById(rootView, id);
      if (dialogPort == null) {
        break missingId;
      }

      id = R.id.img_line;
      View imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      // No lookup is made and id is left unchanged, so this step can never reach the missing-view
      // path. A root that is not a LinearLayout throws ClassCastException here, before lin_title
      // and txt_title are searched.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.lin_title;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Called only after every lookup succeeded. rootView and lLayoutBg are passed as the same
      // LinearLayout, so getRoot() and lLayoutBg return one object.
      return new ViewAlertdialogPortBinding((LinearLayout) rootView, btnNeg, btnPos,
          btnSimulatorMode, dialogIp, dialogPort, imgLine, lLayoutBg, linTitle, txtTitle);
    }
    // The numeric id is turned into its package:type/entry name so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
