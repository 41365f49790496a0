/*
 * Holds typed references to the eight child views of one log item layout, rooted at a
 * LinearLayout. bind checks the ids in a fixed order and throws on the first absent one, so a
 * constructed instance has every field set. Both inflate overloads inflate the layout and then
 * route through bind. Nothing beyond the view references is stored, so one instance maps to
 * exactly one inflated view tree.
 */
package com.telrolio.catchxfast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.catchxfast.R;

public final class CatchxLogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four item TextViews are bound as views only; any text, such as a distance or a duration,
   * is set by the caller.
   */
  @NonNull
  public final TextView itemDistance;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final TextView itemRecordName;

  @NonNull
  public final TextView itemTime;

  /**
   * llHidden and rvHeader are both bound as LinearLayout; their visibility is not touched here.
   */
  @NonNull
  public final LinearLayout llHidden;

  @NonNull
  public final LinearLayout rvHeader;

  /**
   * tvDelete and tvEdit are plain TextViews; this class attaches no click listeners to them.
   */
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  private CatchxLogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDistance,
      @NonNull TextView itemDuration, @NonNull TextView itemRecordName, @NonNull TextView itemTime,
      @NonNull LinearLayout llHidden, @NonNull LinearLayout rvHeader, @NonNull TextView tvDelete,
      @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.itemDistance = itemDistance;
    this.itemDuration = itemDuration;
    this.itemRecordName = itemRecordName;
    this.itemTime = itemTime;
    this.llHidden = llHidden;
    this.rvHeader = rvHeader;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatchxLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false returns a detached root that still carries layout
   * params built against that parent.
   */
  @NonNull
  public static CatchxLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catchx_log_item, parent, false);
    // The root is added to parent before bind checks its children, so a bind failure still leaves
    // the view inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatchxLogItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_distance;
      TextView itemDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemDistance == null) {
        break missingId;
      }

      id = R.id.item_duration;
      TextView itemDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemDuration == null) {
        break missingId;
      }

      id = R.id.item_record_name;
      TextView itemRecordName = ViewBindings.findChildViewById(rootView, id);
      if (itemRecordName == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // ll_hidden is fifth in order, so it is checked only after the four item TextViews have all
      // been found.
      id = R.id.ll_hidden;
      LinearLayout llHidden = ViewBindings.findChildViewById(rootView, id);
      if (llHidden == null) {
        break missingId;
      }

      id = R.id.rv_header;
      LinearLayout rvHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvHeader == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new CatchxLogItemBinding((LinearLayout) rootView, itemDistance, itemDuration,
          itemRecordName, itemTime, llHidden, rvHeader, tvDelete, tvEdit);
    }
    // For example, with item_distance present but item_duration absent, id holds item_duration
    // when the break runs, so the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
