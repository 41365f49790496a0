// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

import com.mapbox.geojson.Feature

/**
 * One hit of queryRenderedFeatures: the feature and the id of the source that holds it.
 */
class QueriedFeature(
    val feature: Feature,
    val source: String,
    val sourceLayer: String?
)
