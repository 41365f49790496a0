/*
 * Builds the symbol layer "point_layer_id" over "point_source_id", drawing each feature with the
 * icon set up by PointLayerStyle.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

internal object PointLayerInit : () -> SymbolLayer {
    override fun invoke(): SymbolLayer =
        symbolLayer(layerId = "point_layer_id", sourceId = "point_source_id",
            block = PointLayerStyle)
}
