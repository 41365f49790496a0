/*
 * Builds a line layer on the same source id as ReturnLineLayerProvider, so both layers draw the
 * same return geometry with different styles.
 */
package com.telrolio.catchxfast.catchxlin.mission

import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer

object ReturnIngLineLayerProvider : () -> LineLayer {
    override fun invoke(): LineLayer {
        return lineLayer(
            "REGION_LAYER_RETURN_LINE_ING_ID",
            "REGION_source_return_line_id",
            ReturnIngLineLayerStyle
        )
    }
}
