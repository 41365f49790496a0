/*
 * Styles the boat symbol layer with the boat_icon_id image.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal object BoatLayerStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(layer: SymbolLayerDsl) {
        layer.iconImage("boat_icon_id")
        // Allowing overlap keeps the boat icon drawn even where it collides with other symbols.
        layer.iconAllowOverlap(true)
    }
}
