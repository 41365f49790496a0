/*
 * Builds the line layer "RTL_LAYER_POINT_LINE_ID" over source "RTL_SOURCE_POINT_LINE_ID", with
 * width, pattern and visibility set by RtlLineLayerStyle.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer

internal object RtlLineLayerInit : () -> LineLayer {
    override fun invoke(): LineLayer =
        lineLayer(
            layerId = "RTL_LAYER_POINT_LINE_ID",
            sourceId = "RTL_SOURCE_POINT_LINE_ID",
            block = RtlLineLayerStyle
        )
}
