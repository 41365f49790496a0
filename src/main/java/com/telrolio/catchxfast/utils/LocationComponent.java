/*
 * Lifecycle observer that registers for location updates through LocationUtil when its owner is
 * created and unregisters when the owner is destroyed. Each fresh fix cancels the pending timeout
 * message and goes to the current listener. If no fix arrives within 5 seconds, the handler
 * delivers the last stored location instead. getLocation swaps the listener and repeats the
 * registration, posting a new timeout. The component must be built on a thread with a Looper,
 * because the timeout handler binds to that looper in the constructor.
 */
package com.telrolio.catchxfast.utils;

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

    private Context context;
    /**
     * Replaced by getLocation; also read by the timeout handler.
     */
    private GetLocationListener getLocationListener;//获取成功的回调接口
    /**
     * Set to null by onDestroy.
     */
    private MyLocationHandler mHandler;//计时器
    private final long cancelTime = 3 * 1000;//获取位置超时

    public LocationComponent(Context context, GetLocationListener getLocationListener) {
        this.context = context;
        this.getLocationListener = getLocationListener;
        mHandler = new MyLocationHandler();
    }


    /**
     * 监听组件初始化位置信息
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onStart() {
        // 未授予定位权限时不注册
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either permission nothing is registered, no timeout is posted and the
            // listener is never called.
            return;
        }

        // Any earlier registration is removed first, since getLocation re-enters this method for
        // each request.
        LocationUtil.unregister();
        LocationUtil.register(5000, 5, new LocationUtil.OnLocationChangeListener() {
            @Override
            public void getLastKnownLocation(Location location) {
                Log.d("LocationUtil", "getLastKnownLocation: " + location.toString());
                // The last known fix is only stored, not reported, so it can serve as the timeout
                // fallback.
                mLastLocation = location;
            }

            @Override
            public void onLocationChanged(Location location) {
                Log.d("LocationUtil", "onLocationChanged: " + location.toString());
                // Cancels the pending timeout so the fallback is not also delivered. A fix that
                // arrives after the timeout has fired reaches the listener a second time, and
                // later updates keep calling it until unregister.
                mHandler.removeMessages(1);
                mLastLocation = location;
                getLocationListener.getLocationSuccess(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });
        // 超时后返回mLastLocation
        mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
    }

    /**
     * Asks again for the phone's location (a later tap); the fix goes to the given listener.
     */
    public void getLocation(GetLocationListener listener) {
        // The new listener receives both later fixes and the timeout fallback.
        getLocationListener = listener;
        onStart();
    }

    /**
     * 监听组件回收动作
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Clearing all messages first keeps a pending timeout from calling the listener after the
        // owner is gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        LocationUtil.unregister();
    }


    /**
     * 获取位置信息成功的回调接口
     */
    public interface GetLocationListener {
        void getLocationSuccess(Location location);
    }

    //mLocation 是当前获取到得位置信息
    private Location mLocation;
    //上一次位置信息
    private Location mLastLocation;

    /**
     * 限制获取位置时间
     */
    private class MyLocationHandler extends Handler {
        public MyLocationHandler() {
            // Binds to the looper of the constructing thread, so handleMessage and the fallback
            // callback run on that thread.
            super(Looper.myLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //获取位置信息超时
            if (msg.what == 1) {
                Log.d("LocationComponent", "handleMessage: 获取位置超时，返回最后一个位置信息" + mLastLocation);
                // Nothing is delivered if no location has been stored yet, so a request can end
                // with no callback at all.
                if (mLastLocation != null && getLocationListener != null) {
                    getLocationListener.getLocationSuccess(mLastLocation);
                }
            }
        }
    }
}
