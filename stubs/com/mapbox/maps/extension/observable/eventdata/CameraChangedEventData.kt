// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.observable.eventdata

/**
 * Sent to camera-change listeners; begin is the time of the change in milliseconds.
 */
data class CameraChangedEventData(val begin: Long, val end: Long?)
