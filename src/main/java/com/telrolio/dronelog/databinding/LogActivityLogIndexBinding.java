/*
 * Binds the log index screen layout. inflate inflates it and passes the root to bind, which finds
 * the recycler, the header row, the three summary text views, the alias, title and quit labels,
 * and the divider by ID. bind then either builds the binding or throws, naming the first missing
 * ID. All nine child fields are non-null once the private constructor runs, and the root is
 * exposed only through getRoot, as a LinearLayout.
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

import com.telrolio.droneBase.widget.SlideRecyclerView;
import com.telrolio.dronelog.R;

public final class LogActivityLogIndexBinding implements ViewBinding {
    /**
     * SlideRecyclerView comes from the shared base module. bind casts the found view to that type,
     * so the layout must declare that class under the recycler ID or the cast fails.
     */
    @NonNull
    public final SlideRecyclerView recycler;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout rvHeader;
    @NonNull
    public final TextView tvCatchxAlias;
    @NonNull
    public final TextView tvQuit;
    @NonNull
    public final TextView tvSumMileage;
    @NonNull
    public final TextView tvSumNum;
    @NonNull
    public final TextView tvSumTime;
    @NonNull
    public final TextView tvTitleName;
    /**
     * Kept as a plain View because bind does no cast for it, so a view of any type carrying the
     * view_line ID is accepted.
     */
    @NonNull
    public final View viewLine;

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private LogActivityLogIndexBinding(@NonNull LinearLayout rootView, @NonNull SlideRecyclerView recycler, @NonNull LinearLayout rvHeader, @NonNull TextView tvCatchxAlias, @NonNull TextView tvQuit, @NonNull TextView tvSumMileage, @NonNull TextView tvSumNum, @NonNull TextView tvSumTime, @NonNull TextView tvTitleName, @NonNull View viewLine) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.rvHeader = rvHeader;
        this.tvCatchxAlias = tvCatchxAlias;
        this.tvQuit = tvQuit;
        this.tvSumMileage = tvSumMileage;
        this.tvSumNum = tvSumNum;
        this.tvSumTime = tvSumTime;
        this.tvTitleName = tvTitleName;
        this.viewLine = viewLine;
    }

    @NonNull
    public static LogActivityLogIndexBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The two-argument path is the same call with a null parent and no attaching.
     */
    @NonNull
    public static LogActivityLogIndexBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if any, is passed only so that inflate can build layout params; attachToRoot
        // false keeps the returned view as this layout's root for bind.
        View inflate = layoutInflater.inflate(R.layout.log_activity_log_index, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup, since addView is called on it.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LogActivityLogIndexBinding bind(@NonNull View view) {
        int missingId;
        // Lookups run in this order: recycler, rv_header, tv_catchxAlias, tv_quit, the three sum
        // views, tv_title_name, view_line. A lookup runs only if the previous one found its view,
        // so the first missing ID in this order is the one reported.
        SlideRecyclerView recycler = (SlideRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
        if (recycler != null) {
            LinearLayout rvHeader = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rv_header);
            if (rvHeader != null) {
                TextView tvCatchxAlias = (TextView) ViewBindings.findChildViewById(view, R.id.tv_catchxAlias);
                if (tvCatchxAlias != null) {
                    TextView tvQuit = (TextView) ViewBindings.findChildViewById(view, R.id.tv_quit);
                    if (tvQuit != null) {
                        TextView tvSumMileage = (TextView) ViewBindings.findChildViewById(view, R.id.tvSumMileage);
                        if (tvSumMileage != null) {
                            TextView tvSumNum = (TextView) ViewBindings.findChildViewById(view, R.id.tvSumNum);
                            if (tvSumNum != null) {
                                TextView tvSumTime = (TextView) ViewBindings.findChildViewById(view, R.id.tvSumTime);
                                if (tvSumTime != null) {
                                    TextView tvTitleName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title_name);
                                    if (tvTitleName != null) {
                                        View viewLine = ViewBindings.findChildViewById(view, R.id.view_line);
                                        if (viewLine != null) {
                                            // Reached only when all nine children were found; the
                                            // cast requires the bound root to be a LinearLayout.
                                            return new LogActivityLogIndexBinding((LinearLayout) view, recycler, rvHeader, tvCatchxAlias, tvQuit, tvSumMileage, tvSumNum, tvSumTime, tvTitleName, viewLine);
                                        }
                                        missingId = R.id.view_line;
                                    } else {
                                        missingId = R.id.tv_title_name;
                                    }
                                } else {
                                    missingId = R.id.tvSumTime;
                                }
                            } else {
                                missingId = R.id.tvSumNum;
                            }
                        } else {
                            missingId = R.id.tvSumMileage;
                        }
                    } else {
                        missingId = R.id.tv_quit;
                    }
                } else {
                    missingId = R.id.tv_catchxAlias;
                }
            } else {
                missingId = R.id.rv_header;
            }
        } else {
            missingId = R.id.recycler;
        }
        // Converts the failing ID to its resource name for the message; an ID unknown to these
        // resources makes this call throw instead.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
