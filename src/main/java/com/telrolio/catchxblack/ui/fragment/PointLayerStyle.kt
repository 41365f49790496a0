package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Same settings as the edit layer style; change both together so the layers look alike.
 */
private val PointLayerStyle: SymbolLayerDsl.() -> Unit
    get() = {
        iconImage(get("point_label"))
        iconAllowOverlap(true)
        iconSize(0.8)
        iconOffset(listOf(0.0, -20.0))
        visibility(Visibility.NONE) // 默认隐藏
    }
