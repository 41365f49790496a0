/*
 * Builds the fill layer "circle_layer_id", which draws the shapes in "circle_source_id" with the
 * fill set by CircleLayerStyle.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer

internal object CircleLayerInit : () -> FillLayer {
    override fun invoke(): FillLayer =
        fillLayer(layerId = "circle_layer_id", sourceId = "circle_source_id",
            block = CircleLayerStyle)
}
