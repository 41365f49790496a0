/*
 * Seeds the home source with one point feature at longitude 0, latitude 0, so the source holds
 * geometry from the start.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal object HomeSourceStyle : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        val feature: Feature = Feature.fromGeometry(Point.fromLngLat(0.0, 0.0))
        geoJsonSource.feature(feature)
    }
}
