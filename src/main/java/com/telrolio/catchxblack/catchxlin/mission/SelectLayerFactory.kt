/*
 * Builds the symbol layer for the auto-select marker, which draws one fixed image from its own
 * source and starts hidden, so nothing appears until its visibility is set to visible.
 */
package com.telrolio.catchxblack.catchxlin.mission

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object SelectLayerFactory : () -> SymbolLayer {
    override operator fun invoke() = symbolLayer("cast_auto_select_layer_id", "cast_auto_select_source_id") {
        iconImage("cast_auto_select_image_id")
        visibility(Visibility.NONE)
        // With a top anchor the icon would hang below its point, and the 65-unit upward offset
        // lifts it from there.
        iconAnchor(IconAnchor.TOP)
        iconSize(1.2)
        iconAllowOverlap(true)
        iconOffset(listOf(0.0, -65.0))
    }
}
