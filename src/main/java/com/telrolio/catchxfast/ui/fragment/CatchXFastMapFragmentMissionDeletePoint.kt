/*
 * Removes a point from the map: status 1 points are deleted outright, others are kept with status
 * set to 3, then points reload.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.utils.PointManage
import com.telrolio.database.entity.PointEntity

suspend fun CatchXFastMapFragment.missionDeletePoint(pointEntity: PointEntity) {
    if (pointEntity.statusId == 1) {
        PointManage.getInstance().deletePoint(pointEntity)
    } else {
        pointEntity.statusId = 3
        PointManage.getInstance().updatePoint(pointEntity)
    }
    loadPoints()
}
