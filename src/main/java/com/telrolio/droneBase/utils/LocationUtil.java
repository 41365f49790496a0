/*
 * Wraps the system LocationManager so one caller at a time receives phone location fixes. register
 * stores the caller's listener in static state and picks a provider: the best enabled one for fine
 * accuracy and low power, else GPS, else network. It passes any cached fix straight to
 * getLastKnownLocation, then asks for updates on the main looper, sent to a single shared
 * MyLocationListener that forwards them to the stored listener. unregister removes those updates
 * and clears all three static fields, so a later register starts over.
 */
package com.telrolio.droneBase.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

/**
 * Phone location through the system LocationManager (one listener at a time).
 * register() first hands the last known fix to getLastKnownLocation, then every update to
 * onLocationChanged; unregister() stops the updates. The caller checks the permission.
 */
public final class LocationUtil {
    private static final String TAG = "LocationUtil";

    /**
     * The current caller. MyLocationListener reads it on every callback, so replacing or nulling
     * it redirects or silences updates without touching the system request.
     */
    private static OnLocationChangeListener mListener;
    /**
     * Created once and kept until unregister, so every register call hands the same object to the
     * manager.
     */
    private static MyLocationListener myLocationListener;
    private static LocationManager mLocationManager;

    private LocationUtil() {
    }

    /**
     * 判断定位服务（GPS或网络定位）是否打开
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns false when the location service itself is unavailable, before asking about
        // either provider.
        if (lm == null) {
            return false;
        }
        // True when either GPS or network is enabled; no other provider is considered.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 注册位置监听
     *
     * @param minTime     更新间隔 ms
     * @param minDistance 最小位移 m
     * @return false when no location provider is available
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationChangeListener listener) {
        // A null listener returns before any static field changes, so an earlier registration
        // stays as it was.
        if (listener == null) {
            return false;
        }
        // Uses the application context held by Utils, not a caller's context.
        mLocationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        // This is the same provider test as isLocServiceEnable. When it fails, mListener keeps its
        // old value, but mLocationManager has already been assigned above.
        if (mLocationManager == null
                || (!mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            Log.d(TAG, "无法定位，请打开定位服务");
            return false;
        }
        mListener = listener;
        // Asks only for enabled providers that best match getCriteria; a null result is handled
        // below.
        String provider = mLocationManager.getBestProvider(getCriteria(), true);
        // The fallback prefers GPS. The check above ensures that at least one of GPS and network
        // is enabled.
        if (provider == null) {
            provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        }
        // A cached fix is delivered synchronously, before updates are requested, and it may be old
        // or absent.
        Location location = mLocationManager.getLastKnownLocation(provider);
        if (location != null) {
            listener.getLastKnownLocation(location);
        }
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        // Updates arrive on the main thread whatever thread called register. minTime in ms and
        // minDistance in m limit how often they come.
        mLocationManager.requestLocationUpdates(provider, minTime, minDistance, myLocationListener,
                Looper.getMainLooper());
        return true;
    }

    /**
     * 注销位置监听
     */
    @SuppressLint("MissingPermission")
    public static void unregister() {
        if (mLocationManager != null) {
            if (myLocationListener != null) {
                mLocationManager.removeUpdates(myLocationListener);
                // Nulling it makes the next register create a fresh listener.
                myLocationListener = null;
            }
            mLocationManager = null;
        }
        // Cleared even when there is no manager, so any late callback reaching MyLocationListener
        // is dropped.
        mListener = null;
    }

    /**
     * Criteria for getBestProvider: fine accuracy, low power and no cost, with no need for speed,
     * bearing or altitude.
     */
    private static Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * The one forwarding listener. It looks up mListener at each callback instead of holding a
     * caller reference.
     */
    private static class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes are forwarded, while provider enable and disable events are ignored.
            if (mListener != null) {
                mListener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    }

    /**
     * Implemented by the caller. getLastKnownLocation fires at most once per register, before any
     * onLocationChanged.
     */
    public interface OnLocationChangeListener {
        /**
         * 获取最后一次保留的坐标
         */
        void getLastKnownLocation(Location location);

        /**
         * 得到位置更新时的回调
         */
        void onLocationChanged(Location location);

        /**
         * provider的状态发生变化时的回调
         */
        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
