/*
 * Gives typed references to the four views of the fast_fragment_set_catchx_battery layout: one
 * SeekBar and three TextViews under a NestedScrollView root. It inflates and binds in the same way
 * as the control binding: inflate passes the new root to bind, and bind checks each id in order.
 * The first missing view raises a NullPointerException naming its id.
 */
package com.telrolio.catchxfast.databinding;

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

import com.telrolio.catchxfast.R;

/**
 * Built only by bind, after all four views have been found.
 */
public final class FastFragmentSetCatchxBatteryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SeekBar sbLowBatAlarm;

  @NonNull
  public final TextView tvLowVoltageEnd;

  @NonNull
  public final TextView tvSettingVoltageShow;

  @NonNull
  public final TextView tvVoltage;

  private FastFragmentSetCatchxBatteryBinding(@NonNull NestedScrollView rootView,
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
  public static FastFragmentSetCatchxBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastFragmentSetCatchxBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than the parent.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fast_fragment_set_catchx_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastFragmentSetCatchxBatteryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id stays set to the id being looked up, so a break out of this block reports exactly the
    // view that was missing.
    missingId: {
      id = R.id.sbLowBatAlarm;
      // A view of another class under this id throws ClassCastException at this assignment.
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

      // The root must itself be a NestedScrollView, or this cast fails even though every child was
      // found.
      return new FastFragmentSetCatchxBatteryBinding((NestedScrollView) rootView, sbLowBatAlarm,
          tvLowVoltageEnd, tvSettingVoltageShow, tvVoltage);
    }
    // Reports only the first missing id, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
