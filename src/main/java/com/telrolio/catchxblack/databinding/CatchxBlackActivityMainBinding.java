/*
 * Gives typed access to the five Buttons of the catchx_black_activity_main layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and hand it to bind. bind checks each
 * id in the order the fields are declared and throws a NullPointerException naming the first one
 * it cannot find, so callers either get every button or no binding at all.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnDisconnect;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final Button btnEnterNew;

  @NonNull
  public final Button btnSend;

  /**
   * Private constructor that only stores views bind has already found, so none of the fields can
   * be null.
   */
  private CatchxBlackActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConnect, @NonNull Button btnDisconnect, @NonNull Button btnEnter,
      @NonNull Button btnEnterNew, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.btnEnter = btnEnter;
    this.btnEnterNew = btnEnterNew;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static CatchxBlackActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since it is used directly for addView.
   */
  @NonNull
  public static CatchxBlackActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_black_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    // The order of the lookups decides which id is reported: with btn_enter and btn_send both
    // absent, the error names btn_enter because it is checked first.
    missingId: {
      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      Button btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_enter_new;
      Button btnEnterNew = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterNew == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // Assumes rootView is this layout's LinearLayout root; passing another view type to bind
      // fails this cast.
      return new CatchxBlackActivityMainBinding((LinearLayout) rootView, btnConnect, btnDisconnect,
          btnEnter, btnEnterNew, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
