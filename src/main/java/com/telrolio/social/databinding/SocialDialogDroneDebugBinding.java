/*
 * Binds the social_dialog_drone_debug layout, whose CardView root is exposed both by getRoot() and
 * by the lLayoutBg field. The inflate overloads inflate the layout and pass it to bind. bind
 * resolves eight child ids in order and throws, naming the first one that is absent. Only after
 * all lookups succeed does the private constructor store the references, and none of them change
 * afterwards.
 */
package com.telrolio.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.base.widget.ClearEditText;
import com.telrolio.base.widget.SmartTextView;
import com.telrolio.base.widget.SwitchButton;
import com.telrolio.social.R;

public final class SocialDialogDroneDebugBinding implements ViewBinding {
  /**
   * Same CardView object as lLayoutBg, because bind assigns both from the one root reference.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchButton btnEncryption;

  @NonNull
  public final SwitchButton btnSimulatorMode;

  @NonNull
  public final ClearEditText etIp;

  @NonNull
  public final ClearEditText etPort;

  /**
   * Not found by id: it is the root itself, so changes made through it affect the same card that
   * getRoot() returns.
   */
  @NonNull
  public final CardView lLayoutBg;

  @NonNull
  public final SmartTextView tvMessageCancel;

  @NonNull
  public final AppCompatTextView tvMessageConfirm;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed as plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View vMessageLine;

  private SocialDialogDroneDebugBinding(@NonNull CardView rootView,
      @NonNull SwitchButton btnEncryption, @NonNull SwitchButton btnSimulatorMode,
      @NonNull ClearEditText etIp, @NonNull ClearEditText etPort, @NonNull CardView lLayoutBg,
      @NonNull SmartTextView tvMessageCancel, @NonNull AppCompatTextView tvMessageConfirm,
      @NonNull TextView txtTitle, @NonNull View vMessageLine) {
    this.rootView = rootView;
    this.btnEncryption = btnEncryption;
    this.btnSimulatorMode = btnSimulatorMode;
    this.etIp = etIp;
    this.etPort = etPort;
    this.lLayoutBg = lLayoutBg;
    this.tvMessageCancel = tvMessageCancel;
    this.tvMessageConfirm = tvMessageConfirm;
    this.txtTitle = txtTitle;
    this.vMessageLine = vMessageLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialDialogDroneDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialDialogDroneDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the card rather than parent; attaching
    // is then done by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.social_dialog_drone_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_encryption, btn_simulatorMode, et_ip and et_port, then the message and title views.
   * For example, with both switches present but et_ip absent, the exception names et_ip and the
   * remaining views are never searched.
   */
  @NonNull
  public static SocialDialogDroneDebugBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.btn_encryption;
      SwitchButton btnEncryption = ViewBindings.findChildViewById(rootView, id);
      if (btnEncryption == null) {
        break missingId;
      }

      id = R.id.btn_simulatorMode;
      SwitchButton btnSimulatorMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSimulatorMode == null) {
        break missingId;
      }

      id = R.id.et_ip;
      ClearEditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_port;
      ClearEditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of an id lookup; a root that is not a CardView throws
      // ClassCastException here, before tv_message_cancel and the later views are searched.
      CardView lLayoutBg = (CardView) rootView;

      id = R.id.tv_message_cancel;
      SmartTextView tvMessageCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCancel == null) {
        break missingId;
      }

      id = R.id.tv_message_confirm;
      AppCompatTextView tvMessageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageConfirm == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.v_message_line;
      View vMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vMessageLine == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so lLayoutBg and getRoot() refer to the
      // same object.
      return new SocialDialogDroneDebugBinding((CardView) rootView, btnEncryption,
          btnSimulatorMode, etIp, etPort, lLayoutBg, tvMessageCancel, tvMessageConfirm, txtTitle,
          vMessageLine);
    }
    // id still holds the value from the step that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
