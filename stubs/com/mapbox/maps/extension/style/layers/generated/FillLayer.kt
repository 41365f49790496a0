// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers.generated

import androidx.annotation.ColorInt
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * The setters of a FillLayer, used in the block of fillLayer(layerId, sourceId) { }.
 */
interface FillLayerDsl {
    fun fillColor(@ColorInt fillColor: Int): FillLayer

    fun fillColor(fillColor: String): FillLayer

    fun fillOpacity(fillOpacity: Double): FillLayer

    fun fillOpacity(fillOpacity: Expression): FillLayer

    fun fillOutlineColor(fillOutlineColor: String): FillLayer

    fun visibility(visibility: Visibility): FillLayer
}

/**
 * A layer that fills the polygons of its source. Every setter stores the value under its
 * style-spec name and returns the layer.
 */
class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), FillLayerDsl {

    override fun fillColor(fillColor: Int): FillLayer = apply { setProperty("fill-color", fillColor) }

    override fun fillColor(fillColor: String): FillLayer = apply { setProperty("fill-color", fillColor) }

    override fun fillOpacity(fillOpacity: Double): FillLayer = apply { setProperty("fill-opacity", fillOpacity) }

    override fun fillOpacity(fillOpacity: Expression): FillLayer = apply { setProperty("fill-opacity", fillOpacity) }

    override fun fillOutlineColor(fillOutlineColor: String): FillLayer = apply { setProperty("fill-outline-color", fillOutlineColor) }

    override fun visibility(visibility: Visibility): FillLayer = apply { setProperty("visibility", visibility) }
}

/**
 * Creates a FillLayer drawing the source sourceId; the block sets its properties.
 */
fun fillLayer(layerId: String, sourceId: String, block: FillLayerDsl.() -> Unit): FillLayer =
    FillLayer(layerId, sourceId).apply(block)
