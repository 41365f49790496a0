/*
 * Fills a GeoJSON source builder with the activity's spotFeatureList, reading the list each time
 * the builder runs rather than when this object is created.
 */
package com.telrolio.social.ui.map

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/**
 * 垂钓点 source 构造：用当前 spotFeatureList 装 FeatureCollection。
 */
internal class SpotSourceBuilder(
    private val activity: MapActivity,
) : (Any) -> Unit {
    override fun invoke(geoJsonSource: Any) {
        (geoJsonSource as GeoJsonSource.Builder).featureCollection(
            FeatureCollection.fromFeatures(activity.spotFeatureList),
        )
    }
}
