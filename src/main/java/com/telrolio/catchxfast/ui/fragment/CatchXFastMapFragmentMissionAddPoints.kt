/*
 * Stores a batch of points through PointManage, then reloads the map's points so the new ones
 * show.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.utils.PointManage
import com.telrolio.database.entity.PointEntity

suspend fun CatchXFastMapFragment.missionAddPoints(pointEntity: List<PointEntity>) {
    PointManage.getInstance().insertPoints(pointEntity)
    loadPoints()
}
