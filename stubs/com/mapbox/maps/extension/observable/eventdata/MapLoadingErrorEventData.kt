// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.observable.eventdata

import com.mapbox.maps.extension.observable.model.MapLoadErrorType

/**
 * Sent to map-load-error listeners: what failed to load, and why.
 */
data class MapLoadingErrorEventData(
    val begin: Long,
    val end: Long?,
    val type: MapLoadErrorType,
    val message: String,
    val sourceId: String?
)
