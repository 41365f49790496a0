/*
 * Builds the red dashed return line layer on the same source id that ReturnIngLineLayerProvider
 * uses.
 */
package com.telrolio.catchxfast.catchxlin.mission

import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer

object ReturnLineLayerProvider :  () -> LineLayer {
    override fun invoke(): LineLayer {
        return lineLayer(
            "REGION_layer_return_line_id",
            "REGION_source_return_line_id",
            ReturnLineLayerStyle
        )
    }
}
