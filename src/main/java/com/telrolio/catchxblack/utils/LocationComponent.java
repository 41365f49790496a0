/*
 * Lifecycle observer that, on ON_CREATE, starts location updates through LocationUtil if fine or
 * coarse permission is granted. It forwards each new fix to the listener. If no fix arrives within
 * 5000 ms, a delayed handler message delivers the last known location instead, when one exists.
 * ON_DESTROY clears pending messages and unregisters the updates.
 */
package com.telrolio.catchxblack.utils;

import com.telrolio.droneBase.utils.LocationUtil;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class LocationComponent implements LifecycleObserver {
    private GetLocationListener getLocationListener;
    private Context context;
    private Location mLocation;
    /**
     * Kept only as the fallback delivered when the timeout message fires.
     */
    private Location mLastLocation;

    private MyLocationHandler mHandler;
    private final long CancelTime = 3000;

    public LocationComponent(Context context, GetLocationListener getLocationListener) {
        this.context = context;
        this.getLocationListener = getLocationListener;
        mHandler = new MyLocationHandler();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onStart() {
        // Without either permission, nothing is registered and no timeout is posted, so the
        // listener is never called.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationUtil.unregister();
        LocationUtil.register(5000, 5, new LocationUtil.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {
                Log.d("LocationUtil", "getLastKnownLocation: " + location.toString());
                mLastLocation = location;
            }

            @Override
            public void onLocationChanged(Location location) {
                Log.d("LocationUtil", "onLocationChanged: " + location.toString());
                // A real fix cancels the pending timeout, so the fallback location is not
                // delivered after it.
                mHandler.removeMessages(1);
                getLocationListener.getLocationSuccess(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        });
        // 超时后返回最后一个已知位置
        mHandler.sendEmptyMessageDelayed(1, 5000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Clears the pending timeout so it cannot fire after the owner is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        LocationUtil.unregister();
    }

    private class MyLocationHandler extends Handler {
        public MyLocationHandler() {
            // Messages are handled on the looper of the thread that built this component.
            super(Looper.myLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // What 1 is the timeout. It delivers mLastLocation only when both it and the listener
            // are non-null; otherwise it does nothing.
            if (msg.what == 1) {
                Log.d("LocationComponent", "handleMessage: 获取位置超时，返回最后一个位置信息" + mLastLocation);
                if (mLastLocation != null) {
                    if (getLocationListener != null) {
                        getLocationListener.getLocationSuccess(mLastLocation);
                    }
                }
            }
        }
    }

    /**
     * Called for every location update and at most once for the timeout fallback.
     */
    public interface GetLocationListener {
        void getLocationSuccess(Location location);
    }
}
