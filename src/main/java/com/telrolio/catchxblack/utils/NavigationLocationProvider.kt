/*
 * Turns Android GPS fixes into Mapbox location updates. Registering the first consumer starts GPS
 * updates through a listener that holds this provider only weakly, so the system service does not
 * keep it alive. Each fix then becomes a point, a bearing and, for LocationConsumer2 consumers, an
 * accuracy radius, and it is also handed to an optional test listener. Removing the last consumer
 * stops the updates, and a provider being enabled requests them again.
 */
package com.telrolio.catchxblack.utils

import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.PuckBearingSource
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer2
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class NavigationLocationProvider constructor(val context: Context) :
    LocationProvider {
    /**
     * Copy-on-write set: a consumer added twice is kept once, and consumers may register or
     * unregister while a fix is being delivered without breaking the loop.
     */
    private val locationConsumers = CopyOnWriteArraySet<LocationConsumer>()
    /**
     * Nothing in this class reassigns it, so a bearing goes out with every fix.
     */
    private var currentPuckBearingSource = PuckBearingSource.COURSE

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?//获取系统LocationManager服务

    private val myLocationListener by lazy {
        // One lazily built listener is used for both requestLocationUpdates and removeUpdates;
        // removeUpdates only stops updates for the same listener instance.
        MyLocationListener(this)
    }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        try {
            // Updates start only for the first consumer. If starting them throws, the catch below
            // skips the add, so the set stays empty and the next registration tries again.
            if (locationConsumers.isEmpty()) {
                requestLocationUpdates()
                PuckBearingSource.HEADING
            }

            locationConsumers.add(locationConsumer)

            if (PermissionsManager.areLocationPermissionsGranted(context)) {
                locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * setCostAllowed是否允许付费(比如GPRS)
     * setPowerRequirement设置耗电量
     * setAltitudeRequired设置是否需要返回海拨信息
     * setBearingRequired设置是否需要返回方位信息
     * setSpeedRequired能否支持速度
     * setHorizontalAccuracy水平方向的精度要求
     * setVerticalAccuracy垂直方向的精度要求
     * setAltitudeRequired／setBearingRequired／setSpeedRequired这三个要求是否提供海拔、方位、速度信息
     */
    private fun requestLocationUpdates() {
        val c = Criteria().also {
            it.accuracy = Criteria.ACCURACY_FINE
            it.isAltitudeRequired = false
            it.isBearingRequired = true
            it.isCostAllowed = false
            it.isSpeedRequired = false
            it.powerRequirement = Criteria.NO_REQUIREMENT
            it.bearingAccuracy = Criteria.ACCURACY_HIGH
            it.speedAccuracy = Criteria.ACCURACY_HIGH
            it.horizontalAccuracy = Criteria.ACCURACY_HIGH
            it.verticalAccuracy = Criteria.ACCURACY_HIGH
        }
        // 使用Criteria 制定别的条件，如：sdk中存在多个providers时，只返回当前最好的provider
        locationManager?.let {
            // The best provider is only logged and reported to the test listener; updates are
            // always requested from GPS_PROVIDER.
            val bestProvider = it.getBestProvider(c, true)
            LogUtils.dTag("wu","getBestProvider$bestProvider")
            mTestLocationListener?.bestProvider("$bestProvider")
            // 获取 GPS 定位信息，最小间隔 5 毫秒、最小位置改变 10 米时回调
            it.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,SAMPLE_DELAY.toLong(),
                MIN_DISPLACEMENT.toFloat(),myLocationListener)
        }
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.remove(locationConsumer)
        if (locationConsumers.isEmpty()) {
            // GPS stops only when the last consumer leaves; if the set was already empty, removing
            // an unknown consumer still runs removeUpdates.
            locationManager?.removeUpdates(myLocationListener)
        }
    }

    private fun notifyLocationUpdates(location: Location) {
        mTestLocationListener?.location(location)
        locationConsumers.forEach {
            it.onLocationUpdated(
                *arrayOf(
                    Point.fromLngLat(
                        location.longitude,
                        location.latitude
                    )
                )
            )
            if (currentPuckBearingSource == PuckBearingSource.COURSE) {
                it.onBearingUpdated(location.bearing.toDouble())
            }
            if (it is LocationConsumer2) {
                // Location.accuracy is a radius in meters, passed on unchanged.
                it.onAccuracyRadiusUpdated(location.accuracy.toDouble())
            }
        }
    }

    private class MyLocationListener(locationProvider: NavigationLocationProvider) :
        LocationListener {
        private val locationProviderWeakReference = WeakReference(locationProvider)
        override fun onLocationChanged(location: Location) {
            LogUtils.dTag("wu","onLocationChanged$location")
            // If the provider has been garbage-collected, the fix is dropped.
            locationProviderWeakReference.get()?.notifyLocationUpdates(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {
            LogUtils.dTag("wu","onProviderEnabled")
            // Requests updates again whenever a provider becomes enabled, whether or not any
            // consumer is registered.
            locationProviderWeakReference.get()?.requestLocationUpdates()
        }

        override fun onProviderDisabled(provider: String) {}
    }

    // 最小时间间隔：5 毫秒
    private val SAMPLE_DELAY = 5

    // 最小距离：10 米
    private val MIN_DISPLACEMENT = 10f
    /**
     * Only one test listener is kept; the setter replaces any earlier one.
     */
    private var mTestLocationListener: TestLocationListener? = null

    interface TestLocationListener {
        fun bestProvider(provider: String)
        fun location(location: Location)
    }

    fun setMTestLocationListener(mTestLocationListener: TestLocationListener) {
        this.mTestLocationListener = mTestLocationListener
    }
}
