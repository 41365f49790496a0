/*
 * Styles the hidden select layer with the same label-named icons as the point layer.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object PointSelectLayerStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(symbolLayer: SymbolLayerDsl) {
        symbolLayer.iconImage(get("point_label"))
        symbolLayer.iconAllowOverlap(true)
        // At 1.2 the icon is drawn larger than the point layer's 0.8.
        symbolLayer.iconSize(1.2)
        // Scaled by the 1.2 icon size, this offset lifts the icon about 21.6 pixels above its
        // anchor.
        symbolLayer.iconOffset(listOf(0.0, -18.0))
        // Starts hidden.
        symbolLayer.visibility(Visibility.NONE)
    }
}
