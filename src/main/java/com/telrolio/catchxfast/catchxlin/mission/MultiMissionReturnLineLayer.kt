/*
 * Builds the red dashed return route layer, visible by default, on the source shared with the
 * in-progress return layer.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer

// 回程的任务航线
internal object MultiMissionReturnLineLayer : () -> LineLayer {

    override fun invoke(): LineLayer {
        return lineLayer("multi_layer_return_line_id", "multi_source_return_line_id") {
            lineColor(Color.parseColor("#F23530"))
            lineWidth(3.0)
            // Each dash is two line widths long, followed by a gap of one.
            lineDasharray(mutableListOf(2.0, 1.0))
        }
    }
}
