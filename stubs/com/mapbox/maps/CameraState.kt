// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

import com.mapbox.geojson.Point
import java.io.Serializable

/**
 * A snapshot of the camera. Serializable, as the app passes it between activities in intents.
 * The stand-in map is always north-up and flat, so only center and zoom are kept.
 */
class CameraState(
    val center: Point,
    val zoom: Double
) : Serializable {
    override fun toString(): String = "CameraState(center=${center.toJson()}, zoom=$zoom)"
}
