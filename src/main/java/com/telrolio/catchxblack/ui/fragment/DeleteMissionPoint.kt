/*
 * Deletes a mission point from the database or marks it with status 3, then reloads the map
 * points.
 */
package com.telrolio.catchxblack.ui.fragment

import android.content.Context
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity

// 删除任务点
internal suspend fun CatchXBlackMapFragment.deleteMissionPoint(pointEntity: PointEntity) {
    // Only statusId 1 rows are removed; for example statusId 2 becomes 3 and is saved through an
    // update instead.
    if(pointEntity.statusId == 1) {
        TelrolioPointManage.getInstance().deletePoint(CatchXBlackApp.instance() as Context, pointEntity)
    } else {
        pointEntity.statusId = 3
        TelrolioPointManage.getInstance().updatePoint(CatchXBlackApp.instance() as Context, pointEntity)
    }
    loadPoints()
}
