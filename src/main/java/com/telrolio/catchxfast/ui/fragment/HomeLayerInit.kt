/*
 * Builds the symbol layer "home_layer_id" over "home_source_id", whose single point
 * HomeSourceStyle supplies and HomeLayerStyle draws as an icon.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

internal object HomeLayerInit : () -> SymbolLayer {
    override fun invoke(): SymbolLayer =
        symbolLayer(layerId = "home_layer_id", sourceId = "home_source_id",
            block = HomeLayerStyle)
}
