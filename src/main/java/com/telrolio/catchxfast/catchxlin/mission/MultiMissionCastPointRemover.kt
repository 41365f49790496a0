/*
 * Removes a cast point once its confirm dialog is accepted. The remaining points are renumbered
 * and chained in order, and map features are rebuilt from them before the mission updates its line
 * distances. The point to drop is read from the Ref only when confirm runs.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.mapbox.geojson.Feature
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxfast.catchxlin.bean.CastPoint
import kotlin.jvm.internal.Ref

// 确认后移除选中的抛投点，并重新编号其余点位
class MultiMissionCastPointRemover(
    private val mission: MultiMission,
    private val castPoint: Ref.ObjectRef<CastPoint>
) : MessageDialog.OnListener {

    override fun onConfirm(dialog: BaseDialog) {
        val newCastPoints = ArrayList<CastPoint>()
        val newFeatures = ArrayList<Feature>()
        for (castPoint in mission.mCastPoints) {
            // Any point with the held id is dropped, so duplicate ids are all removed.
            if (castPoint.id != this.castPoint.element.id) {
                // The index equals the count kept so far, which closes gaps: removing index 1 of
                // [0,1,2] turns 2 into 1.
                castPoint.pointPosition = newCastPoints.size
                // Each point links to the previous kept point, and the first kept point links to
                // the boat position.
                castPoint.lastOnePoint = if (newCastPoints.isNotEmpty()) newCastPoints.last()
                    .point else mission.getCatchx().boatPoint
                newCastPoints.add(castPoint)
                val feature = Feature.fromGeometry(castPoint.point)
                feature.addStringProperty(
                    "last_distance", "${castPoint.lastOnePointDistance}m"
                )
                feature.addStringProperty(
                    "cast_point_json", GsonUtils.toJson(castPoint)
                )
                // The image id suffix is the 1-based count, one more than point_index.
                feature.addStringProperty(
                    "multi_image_id_type",
                    "multi_image_id_${newCastPoints.size}"
                )
                feature.addNumberProperty(
                    "point_index", castPoint.pointPosition
                )
                newFeatures.add(feature)
            } else {
                Log.d("wuwww", "移除的点: ${castPoint.id}  ${castPoint.pointPosition}")
            }

        }
        // Both lists are filled in step, so after replacement each feature matches its point by
        // index.
        mission.mCastPoints.clear()
        mission.mCastPoints.addAll(newCastPoints)
        mission.mMapPointsList.clear()
        mission.mMapPointsList.addAll(newFeatures)
        mission.updateLineDis()
    }

    /**
     * Cancel leaves the mission unchanged.
     */
    override fun onCancel(dialog: BaseDialog) {
    }
}
