// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.layers.generated

import androidx.annotation.ColorInt
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * The setters of a SymbolLayer, used in the block of symbolLayer(layerId, sourceId) { }.
 */
interface SymbolLayerDsl {
    fun iconImage(iconImage: String): SymbolLayer

    fun iconImage(iconImage: Expression): SymbolLayer

    fun iconSize(iconSize: Double): SymbolLayer

    fun iconSize(iconSize: Expression): SymbolLayer

    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer

    fun iconOffset(iconOffset: List<Double>): SymbolLayer

    fun iconOffset(iconOffset: Expression): SymbolLayer

    fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer

    fun iconRotate(iconRotate: Double): SymbolLayer

    fun textField(textField: String): SymbolLayer

    fun textField(textField: Expression): SymbolLayer

    fun textColor(@ColorInt textColor: Int): SymbolLayer

    fun textColor(textColor: String): SymbolLayer

    fun textColor(textColor: Expression): SymbolLayer

    fun textSize(textSize: Double): SymbolLayer

    fun textSize(textSize: Expression): SymbolLayer

    fun textOffset(textOffset: List<Double>): SymbolLayer

    fun textOffset(textOffset: Expression): SymbolLayer

    fun textAllowOverlap(textAllowOverlap: Boolean): SymbolLayer

    fun textAnchor(textAnchor: TextAnchor): SymbolLayer

    fun textTranslate(textTranslate: List<Double>): SymbolLayer

    fun textLetterSpacing(textLetterSpacing: Double): SymbolLayer

    fun textOpacity(textOpacity: Expression): SymbolLayer

    fun textIgnorePlacement(textIgnorePlacement: Boolean): SymbolLayer

    fun textHaloWidth(textHaloWidth: Double): SymbolLayer

    fun textHaloColor(@ColorInt textHaloColor: Int): SymbolLayer

    fun symbolPlacement(symbolPlacement: SymbolPlacement): SymbolLayer

    fun visibility(visibility: Visibility): SymbolLayer
}

/**
 * A layer that draws icons and labels at the features of its source. Every setter stores the value under its
 * style-spec name and returns the layer.
 */
class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId), SymbolLayerDsl {

    override fun iconImage(iconImage: String): SymbolLayer = apply { setProperty("icon-image", iconImage) }

    override fun iconImage(iconImage: Expression): SymbolLayer = apply { setProperty("icon-image", iconImage) }

    override fun iconSize(iconSize: Double): SymbolLayer = apply { setProperty("icon-size", iconSize) }

    override fun iconSize(iconSize: Expression): SymbolLayer = apply { setProperty("icon-size", iconSize) }

    override fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer = apply { setProperty("icon-allow-overlap", iconAllowOverlap) }

    override fun iconOffset(iconOffset: List<Double>): SymbolLayer = apply { setProperty("icon-offset", iconOffset) }

    override fun iconOffset(iconOffset: Expression): SymbolLayer = apply { setProperty("icon-offset", iconOffset) }

    override fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer = apply { setProperty("icon-anchor", iconAnchor) }

    override fun iconRotate(iconRotate: Double): SymbolLayer = apply { setProperty("icon-rotate", iconRotate) }

    override fun textField(textField: String): SymbolLayer = apply { setProperty("text-field", textField) }

    override fun textField(textField: Expression): SymbolLayer = apply { setProperty("text-field", textField) }

    override fun textColor(textColor: Int): SymbolLayer = apply { setProperty("text-color", textColor) }

    override fun textColor(textColor: String): SymbolLayer = apply { setProperty("text-color", textColor) }

    override fun textColor(textColor: Expression): SymbolLayer = apply { setProperty("text-color", textColor) }

    override fun textSize(textSize: Double): SymbolLayer = apply { setProperty("text-size", textSize) }

    override fun textSize(textSize: Expression): SymbolLayer = apply { setProperty("text-size", textSize) }

    override fun textOffset(textOffset: List<Double>): SymbolLayer = apply { setProperty("text-offset", textOffset) }

    override fun textOffset(textOffset: Expression): SymbolLayer = apply { setProperty("text-offset", textOffset) }

    override fun textAllowOverlap(textAllowOverlap: Boolean): SymbolLayer = apply { setProperty("text-allow-overlap", textAllowOverlap) }

    override fun textAnchor(textAnchor: TextAnchor): SymbolLayer = apply { setProperty("text-anchor", textAnchor) }

    override fun textTranslate(textTranslate: List<Double>): SymbolLayer = apply { setProperty("text-translate", textTranslate) }

    override fun textLetterSpacing(textLetterSpacing: Double): SymbolLayer = apply { setProperty("text-letter-spacing", textLetterSpacing) }

    override fun textOpacity(textOpacity: Expression): SymbolLayer = apply { setProperty("text-opacity", textOpacity) }

    override fun textIgnorePlacement(textIgnorePlacement: Boolean): SymbolLayer = apply { setProperty("text-ignore-placement", textIgnorePlacement) }

    override fun textHaloWidth(textHaloWidth: Double): SymbolLayer = apply { setProperty("text-halo-width", textHaloWidth) }

    /**
     * As with textColor(Int), the halo color int is kept raw under "text-halo-color" here, while
     * the SDK stores it as an rgba color expression.
     */
    override fun textHaloColor(textHaloColor: Int): SymbolLayer = apply { setProperty("text-halo-color", textHaloColor) }

    override fun symbolPlacement(symbolPlacement: SymbolPlacement): SymbolLayer = apply { setProperty("symbol-placement", symbolPlacement) }

    override fun visibility(visibility: Visibility): SymbolLayer = apply { setProperty("visibility", visibility) }
}

/**
 * Creates a SymbolLayer drawing the source sourceId; the block sets its properties.
 */
fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayerDsl.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
