/*
 * Styles the point-edit symbol layer, picking each icon through PointEditMatchExpression and
 * starting hidden.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.match
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object PointEditLayerStyle : (SymbolLayerDsl) -> Unit {

    override fun invoke(layer: SymbolLayerDsl) {
        layer.iconImage(match(PointEditMatchExpression))
        layer.iconAllowOverlap(true)
        layer.iconSize(0.8)
        // Shifts the icon 10 right and 30 up from its anchor, and the offset is scaled by icon
        // size.
        layer.iconOffset(listOf(10.0, -30.0))
        // The layer stays invisible until its visibility is changed.
        layer.visibility(Visibility.NONE)
    }

}
