package com.telrolio.catchxblack.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * Phone location through the platform LocationManager (network and GPS). One listener at a time:
 * register replaces nothing by itself, so callers unregister first. The caller checks the location
 * permission before register.
 */
public final class LocationUtil {

    private static LocationManager sLocationManager;
    private static MyLocationListener sMyLocationListener;
    private static OnLocationChangeListener sListener;

    private LocationUtil() {
    }

    /**
     * True when the GPS or the network provider is switched on in the system settings.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Starts updates every minTime ms or minDistance m from the best enabled provider. The last
     * known location, if any, is handed to getLastKnownLocation at once. Returns false when there
     * is no listener or no enabled provider.
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, OnLocationChangeListener listener) {
        if (listener == null) {
            return false;
        }
        sLocationManager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        if (sLocationManager == null
                || (!sLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !sLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            return false;
        }
        sListener = listener;
        String provider = sLocationManager.getBestProvider(getCriteria(), true);
        if (provider == null) {
            return false;
        }
        Location location = sLocationManager.getLastKnownLocation(provider);
        if (location != null) {
            listener.getLastKnownLocation(location);
        }
        if (sMyLocationListener == null) {
            sMyLocationListener = new MyLocationListener();
        }
        sLocationManager.requestLocationUpdates(provider, minTime, minDistance, sMyLocationListener);
        return true;
    }

    /**
     * Stops the updates and forgets the listener. Safe to call when nothing is registered.
     */
    @SuppressLint("MissingPermission")
    public static void unregister() {
        if (sLocationManager != null) {
            if (sMyLocationListener != null) {
                sLocationManager.removeUpdates(sMyLocationListener);
                sMyLocationListener = null;
            }
            sLocationManager = null;
        }
        sListener = null;
    }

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

    private static class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (sListener != null) {
                sListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (sListener != null) {
                sListener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    public interface OnLocationChangeListener {
        /**
         * The provider's cached location, delivered once from register.
         */
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }
}
