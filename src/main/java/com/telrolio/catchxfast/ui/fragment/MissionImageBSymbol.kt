/*
 * Shows the style image with id mission_image_b on a symbol layer, slightly shrunk and raised.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal object MissionImageBSymbol : (SymbolLayerDsl) -> Unit {
    override fun invoke(layer: SymbolLayerDsl) {
        layer.iconImage("mission_image_b")
        // The offset is scaled by icon size, so -20 at 0.9 lifts the icon about 18 pixels above
        // its anchor.
        layer.iconOffset(
            listOf(
                0.0,
                -20.0
            )
        )
        layer.iconAllowOverlap(true)
        layer.iconSize(0.9)
    }
}
