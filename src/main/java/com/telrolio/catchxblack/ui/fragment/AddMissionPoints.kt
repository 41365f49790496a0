/*
 * Saves a batch of mission points to the point database, then reloads points so the map is rebuilt
 * from stored data.
 */
package com.telrolio.catchxblack.ui.fragment

import android.content.Context
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity

// 添加任务点
internal suspend fun CatchXBlackMapFragment.addMissionPoints(pointEntities: List<PointEntity>) {
    TelrolioPointManage.getInstance().insertPoints(CatchXBlackApp.instance() as Context, pointEntities)
    // Reload is called after the insert so the new rows are included.
    loadPoints()
}
