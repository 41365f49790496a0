/*
 * Creates the GeoJSON source circle_source_id, which CircleLayerFactory's fill layer reads, and
 * fills it through CircleSourceStyle.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

internal object CircleSourceFactory : () -> GeoJsonSource {
    override fun invoke(): GeoJsonSource = geoJsonSource("circle_source_id") {
        CircleSourceStyle.invoke(this)
    }
}
