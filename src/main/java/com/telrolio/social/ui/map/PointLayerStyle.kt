/*
 * Styles the point layer: each icon is the image named by the feature's point_label property,
 * drawn at 0.8 scale, allowed to overlap, and offset 20 upward.
 */
package com.telrolio.social.ui.map

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

/**
 * 点位图层样式 DSL 配置：取 feature 上的 point_label 作图标。
 */
internal object PointLayerStyle : (Any) -> Unit {
    override fun invoke(symbolLayer: Any) {
        (symbolLayer as SymbolLayerDsl).apply {
            iconImage(get("point_label"))
            iconAllowOverlap(true)
            iconSize(0.8)
            iconOffset(listOf(0.0, -20.0))
        }
    }
}
