// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

/** The gestures plugin of a map view. */
val MapPluginProviderDelegate.gestures: GesturesPlugin
    get() = getPlugin<GesturesPlugin>(GesturesPlugin.ID)!!

/** Adds a drag listener to the gestures plugin of the map's view. */
fun MapboxMap.addOnMoveListener(onMoveListener: OnMoveListener) {
    mapView.gestures.addOnMoveListener(onMoveListener)
}
