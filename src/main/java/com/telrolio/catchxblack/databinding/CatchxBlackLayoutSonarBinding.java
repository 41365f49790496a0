/*
 * Binds the catchx_black_layout_sonar layout: a LinearLayout root with two required RLinearLayout
 * children, multiMission and regionMission. inflate passes the new tree to bind, which returns a
 * binding only when both are found. Otherwise bind throws, naming the missing one.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;
import com.ruffian.library.widget.RLinearLayout;

public final class CatchxBlackLayoutSonarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RLinearLayout multiMission;

  @NonNull
  public final RLinearLayout regionMission;

  private CatchxBlackLayoutSonarBinding(@NonNull LinearLayout rootView,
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
  public static CatchxBlackLayoutSonarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackLayoutSonarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back; any attaching happens next and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.catchx_black_layout_sonar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackLayoutSonarBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // multi_mission is checked first, so if both children are absent the exception names
      // multi_mission.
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

      // The cast needs the layout's top element to be a LinearLayout, even though both children
      // are RLinearLayouts.
      return new CatchxBlackLayoutSonarBinding((LinearLayout) rootView, multiMission,
          regionMission);
    }
    // The resource name of the first missing child goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
