/*
 * Holds references to the battery settings layout, rooted in a NestedScrollView: one SeekBar and
 * three TextViews. inflate inflates the layout detached, adds it to the parent only when asked,
 * and hands it to bind. bind fetches the four views by ID in a fixed order. It builds the binding
 * only when all four exist, and otherwise throws a NullPointerException that names the first
 * missing ID.
 */
package com.telrolio.catchxblack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxblack.R;

public final class CatchxBlackFragmentSetCatchxBatteryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The seek bar is the only input view in this layout; the text views are display targets set by
   * the caller.
   */
  @NonNull
  public final SeekBar sbLowBatAlarm;

  @NonNull
  public final TextView tvLowVoltageEnd;

  @NonNull
  public final TextView tvSettingVoltageShow;

  @NonNull
  public final TextView tvVoltage;

  private CatchxBlackFragmentSetCatchxBatteryBinding(@NonNull NestedScrollView rootView,
      @NonNull SeekBar sbLowBatAlarm, @NonNull TextView tvLowVoltageEnd,
      @NonNull TextView tvSettingVoltageShow, @NonNull TextView tvVoltage) {
    this.rootView = rootView;
    this.sbLowBatAlarm = sbLowBatAlarm;
    this.tvLowVoltageEnd = tvLowVoltageEnd;
    this.tvSettingVoltageShow = tvSettingVoltageShow;
    this.tvVoltage = tvVoltage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxBlackFragmentSetCatchxBatteryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatchxBlackFragmentSetCatchxBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching waits until after inflation so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.catchx_black_fragment_set_catchx_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxBlackFragmentSetCatchxBatteryBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the failure path names the exact missing view.
    int id;
    missingId: {
      // IDs are referenced under their resource names as written, mixing camelCase and underscore
      // forms; renaming one in the layout breaks this lookup until the code matches.
      id = R.id.sbLowBatAlarm;
      SeekBar sbLowBatAlarm = ViewBindings.findChildViewById(rootView, id);
      if (sbLowBatAlarm == null) {
        break missingId;
      }

      id = R.id.tvLowVoltage_end;
      TextView tvLowVoltageEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLowVoltageEnd == null) {
        break missingId;
      }

      id = R.id.tv_setting_voltage_show;
      TextView tvSettingVoltageShow = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingVoltageShow == null) {
        break missingId;
      }

      id = R.id.tvVoltage;
      TextView tvVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, or a ClassCastException is
      // thrown.
      return new CatchxBlackFragmentSetCatchxBatteryBinding((NestedScrollView) rootView, sbLowBatAlarm,
          tvLowVoltageEnd, tvSettingVoltageShow, tvVoltage);
    }
    // Only reached by a break from the block above; getResourceName gives the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
