/*
 * Builder block for a GeoJSON source that gives it one point feature at a fixed position.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

object SymbolFeatureInitializer : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(builder: GeoJsonSource.Builder) {
        // Point.fromLngLat takes longitude first, then latitude.
        val feature = Feature.fromGeometry(
            Point.fromLngLat(
                174.770356,
                -36.835745
            )
        )
        builder.feature(feature)
    }
}
