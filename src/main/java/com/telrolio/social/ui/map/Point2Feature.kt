/*
 * Converts stored points into GeoJSON point features for the map. It builds one feature per point
 * in input order, and each feature uses the point id as its feature id. Each feature also carries
 * an icon label, an unchecked flag and the point serialized as JSON.
 */
package com.telrolio.social.ui.map

import com.blankj.utilcode.util.GsonUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.telrolio.database.entity.PointEntity

/**
 * 点集 → GeoJSON Feature 转换。有 tagId 时图标标识为 custom_tagId；否则按 point.type 分类写 point_label 图标标识：type 1→history / 2→fishes / 3→boat_marker / 其它→normal。
 */
internal suspend fun point2Feature(points: List<PointEntity>): List<Feature> {
    val list = ArrayList<Feature>(points.size)

    for (point in points) {
        val feature = Feature.fromGeometry(Point.fromLngLat(point.longitude, point.latitude), null, point.pointId)
        // A non-empty tagId takes priority over type; for example, tagId "7" gives point_label
        // custom_7 whatever the type.
        if (point.tagId.isEmpty()) {
            // Type 4 and any unlisted type both get the normal icon.
            when (point.type) {
                1 -> feature.addStringProperty("point_label", "point_history_image_id")
                2 -> feature.addStringProperty("point_label", "point_fishes_image_id")
                3 -> feature.addStringProperty("point_label", "point_boat_marker_image_id")
                4 -> feature.addStringProperty("point_label", "point_normal_image_id")
                else -> feature.addStringProperty("point_label", "point_normal_image_id")
            }
        } else {
            feature.addStringProperty("point_label", "custom_${point.tagId}")
        }
        // Every feature starts with is_point_check set to 0.
        feature.addNumberProperty("is_point_check", 0)
        feature.addStringProperty("spot_id", point.pointId)
        // Embeds the whole PointEntity, serialized with Gson, on the feature.
        feature.addStringProperty("spot_json", GsonUtils.toJson(point))
        list.add(feature)
    }
    return list
}
