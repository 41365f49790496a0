/*
 * Styles the hidden point layer, taking each icon's image name from the feature itself.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object PointLayerStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(symbolLayer: SymbolLayerDsl) {
        // Each feature's "point_label" property is used as the image name, so it must name an
        // image loaded in the style.
        symbolLayer.iconImage(get("point_label"))
        symbolLayer.iconAllowOverlap(true)
        symbolLayer.iconSize(0.8)
        // Scaled by the 0.8 icon size, this offset lifts the icon 16 pixels above its anchor.
        symbolLayer.iconOffset(listOf(0.0, -20.0))
        // Starts hidden.
        symbolLayer.visibility(Visibility.NONE)
    }
}
