/*
 * Sets an empty feature collection on the given GeoJSON source builder, so the source is created
 * holding no features.
 */
package com.telrolio.catchxblack.catchxlin.mission

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal object InitMapViewSource3 : (GeoJsonSource.Builder) -> Unit {
    override operator fun invoke(it: GeoJsonSource.Builder) {
        it.featureCollection(
            FeatureCollection.fromFeatures(arrayListOf())
        )
    }
}
