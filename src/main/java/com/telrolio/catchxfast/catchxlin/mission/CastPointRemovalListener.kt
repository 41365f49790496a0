/*
 * On dialog confirm, rebuilds the mission's cast points without the one whose id matches the ref,
 * renumbers the rest, links each to its predecessor, rebuilds the map features and refreshes line
 * distances; cancel does nothing.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.mapbox.geojson.Feature
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxfast.catchxlin.bean.CastPoint
import kotlin.jvm.internal.Ref

class CastPointRemovalListener(private val mission: RegionMission, private val castPoint: Ref.ObjectRef<CastPoint>) :
    MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        val keepList = mutableListOf<CastPoint>()
        val keepFeatures = mutableListOf<Feature>()
        mission.mCastPoints.forEach {
            if (it.id != castPoint.element.id) {
                // Positions are reassigned densely: removing B from A,B,C gives A index 0 and C
                // index 1, with C's previous point now A's.
                it.pointPosition = keepList.size
                it.lastOnePoint =
                    if (keepList.isNotEmpty()) keepList.last().point else mission.getCatchx().boatPoint
                keepList.add(it)
                val feature =  Feature.fromGeometry(it.point)
                feature.addStringProperty("last_distance", "${it.lastOnePointDistance}m")
                feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
                feature.addNumberProperty("point_index", it.pointPosition)
                keepFeatures.add(feature)
            } else {
                Log.d("wuwww", "移除的点: ${it.id}  ${it.pointPosition}")
            }
        }
        // Both lists are cleared and refilled in place, so holders of these list references see
        // the new contents.
        mission.mCastPoints.clear()
        mission.mCastPoints.addAll(keepList)
        mission.mMapPointsList.clear()
        mission.mMapPointsList.addAll(keepFeatures)
        mission.updateLineDis()
    }

    override fun onCancel(dialog: BaseDialog) {
    }
}
