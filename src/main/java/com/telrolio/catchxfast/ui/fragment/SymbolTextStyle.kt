/*
 * Styles a symbol layer to draw each feature's distance property as size-10 text, black for
 * mapType 1 and white otherwise, visible only above zoom 18.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

class SymbolTextStyle(private val mapType: Int) : Function1<SymbolLayerDsl, Unit> {
    override fun invoke(textSymbol: SymbolLayerDsl) {
        textSymbol.textField(get("distance"))
        // text_offset must be a two-number array property on each feature.
        textSymbol.textOffset(get("text_offset"))
        textSymbol.textOpacity(interpolate(SymbolOpacityInterpolate))
        textSymbol.textSize(10.0)
        // Allowing overlap keeps labels from being dropped by collision detection.
        textSymbol.textAllowOverlap(true)
        textSymbol.textColor(Color.parseColor(if(mapType == 1) "#000000" else "#FFFFFF"))
    }
}
