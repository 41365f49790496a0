/*
 * Creates the GeoJSON source "home_source_id" that the home symbol layer reads, filling it through
 * HomeSourceStyle.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

internal object HomeSourceInit : () -> GeoJsonSource {
    override fun invoke(): GeoJsonSource =
        geoJsonSource(sourceId = "home_source_id",
            block = HomeSourceStyle)
}
