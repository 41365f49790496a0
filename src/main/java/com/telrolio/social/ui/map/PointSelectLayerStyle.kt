/*
 * Styles the selected-point layer the same way as the point layer but larger, at 1.2 scale and
 * offset 18 upward, and creates it hidden.
 */
package com.telrolio.social.ui.map

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * 选中点位图层样式 DSL 配置：取 point_label 作图标，默认不可见。
 */
internal object PointSelectLayerStyle : (Any) -> Unit {
    override fun invoke(symbolLayer: Any) {
        (symbolLayer as SymbolLayerDsl).apply {
            iconImage(get("point_label"))
            iconAllowOverlap(true)
            iconSize(1.2)
            iconOffset(listOf(0.0, -18.0))
            // The layer draws nothing until its visibility is changed elsewhere.
            visibility(Visibility.NONE)
        }
    }
}
