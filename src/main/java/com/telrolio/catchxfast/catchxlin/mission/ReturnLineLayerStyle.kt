/*
 * Styles a line layer as a red dashed line three wide, with dashes two units long and gaps one
 * unit long.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl

object ReturnLineLayerStyle : (LineLayerDsl) -> Unit{

    override fun invoke(layer: LineLayerDsl) {
        layer.lineColor(Color.parseColor("#F23530"))
        layer.lineWidth(3.0)
        layer.lineDasharray(mutableListOf(2.0,1.0))
    }
}
