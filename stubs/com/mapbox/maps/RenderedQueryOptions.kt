// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

import com.mapbox.bindgen.Value

/**
 * Which layers a rendered-feature query covers; null layerIds means every layer.
 */
data class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)
