// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

/**
 * The layer with this id, or null if the style has none.
 */
fun Style.getLayer(layerId: String): Layer? = layerById(layerId)

/**
 * Adds the layer on top of all others.
 */
fun Style.addLayer(layer: Layer) {
    insertLayer(layer, above = null, below = null, at = null)
}

/**
 * Adds the layer directly below the layer named below; on top if that layer is missing.
 */
fun Style.addLayerBelow(layer: Layer, below: String?) {
    insertLayer(layer, above = null, below = below, at = null)
}

/**
 * Adds the layer directly above the layer named above; on top if that layer is missing.
 */
fun Style.addLayerAbove(layer: Layer, above: String?) {
    insertLayer(layer, above = above, below = null, at = null)
}
