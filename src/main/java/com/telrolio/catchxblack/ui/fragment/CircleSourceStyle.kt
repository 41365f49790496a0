/*
 * Fills the circle source with a polygon that approximates a circle around the default location.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.turf.TurfTransformation

internal object CircleSourceStyle : (GeoJsonSource.Builder) -> Unit {

    override fun invoke(source: GeoJsonSource.Builder) {
        val point = Point.fromLngLat(CatchXBlackMapFragment.DEFAULT_LNG, CatchXBlackMapFragment.DEFAULT_LAT)
        // Turf returns a polygon with a radius of 300 meters, which the fill layer can then paint.
        val circle = TurfTransformation.circle(point, 300.0, "meters")
        source.geometry(circle)
    }
}
