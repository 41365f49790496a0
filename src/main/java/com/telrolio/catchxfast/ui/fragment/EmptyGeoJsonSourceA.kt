/*
 * Initializes a GeoJSON source builder with an empty feature collection; each invocation builds a
 * new, empty mutable list.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal object EmptyGeoJsonSourceA : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(builder: GeoJsonSource.Builder) {
        builder.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
    }
}
