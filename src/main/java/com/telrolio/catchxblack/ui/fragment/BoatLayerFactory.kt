/*
 * Builds the symbol layer boat_layer_id, which draws features from the boat GeoJSON source and
 * takes its styling from BoatLayerStyle.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

internal object BoatLayerFactory : () -> SymbolLayer {
    override fun invoke(): SymbolLayer = symbolLayer(
        "boat_layer_id",
        BoatSourceStyle.BOAT_SOURCE_ID,
    ) { BoatLayerStyle.invoke(this) }
}
