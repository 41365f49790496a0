/*
 * Sets each symbol's text to "1".
 */
package com.telrolio.catchxblack.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.SymbolLayerDsl

// Text layer style
internal object InitSymbolLayerTextStyle : (SymbolLayerDsl) -> Unit {
    override fun invoke(layer: SymbolLayerDsl) {
        layer.textField("1")
        // The colour is fully transparent because the leading alpha is 00, so the text is laid out
        // but not seen.
        layer.textColor(Color.parseColor("#00000000"))
    }

}
