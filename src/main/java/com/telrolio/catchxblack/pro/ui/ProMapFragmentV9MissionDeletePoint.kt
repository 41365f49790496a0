/*
 * Removes a point from the database, then reloads points to refresh the map.
 */
package com.telrolio.catchxblack.pro.ui

import android.content.Context
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity

internal suspend fun ProMapFragmentV9.missionDeletePoint(pointEntity: PointEntity) {
    // A row with status 1 is deleted outright; any other status keeps the row, sets it to 3 and
    // updates it.
    if (pointEntity.statusId == 1) {
        TelrolioPointManage.getInstance()
            .deletePoint(CatchXBlackApp.instance() as Context, pointEntity)
    } else {
        pointEntity.statusId = 3
        TelrolioPointManage.getInstance()
            .updatePoint(CatchXBlackApp.instance() as Context, pointEntity)
    }
    // The reload runs after either branch's database change.
    loadPoints()
}
