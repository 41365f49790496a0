/*
 * Builds the symbol layer "point_select_layer_id" over its own source "point_select_source_id",
 * styled by PointSelectLayerStyle to show selected points.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

internal object PointSelectLayerInit : () -> SymbolLayer {
    override fun invoke(): SymbolLayer =
        symbolLayer(layerId = "point_select_layer_id", sourceId = "point_select_source_id",
            block = PointSelectLayerStyle)
}
