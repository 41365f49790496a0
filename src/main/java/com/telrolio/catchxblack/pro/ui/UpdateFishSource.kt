/*
 * Rebuilds the fish GeoJSON source from the given points, converting them to features. Nothing
 * happens if the style or the source is not yet available.
 */
package com.telrolio.catchxblack.pro.ui

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.telrolio.database.entity.PointEntity

/**
 * 更新鱼点数据源
 */
internal suspend fun ProMapFragmentV9.updateFishSource(pointEntities: List<PointEntity>) {
    mMapboxMap.style?.let { style ->
        // 获取数据源
        style.getSourceAs<GeoJsonSource>("point_fish_source_id")?.let {
            val features = point2Feature(pointEntities.toMutableList())
            it.setGeoJson(FeatureCollection.fromFeatures(features))
        }
    }
}
