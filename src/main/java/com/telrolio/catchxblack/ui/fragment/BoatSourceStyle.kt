/*
 * Seeds the boat source with one point feature at the fragment's default coordinates.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal object BoatSourceStyle : (GeoJsonSource.Builder) -> Unit {
    /**
     * Both the source and BoatLayerFactory's layer use this constant, so they always agree on the
     * id.
     */
    const val BOAT_SOURCE_ID = "boat_source_id"

    override fun invoke(source: GeoJsonSource.Builder) {
        // Point.fromLngLat takes longitude first, then latitude.
        source.feature(
            Feature.fromGeometry(
                Point.fromLngLat(CatchXBlackMapFragment.DEFAULT_LNG, CatchXBlackMapFragment.DEFAULT_LAT)
            )
        )
    }
}
