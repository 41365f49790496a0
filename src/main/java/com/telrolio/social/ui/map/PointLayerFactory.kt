/*
 * Builds the symbol layer with id point_layer_id that draws features from point_source_id, styled
 * by PointLayerStyle.
 */
package com.telrolio.social.ui.map

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

/**
 * 构造点位图层；layerId 标识图层、sourceId 指向点位 source。
 */
internal object PointLayerFactory : () -> SymbolLayer {
    override fun invoke(): SymbolLayer =
        symbolLayer(
            layerId = "point_layer_id",
            sourceId = "point_source_id",
            block = PointLayerStyle,
        )
}
