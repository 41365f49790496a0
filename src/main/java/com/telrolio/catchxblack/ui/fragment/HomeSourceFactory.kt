/*
 * Creates the GeoJSON source home_source_id, which HomeLayerFactory's layer reads, and fills it
 * through HomeSourceStyle.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

internal object HomeSourceFactory : () -> GeoJsonSource {
    override fun invoke(): GeoJsonSource = geoJsonSource("home_source_id") {
        HomeSourceStyle.invoke(this)
    }
}
