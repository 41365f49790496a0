/*
 * Builds the fill layer circle_layer_id on circle_source_id, a string that must match the id in
 * CircleSourceFactory, styled by CircleLayerStyle.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer

internal object CircleLayerFactory : () -> FillLayer {
    override fun invoke(): FillLayer = fillLayer(
        "circle_layer_id",
        "circle_source_id",
    ) { CircleLayerStyle.invoke(this) }
}
