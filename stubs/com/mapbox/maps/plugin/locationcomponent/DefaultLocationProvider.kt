// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.mapbox.geojson.Point
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The location component's provider while the app sets none, as in the SDK: the device's own
 * positions from the system LocationManager (GPS and network), starting with the last known one.
 * Without the location permission it sends nothing.
 */
internal class DefaultLocationProvider(context: Context) : LocationProvider {
    private val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val consumers = CopyOnWriteArrayList<LocationConsumer>()

    private val listener = LocationListener { send(it) }

    private fun send(location: Location) {
        val point = Point.fromLngLat(location.longitude, location.latitude)
        consumers.forEach {
            it.onLocationUpdated(point)
            if (location.hasBearing()) it.onBearingUpdated(location.bearing.toDouble())
            if (it is LocationConsumer2 && location.hasAccuracy()) it.onAccuracyRadiusUpdated(location.accuracy.toDouble())
        }
    }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        consumers.addIfAbsent(locationConsumer)
        if (consumers.size > 1) return
        try {
            var last: Location? = null
            for (name in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(name, 1000L, 0f, listener, Looper.getMainLooper())
                locationManager.getLastKnownLocation(name)?.let { if (last == null || it.time > last!!.time) last = it }
            }
            last?.let { send(it) }
        } catch (e: SecurityException) {
            // no location permission: no positions
        }
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        consumers.remove(locationConsumer)
        if (consumers.isEmpty()) locationManager.removeUpdates(listener)
    }
}
