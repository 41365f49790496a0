/*
 * Styles the hidden edit layer, choosing each icon from the feature's check state.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.match
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object PointEditLayerStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(symbolLayer: SymbolLayerDsl) {
        // The match built by PointEditMatchStyle returns the check or uncheck image name from each
        // feature's "is_point_check" value.
        symbolLayer.iconImage(match(PointEditMatchStyle))
        symbolLayer.iconAllowOverlap(true)
        symbolLayer.iconSize(0.8)
        // The offset is scaled by the 0.8 icon size, so the icon moves 8 pixels right and 24
        // pixels up.
        symbolLayer.iconOffset(listOf(10.0, -30.0))
        // The layer starts hidden and draws nothing until its visibility changes.
        symbolLayer.visibility(Visibility.NONE)
    }
}
