/*
 * Styles a symbol layer whose label text and offset come from each feature's own properties, drawn
 * at a fixed size with overlap allowed.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal class DistanceSymbolStyle(private val mapType: Int) : (SymbolLayerDsl) -> Unit {
    override fun invoke(layer: SymbolLayerDsl) {
        layer.textField(get("distance"))
        layer.textOffset(get("text_offset"))
        // Opacity is 0 at zoom 15 and below and 1 from zoom 15.001 up, so labels appear only when
        // zoomed in past 15.
        layer.textOpacity(interpolate(TextOpacityInterpolation))

        layer.textSize(10.0)
        layer.textAllowOverlap(true)
        // mapType 1 gives black text; any other value gives white.
        layer.textColor(Color.parseColor(if (mapType == 1) "#000000" else "#FFFFFF"))
    }
}
