/*
 * Draws the "home_icon_id" image at 0.8 scale for each feature of the home source.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

internal object HomeLayerStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(symbolLayer: SymbolLayerDsl) {
        symbolLayer.iconImage("home_icon_id")
        // A BOTTOM anchor puts the icon's lower edge on the point, so the icon sits above it.
        symbolLayer.iconAnchor(IconAnchor.BOTTOM)
        symbolLayer.iconSize(0.8)
        // Keeps the icon drawn even where it collides with other symbols.
        symbolLayer.iconAllowOverlap(true)
    }
}
