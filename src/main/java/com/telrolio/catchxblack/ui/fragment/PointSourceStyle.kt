/*
 * Fills a GeoJSON source builder with the fragment's spotFeatureList, read when the builder is
 * invoked rather than when this object is created.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

internal class PointSourceStyle(val fragment: CatchXBlackMapFragment): (GeoJsonSource.Builder) -> Unit {
    override fun invoke(builder: GeoJsonSource.Builder) {
        val featureCollection = FeatureCollection.fromFeatures(fragment.spotFeatureList)
        builder.featureCollection(featureCollection)
    }

}
