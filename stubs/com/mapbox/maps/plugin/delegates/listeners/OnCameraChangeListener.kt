// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.delegates.listeners

import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData

/**
 * Called after every camera change.
 */
fun interface OnCameraChangeListener {
    fun onCameraChanged(eventData: CameraChangedEventData)
}
