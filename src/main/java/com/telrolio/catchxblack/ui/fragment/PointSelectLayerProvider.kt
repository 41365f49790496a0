/*
 * Creates the hidden highlight layer for a selected point, reading its own point_select_source_id
 * so the selection draws apart from the regular point layers.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

// 绘制点选中图层
internal val PointSelectLayerProvider: () -> SymbolLayer
    get() = {
        symbolLayer(
            layerId = "point_select_layer_id",
            sourceId = "point_select_source_id"
        ) {
            iconImage(get("point_label"))
            iconAllowOverlap(true)
            // A larger scale (1.2 against 0.8) and smaller offset (-18 against -20) set the
            // highlight apart from regular icons.
            iconSize(1.2)
            iconOffset(listOf(0.0, -18.0))
            visibility(Visibility.NONE) // 默认隐藏
        }
    }
