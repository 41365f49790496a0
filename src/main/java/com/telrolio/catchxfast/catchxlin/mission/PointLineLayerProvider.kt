/*
 * Builds the dashed point-to-point line layer, binding its layer id to its source id and styling
 * it with PointLineLayerStyle.
 */
package com.telrolio.catchxfast.catchxlin.mission

import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer

object PointLineLayerProvider : () -> LineLayer {
    override fun invoke(): LineLayer {
        return lineLayer(
            "REGION_layer_point_line_id",
            "REGION_source_point_line_id",
            PointLineLayerStyle
        )
    }
}
