// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

/**
 * A loaded style: its URI, and the sources, layers (bottom to top) and images added to it.
 * Loading another style gives a new, empty Style.
 */
class Style internal constructor(private val styleUri: String) {

    private val sources = LinkedHashMap<String, Source>()
    private val layers = mutableListOf<Layer>()
    private val images = LinkedHashMap<String, Bitmap>()

    fun getStyleURI(): String = styleUri

    /**
     * Adds or replaces the image under this id.
     */
    fun addImage(imageId: String, bitmap: Bitmap) {
        synchronized(images) { images[imageId] = bitmap }
    }

    @PublishedApi
    internal fun sourceById(sourceId: String): Source? = synchronized(sources) { sources[sourceId] }

    /** Adds the source; false if one with the same id is already there. */
    internal fun putSource(source: Source): Boolean = synchronized(sources) {
        if (sources.containsKey(source.sourceId)) {
            false
        } else {
            sources[source.sourceId] = source
            true
        }
    }

    internal fun layerById(layerId: String): Layer? =
        synchronized(layers) { layers.firstOrNull { it.layerId == layerId } }

    /**
     * Inserts the layer above or below a named layer, at an index, or on top. A layer whose id
     * is already in the style is left where it is.
     */
    internal fun insertLayer(layer: Layer, above: String?, below: String?, at: Int?) {
        synchronized(layers) {
            if (layers.any { it.layerId == layer.layerId }) {
                android.util.Log.w("Mapbox", "Add layer failed: layer ${layer.layerId} already exists")
                return
            }
            val aboveIndex = above?.let { id -> layers.indexOfFirst { it.layerId == id } } ?: -1
            val belowIndex = below?.let { id -> layers.indexOfFirst { it.layerId == id } } ?: -1
            when {
                aboveIndex >= 0 -> layers.add(aboveIndex + 1, layer)
                belowIndex >= 0 -> layers.add(belowIndex, layer)
                at != null -> layers.add(at.coerceIn(0, layers.size), layer)
                else -> layers.add(layer)
            }
        }
    }

    /** The layers from top to bottom, the order in which rendered features are reported. */
    internal fun layersTopDown(): List<Layer> = synchronized(layers) { layers.reversed() }

    /**
     * Called when a style has finished loading.
     */
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
