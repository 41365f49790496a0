// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Base of the style layers: an id, the id of the source it draws, and its paint and layout
 * properties by style-spec name ("icon-image", "line-width", ...). The same object stays live
 * after it is added to a style, so later property changes show in that style.
 */
abstract class Layer(val layerId: String, val sourceId: String) {

    internal val properties: MutableMap<String, Any> = LinkedHashMap()

    /** The layer's visibility; a layer never given one is visible. */
    val visibility: Visibility?
        get() = properties["visibility"] as? Visibility ?: Visibility.VISIBLE

    abstract fun visibility(visibility: Visibility): Layer

    internal fun setProperty(name: String, value: Any) {
        properties[name] = value
    }
}
