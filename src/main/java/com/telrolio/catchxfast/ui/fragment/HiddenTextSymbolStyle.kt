/*
 * Gives a symbol layer the constant text "1" but draws it invisibly.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

internal object HiddenTextSymbolStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(layer: SymbolLayerDsl) {
        layer.textField("1")
        // A zero alpha byte makes the text fully transparent.
        layer.textColor(Color.parseColor("#00000000"))
    }
}
