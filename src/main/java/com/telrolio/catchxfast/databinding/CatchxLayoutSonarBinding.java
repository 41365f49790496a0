/*
 * Binds a small layout with a LinearLayout root and two RLinearLayout children, resolving both in
 * bind before the private constructor runs. Either inflate overload ends in bind, and bind throws
 * if either child is absent.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;
import com.ruffian.library.widget.RLinearLayout;

public final class CatchxLayoutSonarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * multiMission and regionMission share one type, so swapping their ids in the layout would still
   * bind without error; only the id decides which field gets which view.
   */
  @NonNull
  public final RLinearLayout multiMission;

  @NonNull
  public final RLinearLayout regionMission;

  private CatchxLayoutSonarBinding(@NonNull LinearLayout rootView,
      @NonNull RLinearLayout multiMission, @NonNull RLinearLayout regionMission) {
    this.rootView = rootView;
    this.multiMission = multiMission;
    this.regionMission = regionMission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxLayoutSonarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxLayoutSonarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToParent is passed as false; attaching, if
    // asked for, happens on the next line.
    View root = inflater.inflate(R.layout.catchx_layout_sonar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxLayoutSonarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // multi_mission is looked up first, so when both views are missing the error names
    // multi_mission.
    missingId: {
      id = R.id.multi_mission;
      RLinearLayout multiMission = ViewBindings.findChildViewById(rootView, id);
      if (multiMission == null) {
        break missingId;
      }

      id = R.id.region_mission;
      RLinearLayout regionMission = ViewBindings.findChildViewById(rootView, id);
      if (regionMission == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the two children are searched for beneath it.
      return new CatchxLayoutSonarBinding((LinearLayout) rootView, multiMission, regionMission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
