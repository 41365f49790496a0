/*
 * Binds one row of the log list. The row holds the name, catch-name, distance and time text views,
 * the edit and delete labels, and two inner LinearLayouts, llHidden and rvHeader. inflate inflates
 * the row layout and passes its root to bind, which resolves all eight children by ID or throws
 * naming the first one missing. Each instance binds exactly one row root, and its fields are fixed
 * at construction.
 */
package com.telrolio.dronelog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolio.dronelog.R;

/**
 * The private constructor means a LogItemBinding exists only after bind has found every child.
 */
public final class LogItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llHidden;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout rvHeader;
    @NonNull
    public final TextView tvCatchXName;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTime;

    /**
     * Returns the row root that bind received, typed as LinearLayout because of the cast in bind.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private LogItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHidden, @NonNull LinearLayout rvHeader, @NonNull TextView tvCatchXName, @NonNull TextView tvDelete, @NonNull TextView tvDistance, @NonNull TextView tvEdit, @NonNull TextView tvName, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.llHidden = llHidden;
        this.rvHeader = rvHeader;
        this.tvCatchXName = tvCatchXName;
        this.tvDelete = tvDelete;
        this.tvDistance = tvDistance;
        this.tvEdit = tvEdit;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static LogItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false lets inflate size the row from the parent's
     * layout params while leaving the row detached, so whatever owns the parent can add it itself.
     */
    @NonNull
    public static LogItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the row's own root and never
        // the parent.
        View inflate = layoutInflater.inflate(R.layout.log_item, viewGroup, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and then viewGroup must not be null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LogItemBinding bind(@NonNull View view) {
        int missingId;
        // Lookups search below the row root in a fixed order: ll_hidden, rv_header, tv_catchXName,
        // tv_delete, tv_distance, tv_edit, tv_name, tv_time. The first one that fails ends the
        // search.
        LinearLayout llHidden = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_hidden);
        if (llHidden != null) {
            LinearLayout rvHeader = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rv_header);
            if (rvHeader != null) {
                TextView tvCatchXName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_catchXName);
                if (tvCatchXName != null) {
                    TextView tvDelete = (TextView) ViewBindings.findChildViewById(view, R.id.tv_delete);
                    if (tvDelete != null) {
                        TextView tvDistance = (TextView) ViewBindings.findChildViewById(view, R.id.tv_distance);
                        if (tvDistance != null) {
                            TextView tvEdit = (TextView) ViewBindings.findChildViewById(view, R.id.tv_edit);
                            if (tvEdit != null) {
                                TextView tvName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
                                if (tvName != null) {
                                    TextView tvTime = (TextView) ViewBindings.findChildViewById(view, R.id.tv_time);
                                    if (tvTime != null) {
                                        // Reached only when all eight lookups succeeded; the root
                                        // must be a LinearLayout or the cast throws.
                                        return new LogItemBinding((LinearLayout) view, llHidden, rvHeader, tvCatchXName, tvDelete, tvDistance, tvEdit, tvName, tvTime);
                                    }
                                    // For example, a row layout that has every view except tv_time
                                    // passes all seven earlier checks and ends here.
                                    missingId = R.id.tv_time;
                                } else {
                                    missingId = R.id.tv_name;
                                }
                            } else {
                                missingId = R.id.tv_edit;
                            }
                        } else {
                            missingId = R.id.tv_distance;
                        }
                    } else {
                        missingId = R.id.tv_delete;
                    }
                } else {
                    missingId = R.id.tv_catchXName;
                }
            } else {
                missingId = R.id.rv_header;
            }
        } else {
            missingId = R.id.ll_hidden;
        }
        // The message carries the resource name rather than the raw number, so the missing view
        // can be identified in the layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
