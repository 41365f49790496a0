/*
 * Styles the line layer as a wide, hidden patterned line.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object RtlLineLayerStyle : (LineLayerDsl) -> Unit {
    override fun invoke(lineLayer: LineLayerDsl) {
        lineLayer.lineColor(Color.parseColor("#F23530"))
        lineLayer.lineWidth(8.0)
        // When this pattern image is present in the style, it fills the line in place of the
        // color.
        lineLayer.linePattern("MISSION_IMAGE_LINE_RETURN")
        // Starts hidden.
        lineLayer.visibility(Visibility.NONE)
    }
}
