/*
 * Builder step that seeds a GeoJSON source with a single point feature at fixed coordinates.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

private data object SelectFeatureSourceInit : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        // Longitude comes first and latitude second, the order fromLngLat expects.
        val pointFeature = Feature.fromGeometry(
            Point.fromLngLat(
                174.770356, -36.835745
            ) as Geometry
        )
        geoJsonSource.feature(pointFeature)
    }
}
