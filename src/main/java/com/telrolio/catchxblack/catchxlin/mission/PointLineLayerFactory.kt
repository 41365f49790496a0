/*
 * Builds a white, two-pixel line layer over the point-line source, which draws the links between
 * one cast point and the next.
 */
package com.telrolio.catchxblack.catchxlin.mission

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer

//连接投饵点与投饵点之间的线
internal object PointLineLayerFactory : () -> LineLayer {
    override operator fun invoke() = lineLayer("cast_layer_point_line_id", "cast_source_point_line_id") {
        lineColor(Color.parseColor("#FFFFFF"))
        lineWidth(2.0)
    }
}
