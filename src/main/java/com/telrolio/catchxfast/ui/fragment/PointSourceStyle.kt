/*
 * Fills a GeoJSON source builder with the features held by the map fragment.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class PointSourceStyle(private val fragment: CatchXFastMapFragment) :
    (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        // The fragment's spotFeatureList is read when this runs, so the source gets the features
        // in that list at that moment.
        val featureCollection: FeatureCollection =
            FeatureCollection.fromFeatures(fragment.spotFeatureList)
        geoJsonSource.featureCollection(featureCollection)
    }
}
