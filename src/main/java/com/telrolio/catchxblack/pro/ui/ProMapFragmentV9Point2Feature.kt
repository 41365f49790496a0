/*
 * Converts point rows into GeoJSON features for the map. Each feature gets the point's position,
 * pointId as its id, a label key that picks its icon, an is_point_check flag of 0 and the whole
 * row as JSON.
 */
package com.telrolio.catchxblack.pro.ui

import com.blankj.utilcode.util.GsonUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.telrolio.database.entity.PointEntity

internal fun point2Feature(points: List<PointEntity>): List<Feature> {
    val featureList = mutableListOf<Feature>()
    for (point in points) {
        val feature = Feature.fromGeometry(
            Point.fromLngLat(
                point.longitude,
                point.latitude
            ),
            null,
            point.pointId
        )
        // With no tag, the icon follows type: for example, type 2 gives point_fishes_image_id, and
        // any type outside 1 to 3 gives the normal icon.
        if (point.tagId.isEmpty()) {
            when (point.type) {
                1 -> {
                    feature.addStringProperty("point_label", "point_history_image_id")

                }

                2 -> {
                    feature.addStringProperty("point_label", "point_fishes_image_id")

                }

                3 -> {
                    feature.addStringProperty(
                        "point_label",
                        "point_boat_marker_image_id"
                    )
                }

                else -> {
                    feature.addStringProperty(
                        "point_label",
                        "point_normal_image_id"
                    )
                }
            }

        } else {
            // A tag overrides type, so tagId "7" yields "custom_7".
            feature.addStringProperty("point_label", "custom_" + point.tagId)
        }

        feature.addNumberProperty("is_point_check", 0)
        feature.addStringProperty("spot_id", point.pointId)

        // The serialised row travels with the feature, and onMapClick copies this property onto
        // the selection highlight.
        feature.addStringProperty("spot_json", GsonUtils.toJson(point))
        featureList.add(feature)
    }
    return featureList
}
