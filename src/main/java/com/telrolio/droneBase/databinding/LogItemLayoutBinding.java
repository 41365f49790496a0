/*
 * Binds a log row whose root is a LinearLayout holding one TextView. bind exposes the root both
 * through getRoot and as logBack, and it looks up only log_text. As a result, every field of a
 * returned binding is set.
 */
package com.telrolio.droneBase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.droneBase.R;

public final class LogItemLayoutBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout logBack;

@NonNull
public final TextView logText;

/**
 * Private; bind passes the root twice, as rootView and as logBack.
 */
private LogItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout logBack,
    @NonNull TextView logText) {
  this.rootView = rootView;
  this.logBack = logBack;
  this.logText = logText;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LogItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot false returns the LinearLayout root for bind to cast and use.
  View root = inflater.inflate(R.layout.log_item_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LogItemLayoutBinding bind(@NonNull View rootView) {
  // The root view is itself the log background layout.
  LinearLayout logBack = (LinearLayout) rootView;
  // The cast above runs first, so a root that is not a LinearLayout throws ClassCastException
  // before the lookup.
  int id;
  // log_text is the only id that can be missing; when it is absent, the message ends with a name
  // like package:id/log_text.
  missingId: {
    id = R.id.log_text;
    TextView logText = ViewBindings.findChildViewById(rootView, id);
    if (logText == null) {
      break missingId;
    }

    // rootView and logBack are one object, so a property set through logBack changes the view that
    // getRoot returns.
    return new LogItemLayoutBinding((LinearLayout) rootView, logBack, logText);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
