// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers.generated

import androidx.annotation.ColorInt
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * The setters of a LineLayer, used in the block of lineLayer(layerId, sourceId) { }.
 */
interface LineLayerDsl {
    fun lineColor(@ColorInt lineColor: Int): LineLayer

    fun lineColor(lineColor: String): LineLayer

    fun lineWidth(lineWidth: Double): LineLayer

    fun lineDasharray(lineDasharray: List<Double>): LineLayer

    fun lineOpacity(lineOpacity: Expression): LineLayer

    fun linePattern(linePattern: String): LineLayer

    fun lineJoin(lineJoin: LineJoin): LineLayer

    fun lineCap(lineCap: LineCap): LineLayer

    fun visibility(visibility: Visibility): LineLayer
}

/**
 * A layer that draws the lines (and polygon outlines) of its source. Every setter stores the value under its
 * style-spec name and returns the layer.
 */
class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), LineLayerDsl {

    override fun lineColor(lineColor: Int): LineLayer = apply { setProperty("line-color", lineColor) }

    override fun lineColor(lineColor: String): LineLayer = apply { setProperty("line-color", lineColor) }

    override fun lineWidth(lineWidth: Double): LineLayer = apply { setProperty("line-width", lineWidth) }

    override fun lineDasharray(lineDasharray: List<Double>): LineLayer = apply { setProperty("line-dasharray", lineDasharray) }

    override fun lineOpacity(lineOpacity: Expression): LineLayer = apply { setProperty("line-opacity", lineOpacity) }

    override fun linePattern(linePattern: String): LineLayer = apply { setProperty("line-pattern", linePattern) }

    override fun lineJoin(lineJoin: LineJoin): LineLayer = apply { setProperty("line-join", lineJoin) }

    override fun lineCap(lineCap: LineCap): LineLayer = apply { setProperty("line-cap", lineCap) }

    override fun visibility(visibility: Visibility): LineLayer = apply { setProperty("visibility", visibility) }
}

/**
 * Creates a LineLayer drawing the source sourceId; the block sets its properties.
 */
fun lineLayer(layerId: String, sourceId: String, block: LineLayerDsl.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)
