/*
 * Builds the selected-point symbol layer with id point_select_layer_id that reads
 * point_select_source_id, styled by PointSelectLayerStyle.
 */
package com.telrolio.social.ui.map

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

/**
 * 构造选中点位图层。
 */
internal object PointSelectLayerFactory : () -> SymbolLayer {
    override fun invoke(): SymbolLayer =
        symbolLayer(
            layerId = "point_select_layer_id",
            sourceId = "point_select_source_id",
            block = PointSelectLayerStyle,
        )
}
