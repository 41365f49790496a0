/*
 * Builds the symbol layer "point_edit_layer_id" over "point_source_id", the same source the point
 * layer reads, styled by PointEditLayerStyle.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

internal object PointEditLayerInit : () -> SymbolLayer {
    override fun invoke(): SymbolLayer =
        symbolLayer(layerId = "point_edit_layer_id", sourceId = "point_source_id",
            block = PointEditLayerStyle)
}
