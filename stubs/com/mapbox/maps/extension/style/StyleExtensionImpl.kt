// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style

import com.mapbox.maps.extension.style.image.ImageExtensionImpl
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

/**
 * A whole style to load: its URI plus the sources, images and layers to add once it is loaded.
 * Layers keep the order they were given in, each with its optional position.
 */
class StyleExtensionImpl private constructor(builder: Builder) {
    val styleUri: String = builder.styleUri
    internal val sources: List<Source> = builder.sources.toList()
    internal val images: List<ImageExtensionImpl> = builder.images.toList()
    internal val layers: List<LayerAtPosition> = builder.layers.toList()

    /**
     * A layer with where to put it: above or below a named layer, or at an index; otherwise on top.
     */
    class LayerAtPosition(
        val layer: Layer,
        val above: String? = null,
        val below: String? = null,
        val at: Int? = null
    )

    /**
     * The receiver of the style(uri) { } block.
     */
    class Builder(val styleUri: String) {
        internal val sources = mutableListOf<Source>()
        internal val images = mutableListOf<ImageExtensionImpl>()
        internal val layers = mutableListOf<LayerAtPosition>()

        fun addSource(source: Source) {
            sources.add(source)
        }

        fun addLayer(layer: Layer) {
            layers.add(LayerAtPosition(layer))
        }

        fun addLayerAtPosition(layerAtPosition: LayerAtPosition) {
            layers.add(layerAtPosition)
        }

        fun addImage(image: ImageExtensionImpl) {
            images.add(image)
        }

        fun layerAtPosition(
            layer: Layer,
            above: String? = null,
            below: String? = null,
            at: Int? = null
        ): LayerAtPosition = LayerAtPosition(layer, above, below, at)

        operator fun Source.unaryPlus() = addSource(this)

        operator fun Layer.unaryPlus() = addLayer(this)

        operator fun LayerAtPosition.unaryPlus() = addLayerAtPosition(this)

        operator fun ImageExtensionImpl.unaryPlus() = addImage(this)

        fun build(): StyleExtensionImpl = StyleExtensionImpl(this)
    }
}

/**
 * Describes a style to pass to MapboxMap.loadStyle: the URI and what to add to it.
 */
fun style(styleUri: String, block: StyleExtensionImpl.Builder.() -> Unit): StyleExtensionImpl =
    StyleExtensionImpl.Builder(styleUri).apply(block).build()
