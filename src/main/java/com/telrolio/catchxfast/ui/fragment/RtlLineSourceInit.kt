/*
 * Creates the source "RTL_SOURCE_POINT_LINE_ID" with no builder block, so RtlLineLayerInit's line
 * layer starts with no data.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

internal object RtlLineSourceInit : () -> GeoJsonSource {
    override fun invoke(): GeoJsonSource =
        geoJsonSource(sourceId = "RTL_SOURCE_POINT_LINE_ID")
}
