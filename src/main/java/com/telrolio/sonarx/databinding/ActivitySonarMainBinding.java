/*
 * Connects the sonar screen layout to code. inflate creates the views, and bind checks that
 * fl_container exists before returning a binding that exposes it and the root. A failed lookup
 * stops with a NullPointerException naming the id, so a layout change that drops the container
 * shows up at inflation rather than later.
 */
package com.telrolio.sonarx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.sonarx.R;

/**
 * Binding for the sonar screen: the fl_container that hosts SonarXFragment, under a FrameLayout root. All are required.
 */
public final class ActivitySonarMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivitySonarMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySonarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySonarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the result, and the parent only lends layout
    // params. If attachToParent is true and parent is null, the addView call below fails.
    View root = inflater.inflate(R.layout.activity_sonar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySonarMainBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Both the root and the container are FrameLayouts. The root cast throws ClassCastException
      // if the layout's root type changes.
      return new ActivitySonarMainBinding((FrameLayout) rootView, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
