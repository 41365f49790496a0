/*
 * Answers the three buttons of a check dialog for one stored point: confirm adds that point's
 * position to the mission, delete hands the point to the mission's callback, and cancel does
 * nothing.
 */
package com.telrolio.catchxblack.catchxlin.mission

import com.mapbox.geojson.Point
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog
import com.telrolio.database.entity.PointEntity

class Cast2MissionMapClickListener(
    private val mission: Cast2Mission, private val pointEntity: PointEntity
) : ThreeCheckDialog.OnListener {

    override fun onConfirm(dialog: BaseDialog) {
        // GeoJSON points take longitude first, then latitude.
        val position = Point.fromLngLat(pointEntity.longitude, pointEntity.latitude)
        mission.addPoint(position, true)
    }

    override fun onDelete(dialog: BaseDialog) {
        // If the mission has no callback set, the safe call skips the delete and nothing happens.
        mission.spotOperationCallback?.missionDeletePoint(pointEntity)
    }

    override fun onCancel(dialog: BaseDialog) {}
}
