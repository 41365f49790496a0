/*
 * Creates, on each invocation, the hidden point_layer_id symbol layer fed by point_source_id, the
 * same source the edit layer reads.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

// 创建绘制点图层（初始隐藏）
internal val PointLayerProvider: () -> SymbolLayer
    get() = {
        symbolLayer(
            layerId = "point_layer_id",
            sourceId = "point_source_id"
        ) {
            // The icon image is looked up from each feature's point_label property.
            iconImage(get("point_label"))
            iconAllowOverlap(true)
            iconSize(0.8)
            // Negative y raises icons 20 units above their point.
            iconOffset(listOf(0.0, -20.0))
            visibility(Visibility.NONE) // 默认隐藏
        }
    }
