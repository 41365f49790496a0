/*
 * Starts a GeoJSON source with an empty feature collection, so any layer using it draws nothing
 * until features are set.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal object InitSymbolLayerEmptySource : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(source: GeoJsonSource.Builder) {
        val collection = FeatureCollection.fromFeatures(mutableListOf())
        source.featureCollection(collection)
    }
}
