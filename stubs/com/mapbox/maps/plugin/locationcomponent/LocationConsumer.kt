// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point

/**
 * Receives positions and bearings from a LocationProvider; the last value of each call counts.
 */
interface LocationConsumer {
    fun onLocationUpdated(vararg location: Point)

    fun onBearingUpdated(vararg bearing: Double)
}

/**
 * A LocationConsumer that also receives the accuracy radius in metres.
 */
interface LocationConsumer2 : LocationConsumer {
    fun onAccuracyRadiusUpdated(vararg radius: Double)
}
