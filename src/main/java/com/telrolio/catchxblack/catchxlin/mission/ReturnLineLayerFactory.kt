/*
 * Builds a red, two-pixel line layer on the return-line source, kept apart from the white
 * point-to-point line by its own layer and source ids.
 */
package com.telrolio.catchxblack.catchxlin.mission

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer

//连接最后一个投饵点与返航点的线
internal object ReturnLineLayerFactory : () -> LineLayer {
    override operator fun invoke() = lineLayer("cast_layer_return_line_id", "cast_source_return_line_id") {
        lineColor(Color.parseColor("#F23530"))
        lineWidth(2.0)
    }
}
