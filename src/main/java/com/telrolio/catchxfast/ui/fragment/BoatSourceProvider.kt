/*
 * Creates the boat GeoJSON source holding a single point at the fragment's default coordinates,
 * labelled so the label-driven boat layer draws the boat_icon_id image.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource

internal object BoatSourceProvider: () -> GeoJsonSource {

    override fun invoke(): GeoJsonSource = geoJsonSource("boat_source_id") {
        // Point.fromLngLat takes longitude first, so DEFAULT_LNG must come before DEFAULT_LAT.
        feature(
            Feature.fromGeometry(
                Point.fromLngLat(
                    CatchXFastMapFragment.DEFAULT_LNG,
                    CatchXFastMapFragment.DEFAULT_LAT,
                ),
            ).apply { addStringProperty("label", "boat_icon_id") }
        )
    }
}
