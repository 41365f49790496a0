/*
 * Defines, through a getter, a factory for a hidden symbol layer on the shared point source; each
 * call builds a fresh layer instance.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

// 创建编辑点图层（初始隐藏）
private val PointEditLayerProvider: () -> SymbolLayer
    get() = {
        symbolLayer(
            layerId = "point_edit_layer_id",
            sourceId = "point_source_id"
        ) {
            // The icon name comes from each feature's point_label property.
            iconImage(get("point_label"))
            iconAllowOverlap(true)
            iconSize(0.8)
            // Negative y lifts icons upward.
            iconOffset(listOf(0.0, -20.0))
            visibility(Visibility.NONE) // 默认隐藏
        }
    }
