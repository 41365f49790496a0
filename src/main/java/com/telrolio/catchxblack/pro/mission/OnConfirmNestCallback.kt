/*
 * Handles confirmation from the release-hook dialog. It marks the matching cast point as an
 * automatic release point with the chosen nests and flags those nests. It then rebuilds every map
 * feature and pushes them to the cast GeoJSON source so the icons refresh.
 */
package com.telrolio.catchxblack.pro.mission

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.bean.CastPoint
import com.telrolio.catchxblack.ui.dialog.ReleaseHookDialog
import kotlin.jvm.internal.Ref

internal class OnConfirmNestCallback internal constructor(
    private val mission: ProCast2Mission,
    private val castPoint: Ref.ObjectRef<CastPoint>,
) : ReleaseHookDialog.NestReleaseCallback {

    override fun cancel() {

    }

    override fun callback(nestsPos: List<Int>) {
        // An empty selection returns early, leaving points, nest flags and the map untouched.
        if (nestsPos.isEmpty())
            return

        // The list is cleared before rebuilding so each cast point yields exactly one feature.
        mission.mMapPointsList.clear()

        // Mark the confirmed point as an auto-release point and rebuild every map feature
        mission.mCastPoints.forEach { it ->
            if (it.id == castPoint.element.id) {
                it.nestPositions = nestsPos
                it.pointType = 1
                nestsPos.forEach { number ->
                    Define.setClockNestStates(number, true)
                }

            }

            mission.mMapPointsList.add(Feature.fromGeometry(it.point as Geometry).apply {
                // The icon key depends on pointType (0 or any other value) and pointPosition (0 or
                // any other value), which gives four possible keys. A point updated above
                // (pointType 1, position 0) gets the first auto icon.
                if (it.pointType == 0) addStringProperty(
                    "property_cast_point_type",
                    if (it.pointPosition == 0) "cast_half_image_id_1" else "cast_half_image_id_2")
                else addStringProperty(
                    "property_cast_point_type",
                    if (it.pointPosition == 0) "cast_auto_image_id_1" else "cast_auto_image_id_2")
                addStringProperty("last_distance", "${it.lastOnePointDistance}m")
                // The whole point, including any nestPositions just set, is embedded in the
                // feature as JSON.
                addStringProperty("cast_point_json", GsonUtils.toJson(it))
            })
        }

        mission.sharedViewModel.viewReset(true)

        Log.d("wu", "抛饵: ${mission.mMapPointsList.size}")
        // The lambda runs once the style is available; if no source has that id, the safe call
        // skips the update without error.
        mission.mMapboxMap.getStyle { style ->
            style.getSourceAs<GeoJsonSource>("cast_source_id")?.setGeoJson(
                FeatureCollection.fromFeatures(
                    mission.mMapPointsList
                )
            )
        }
    }
}
