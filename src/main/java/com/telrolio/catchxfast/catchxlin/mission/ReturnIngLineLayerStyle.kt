/*
 * Styles the return line eight wide, white, patterned with the "MISSION_IMAGE_LINE_RETURN" style
 * image, and hidden when created until something changes its visibility.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

object ReturnIngLineLayerStyle : (LineLayerDsl) -> Unit {

    override fun invoke(layer: LineLayerDsl) {
        layer.lineColor(Color.parseColor("#FFFFFF"))
        layer.lineWidth(8.0)
        layer.linePattern("MISSION_IMAGE_LINE_RETURN")
        layer.visibility(Visibility.NONE)
    }


}
