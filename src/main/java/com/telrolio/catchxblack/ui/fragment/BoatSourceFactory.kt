/*
 * Creates the GeoJSON source under BOAT_SOURCE_ID, the same id BoatLayerFactory's layer reads, and
 * fills it through BoatSourceStyle.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

internal object BoatSourceFactory : () -> GeoJsonSource {
    override fun invoke(): GeoJsonSource = geoJsonSource(BoatSourceStyle.BOAT_SOURCE_ID) {
        BoatSourceStyle.invoke(this)
    }
}
