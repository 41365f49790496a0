/*
 * Draws the home_icon_id image at the home point.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

internal object HomeLayerStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(layer: SymbolLayerDsl) {
        layer.iconImage("home_icon_id")
        // The bottom anchor puts the icon's lower edge on the point, so the icon sits above the
        // location.
        layer.iconAnchor(IconAnchor.BOTTOM)
        // Draws the icon at 0.8 of the image's size.
        layer.iconSize(0.8)
        layer.iconAllowOverlap(true)
    }
}
