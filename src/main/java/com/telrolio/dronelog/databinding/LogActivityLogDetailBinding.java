/*
 * Wraps the detail screen's inflated layout and keeps a typed reference to each of its sixteen
 * named child views plus the root. Callers get an instance from inflate, which inflates the layout
 * and hands the root to bind, or they call bind directly on a view already inflated from that
 * layout. bind looks up every child by ID and either builds the object or throws, naming the first
 * ID it could not find. As a result, every public field is set once in the constructor and is
 * never null afterwards.
 */
package com.telrolio.dronelog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;
import com.telrolio.dronelog.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. Instances come
 * only from bind, because the constructor is private.
 */
public final class LogActivityLogDetailBinding implements ViewBinding {
    @NonNull
    public final TextView boatDistance;
    @NonNull
    public final TextView boatSpeed;
    @NonNull
    public final LinearLayout linBottom;
    /**
     * The map view type comes from the Mapbox maps library; this class only holds the reference
     * and makes no lifecycle calls on it.
     */
    @NonNull
    public final MapView mapView;
    /**
     * Private and typed as RelativeLayout because bind casts the bound root to that type; callers
     * reach it only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SeekBar sbVideo;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCurrentFlyMode;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvFlyDistance;
    @NonNull
    public final TextView tvFlyTimelength;
    @NonNull
    public final TextView tvHome;
    @NonNull
    public final TextView tvQuit;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final TextView tvVideoSwitch;
    @NonNull
    public final TextView tvVideoTime;
    @NonNull
    public final TextView tvVoltage;

    /**
     * Returns the same view object that was passed to bind.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only stores references; there are no null checks here because bind has already rejected any
     * missing view before calling this.
     */
    private LogActivityLogDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView boatDistance, @NonNull TextView boatSpeed, @NonNull LinearLayout linBottom, @NonNull MapView mapView, @NonNull SeekBar sbVideo, @NonNull TextView tvAddress, @NonNull TextView tvCurrentFlyMode, @NonNull TextView tvCurrentTime, @NonNull TextView tvFlyDistance, @NonNull TextView tvFlyTimelength, @NonNull TextView tvHome, @NonNull TextView tvQuit, @NonNull TextView tvSpeed, @NonNull TextView tvVideoSwitch, @NonNull TextView tvVideoTime, @NonNull TextView tvVoltage) {
        this.rootView = rootView;
        this.boatDistance = boatDistance;
        this.boatSpeed = boatSpeed;
        this.linBottom = linBottom;
        this.mapView = mapView;
        this.sbVideo = sbVideo;
        this.tvAddress = tvAddress;
        this.tvCurrentFlyMode = tvCurrentFlyMode;
        this.tvCurrentTime = tvCurrentTime;
        this.tvFlyDistance = tvFlyDistance;
        this.tvFlyTimelength = tvFlyTimelength;
        this.tvHome = tvHome;
        this.tvQuit = tvQuit;
        this.tvSpeed = tvSpeed;
        this.tvVideoSwitch = tvVideoSwitch;
        this.tvVideoTime = tvVideoTime;
        this.tvVoltage = tvVoltage;
    }

    /**
     * Passes no parent, so the inflated root is left detached and gets no layout params derived
     * from a parent.
     */
    @NonNull
    public static LogActivityLogDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LogActivityLogDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns this layout's own root rather
        // than the parent; attaching is done by hand below, so bind always receives the layout
        // root.
        View inflate = layoutInflater.inflate(R.layout.log_activity_log_detail, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null because addView is called on it.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LogActivityLogDetailBinding bind(@NonNull View view) {
        // Holds the ID of the first child that was not found; it is read only on the failure path,
        // after the nesting unwinds.
        int missingId;
        // Each lookup searches below the root view and runs only if every earlier one succeeded.
        // The order of these checks therefore decides which ID is reported when several views are
        // absent.
        TextView boatDistance = (TextView) ViewBindings.findChildViewById(view, R.id.boat_distance);
        if (boatDistance != null) {
            TextView boatSpeed = (TextView) ViewBindings.findChildViewById(view, R.id.boat_speed);
            if (boatSpeed != null) {
                LinearLayout linBottom = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lin_bottom);
                if (linBottom != null) {
                    MapView mapView = (MapView) ViewBindings.findChildViewById(view, R.id.map_view);
                    if (mapView != null) {
                        SeekBar sbVideo = (SeekBar) ViewBindings.findChildViewById(view, R.id.sb_video);
                        if (sbVideo != null) {
                            TextView tvAddress = (TextView) ViewBindings.findChildViewById(view, R.id.tv_address);
                            if (tvAddress != null) {
                                TextView tvCurrentFlyMode = (TextView) ViewBindings.findChildViewById(view, R.id.tv_currentFlyMode);
                                if (tvCurrentFlyMode != null) {
                                    TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(view, R.id.tv_currentTime);
                                    if (tvCurrentTime != null) {
                                        TextView tvFlyDistance = (TextView) ViewBindings.findChildViewById(view, R.id.tv_fly_distance);
                                        if (tvFlyDistance != null) {
                                            TextView tvFlyTimelength = (TextView) ViewBindings.findChildViewById(view, R.id.tv_fly_timelength);
                                            if (tvFlyTimelength != null) {
                                                TextView tvHome = (TextView) ViewBindings.findChildViewById(view, R.id.tv_home);
                                                if (tvHome != null) {
                                                    TextView tvQuit = (TextView) ViewBindings.findChildViewById(view, R.id.tv_quit);
                                                    if (tvQuit != null) {
                                                        TextView tvSpeed = (TextView) ViewBindings.findChildViewById(view, R.id.tv_speed);
                                                        if (tvSpeed != null) {
                                                            TextView tvVideoSwitch = (TextView) ViewBindings.findChildViewById(view, R.id.tv_video_switch);
                                                            if (tvVideoSwitch != null) {
                                                                TextView tvVideoTime = (TextView) ViewBindings.findChildViewById(view, R.id.tv_video_time);
                                                                if (tvVideoTime != null) {
                                                                    TextView tvVoltage = (TextView) ViewBindings.findChildViewById(view, R.id.tvVoltage);
                                                                    if (tvVoltage != null) {
                                                                        // Reached only when all sixteen lookups succeeded;
                                                                        // the cast throws ClassCastException if the bound
                                                                        // root is not a RelativeLayout.
                                                                        return new LogActivityLogDetailBinding((RelativeLayout) view, boatDistance, boatSpeed, linBottom, mapView, sbVideo, tvAddress, tvCurrentFlyMode, tvCurrentTime, tvFlyDistance, tvFlyTimelength, tvHome, tvQuit, tvSpeed, tvVideoSwitch, tvVideoTime, tvVoltage);
                                                                    }
                                                                    missingId = R.id.tvVoltage;
                                                                } else {
                                                                    missingId = R.id.tv_video_time;
                                                                }
                                                            } else {
                                                                missingId = R.id.tv_video_switch;
                                                            }
                                                        } else {
                                                            // For example, if boat_distance through tv_quit are
                                                            // all found but tv_speed is not, control lands here
                                                            // and the later lookups never run.
                                                            missingId = R.id.tv_speed;
                                                        }
                                                    } else {
                                                        missingId = R.id.tv_quit;
                                                    }
                                                } else {
                                                    missingId = R.id.tv_home;
                                                }
                                            } else {
                                                missingId = R.id.tv_fly_timelength;
                                            }
                                        } else {
                                            missingId = R.id.tv_fly_distance;
                                        }
                                    } else {
                                        missingId = R.id.tv_currentTime;
                                    }
                                } else {
                                    missingId = R.id.tv_currentFlyMode;
                                }
                            } else {
                                missingId = R.id.tv_address;
                            }
                        } else {
                            missingId = R.id.sb_video;
                        }
                    } else {
                        missingId = R.id.map_view;
                    }
                } else {
                    missingId = R.id.lin_bottom;
                }
            } else {
                missingId = R.id.boat_speed;
            }
        } else {
            missingId = R.id.boat_distance;
        }
        // getResourceName turns the numeric ID into its package:type/entry name so that the
        // message is readable; it throws Resources.NotFoundException if the ID is unknown to these
        // resources.
        String resourceName = view.getResources().getResourceName(missingId);
        // Failing here makes a layout that lacks a required view fail at bind time, instead of
        // later when a field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
