/*
 * Handles the three choices of the dialog shown for a tapped cast point on the map. Confirm opens
 * a release dialog. When that dialog returns nest positions, the tapped point (matched by id)
 * takes them and becomes type 1, and one feature per cast point is rebuilt into
 * mission.mMapPointsList and pushed to "cast_source_id". Delete drops the tapped point, renumbers
 * and re-chains the remaining points, then redraws the point, route-line and return-line sources.
 * mCastPoints and mMapPointsList are kept parallel, one feature per point in the same order.
 * Cancel does nothing.
 */
package com.telrolio.catchxblack.catchxlin.mission

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.bean.CastPoint
import com.telrolio.catchxblack.ui.dialog.ReleaseHookDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog
import kotlin.jvm.internal.Ref

/**
 * castPoint holds the tapped point; only its id is read, to find the matching entry in
 * mission.mCastPoints.
 */
class MapClickDialogListener(val mission: Cast2Mission, val castPoint: Ref.ObjectRef<CastPoint>) : ThreeCheckDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        // 跳转到抛饵对话框
        val releaseHookDialog = ReleaseHookDialog(mission.mContext)
        releaseHookDialog.checkNest()
        releaseHookDialog.setConfirmView()
        releaseHookDialog.setCallback(object : ReleaseHookDialog.NestReleaseCallback {
            override fun callback(nestsPos: List<Int>) {
                // An empty selection leaves the points and the map unchanged.
                if (nestsPos.isEmpty()) return
                // The list is rebuilt from scratch so it keeps exactly one feature per cast point,
                // in mCastPoints order.
                mission.mMapPointsList.clear()
                for (point in mission.mCastPoints) {
                    if (point.id == castPoint.element.id) {
                        point.nestPositions = nestsPos
                        // pointType 1 switches this point's icon to the "auto" images below.
                        point.pointType = 1
                        nestsPos.forEach {
                            Define.setClockNestStates(it, true)
                        }
                    }
                    val featureList = mission.mMapPointsList
                    val ff = Feature.fromGeometry(point.point)
                    // The icon key is "half" or "auto" by pointType, and _1 or _2 by whether
                    // pointPosition is 0; for example, type 1 at position 2 gives
                    // "cast_auto_image_id_2".
                    if (point.pointType == 0) {
                        ff.addStringProperty(
                            "property_cast_point_type",
                            if (point.pointPosition == 0) "cast_half_image_id_1" else "cast_half_image_id_2"
                        )
                    } else {
                        ff.addStringProperty(
                            "property_cast_point_type",
                            if (point.pointPosition == 0) "cast_auto_image_id_1" else "cast_auto_image_id_2"
                        )
                    }
                    ff.addStringProperty("last_distance", "${point.lastOnePointDistance}m")
                    // The whole point is carried in the feature as JSON.
                    ff.addStringProperty("cast_point_json", GsonUtils.toJson(point))
                    featureList.add(ff)
                }
                mission.sharedViewModel.viewReset(true)
                Log.d("wu", "抛饵: "+mission.mMapPointsList.size)
                // getSourceAs is null-safe, so nothing is redrawn if the style has no source with
                // this id.
                mission.mMapboxMap.getStyle {
                    it.getSourceAs<GeoJsonSource>("cast_source_id")?.featureCollection(FeatureCollection.fromFeatures(mission.mMapPointsList))
                }
            }

            override fun cancel() {
            }
        })
        releaseHookDialog.show()
    }

    override fun onDelete(dialog: BaseDialog) {
        val remain = arrayListOf<CastPoint>()
        val remainFeature = arrayListOf<Feature>()

        for (point in mission.mCastPoints) {
            // Each kept point is renumbered to its index among the kept points and chained to the
            // previous kept point, or to home if it is first; deleting B from A,B,C leaves A at 0
            // after home and C at 1 after A.
            if (point.id != castPoint.element.id) {
                point.pointPosition = remain.size
                point.lastOnePoint = if (remain.isNotEmpty()) remain.last().point else  mission.sharedViewModel.homePosition.value
                remain.add(point)
                val ff = Feature.fromGeometry(point.point)
                if (point.pointType == 0) {
                    ff.addStringProperty(
                        "property_cast_point_type",
                        if (point.pointPosition == 0) "cast_half_image_id_1" else "cast_half_image_id_2"
                    )
                } else {
                    ff.addStringProperty(
                        "property_cast_point_type",
                        if (point.pointPosition == 0) "cast_auto_image_id_1" else "cast_auto_image_id_2"
                    )
                }
                ff.addStringProperty("last_distance", "${point.lastOnePointDistance}m")
                ff.addStringProperty("cast_point_json", GsonUtils.toJson(point))
                remainFeature.add(ff)
            }
        }
        // Both lists are replaced only after the loop, so mCastPoints is not changed while it is
        // being iterated.
        mission.mCastPoints.clear()
        mission.mCastPoints.addAll(remain)
        mission.mMapPointsList.clear()
        mission.mMapPointsList.addAll(remainFeature)
        if (mission.mCastPoints.isEmpty()) mission.sharedViewModel.homeEnable(true)
        mission.mMapboxMap.getStyle { style ->
            var featureList = mission.mCastPoints.map { it.point }.toMutableList()
            var returnList = mutableListOf<Point>()
            var home = mission.sharedViewModel.homePosition.value
            home?.let {
                if (mission.mCastPoints.isNotEmpty()) featureList.add(0, it)
                // The return line from home to the last point is drawn only when two or more
                // points remain; for home H and points A,B it is H to B, and the route is H-A-B.
                if (mission.mCastPoints.size > 1) {
                    returnList.add(it)
                    returnList.add(mission.mCastPoints.last().point)
                }
            }
            // An empty list clears the source with an empty FeatureCollection instead of building
            // a LineString.
            if (featureList.isEmpty()) {
                style.getSourceAs<GeoJsonSource>("cast_source_point_line_id")
                    ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
            } else {
                var lineStr = LineString.fromLngLats(featureList)
                style.getSourceAs<GeoJsonSource>("cast_source_point_line_id")?.geometry(lineStr)
            }

            style.getSourceAs<GeoJsonSource>("cast_source_id")
                ?.featureCollection(FeatureCollection.fromFeatures(mission.mMapPointsList))
            if (returnList.isEmpty()) style.getSourceAs<GeoJsonSource>("cast_source_return_line_id")
                ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
            else {
                var lineStr = LineString.fromLngLats(returnList)
                style.getSourceAs<GeoJsonSource>("cast_source_return_line_id")?.geometry(lineStr)
            }
        }
        mission.checkUi()
    }

    override fun onCancel(dialog: BaseDialog) {
    }
}
