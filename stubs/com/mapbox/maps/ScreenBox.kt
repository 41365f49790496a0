// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

/**
 * A screen rectangle given by two corners.
 */
data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)
