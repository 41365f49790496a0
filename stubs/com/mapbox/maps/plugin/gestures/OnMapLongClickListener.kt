// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point

/**
 * Called with the long-pressed coordinate; returning true stops later listeners.
 */
fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}
