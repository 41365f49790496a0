/*
 * Builds a hidden, wide, white patterned line layer for the return route in progress, on the same
 * source as the plain return line layer.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

// 回程中的任务航线
internal object MultiMissionReturnIngLineLayer : () -> LineLayer {

    override fun invoke(): LineLayer {
        return lineLayer("MULTI_LAYER_RETURN_LINE_ING_ID", "multi_source_return_line_id") {
            lineColor(Color.parseColor("#FFFFFF"))
            lineWidth(8.0)
            linePattern("MISSION_IMAGE_LINE_RETURN")
            // It is created hidden, so it draws nothing until its visibility is set to visible.
            visibility(Visibility.NONE)
        }
    }
}
