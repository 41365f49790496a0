/*
 * Styles a Mapbox symbol layer that labels each feature with its "distance" property, placed by
 * its "text_offset" property, in 10-pixel text that fades in just past zoom 15.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal class SymbolLayer16(private val mapType: Int) : (SymbolLayerDsl) -> Unit {
    override fun invoke(value: SymbolLayerDsl) {
        value.textField(get("distance"))
        value.textOffset(get("text_offset"))
        value.textOpacity(interpolate(Opacity16Interpolator))
        value.textSize(10.0)
        // Labels are drawn even when they collide with other symbols, rather than being hidden.
        value.textAllowOverlap(true)
        // A mapType of 1 gives black text; any other value gives white.
        value.textColor(Color.parseColor(if (mapType == 1) "#000000" else "#FFFFFF"))
    }
}
