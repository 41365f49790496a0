/*
 * Styles a symbol layer to label features with their distance property at size 10, black for
 * mapType 1 and white otherwise, and shows it above zoom 15.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

class TextSymbolStyle(private val mapType: Int) : Function1<SymbolLayerDsl, Unit> {
    override fun invoke(textSymbol: SymbolLayerDsl) {
        textSymbol.textField(get("distance"))
        textSymbol.textOffset(get("text_offset"))
        // SymbolTextStyle fades in past zoom 18, but this curve switches at zoom 15.
        textSymbol.textOpacity(interpolate(TextOpacityInterpolate))
        textSymbol.textSize(10.0)
        textSymbol.textAllowOverlap(true)
        textSymbol.textColor(Color.parseColor(if(mapType == 1) "#000000" else "#FFFFFF"))
    }
}
