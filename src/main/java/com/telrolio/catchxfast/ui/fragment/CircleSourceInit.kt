/*
 * Creates the GeoJSON source "circle_source_id" that CircleLayerInit's fill layer reads;
 * CircleSourceStyle adds no data, so it starts empty.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

internal object CircleSourceInit : () -> GeoJsonSource {
    override fun invoke(): GeoJsonSource =
        geoJsonSource(sourceId = "circle_source_id",
            block = CircleSourceStyle)
}
