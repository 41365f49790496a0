/*
 * Seeds a GeoJSON source builder with an empty feature collection, so the source can exist before
 * any point features are loaded.
 */
package com.telrolio.social.ui.map

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/**
 * 用空的 FeatureCollection 初始化 GeoJsonSource。
 */
internal object EmptyFeatureSourceInit : (Any) -> Unit {
    override fun invoke(geoJsonSource: Any) {
        val featureCollection = FeatureCollection.fromFeatures(mutableListOf())
        (geoJsonSource as GeoJsonSource.Builder).featureCollection(featureCollection)
    }
}
