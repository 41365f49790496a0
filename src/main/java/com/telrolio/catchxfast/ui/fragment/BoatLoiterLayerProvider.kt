/*
 * Creates a second, initially hidden symbol layer over the same boat source that draws one fixed
 * icon, so its visibility must be switched on elsewhere.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object BoatLoiterLayerProvider : () -> SymbolLayer {

    override fun invoke(): SymbolLayer {
        val symbolLayer = symbolLayer("BOAT_LOITER_LAYER_ID", "boat_source_id") {
            iconImage("BOAT_LOITER_ICON_ID")
            // Shifts the icon 14 right and 14 up from the boat point.
            iconOffset(listOf(14.0, -14.0))
            iconAllowOverlap(true)
            visibility(Visibility.NONE)
        }

        return symbolLayer
    }
}
