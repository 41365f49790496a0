/*
 * Repeats the selection layer's icon settings as a SymbolLayerDsl block, the same values as
 * PointSelectLayerProvider, leaving the layer hidden until shown.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

private val PointSelectLayerStyle: SymbolLayerDsl.() -> Unit
    get() = {
        iconImage(get("point_label"))
        iconAllowOverlap(true)
        iconSize(1.2)
        iconOffset(listOf(0.0, -18.0))
        visibility(Visibility.NONE) // 默认隐藏
    }
