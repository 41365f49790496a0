// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

/**
 * A position on the map view, in pixels from its top-left corner.
 */
data class ScreenCoordinate(val x: Double, val y: Double)
