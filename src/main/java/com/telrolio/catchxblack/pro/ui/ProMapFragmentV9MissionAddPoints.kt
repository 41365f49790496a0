/*
 * Writes new points to the database, then reloads points so the map shows them.
 */
package com.telrolio.catchxblack.pro.ui

import android.content.Context
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity

internal suspend fun ProMapFragmentV9.missionAddPoints(pointEntities: List<PointEntity>) {
    TelrolioPointManage.getInstance()
        .insertPoints(CatchXBlackApp.instance() as Context, pointEntities)
    // The reload runs only after the insert returns, so the new rows are included.
    loadPoints()

}
