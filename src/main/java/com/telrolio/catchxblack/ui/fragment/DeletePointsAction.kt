/*
 * Deletes a batch of points in two groups: status 1 points are removed from the database, while
 * the others are set to status 3 and updated. It then reloads the map points and resets the
 * selection count.
 */
package com.telrolio.catchxblack.ui.fragment

import com.hjq.toast.ToastUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import kotlinx.coroutines.delay

internal suspend fun CatchXBlackMapFragment.deletePointsAction(deletePoints: List<PointEntity>) {
    val pointSync = deletePoints.filter {
        it.statusId != 1
    }
    val pointDel = deletePoints.filter {
        it.statusId == 1
    }

    // 原点未同步，直接从DB删除
    TelrolioPointManage.getInstance().deletePoints(CatchXBlackApp.instance(), pointDel.toMutableList())

    // 原点有同步，进行假删除
    pointSync.forEach {
        it.statusId = 3
    }
    TelrolioPointManage.getInstance().updatePoints(CatchXBlackApp.instance(), pointSync.toMutableList())
    // The pause comes after both database writes and before loadPoints reads the points again.
    delay(300)
    loadPoints()
    ToastUtils.show(getString(R.string.catchx_point_edit_delete_success))
    // Zero because none of the selected points remain.
    mSharedViewModel.setEditSelectPointCount(0)
}
