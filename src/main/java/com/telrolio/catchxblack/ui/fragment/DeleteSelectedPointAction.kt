/*
 * Deletes the one point in a point event, by removal or by status 3, then toasts, hides the
 * selection highlight and reloads the map points.
 */
package com.telrolio.catchxblack.ui.fragment

import com.hjq.toast.ToastUtils
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.catchxblack.event.PointEvent
import com.telrolio.database.TelrolioPointManage

internal suspend fun CatchXBlackMapFragment.deleteSelectedPointAction(event: PointEvent) {
    if (event.pointEntity.statusId == 1) {
        // 原点未同步，直接从DB删除
        TelrolioPointManage.getInstance().deletePoint(CatchXBlackApp.instance(), event.pointEntity)
    } else {
        // 原点有同步，进行假删除
        event.pointEntity.statusId = 3
        // The update keeps the row, so only its status tells later code it was deleted.
        TelrolioPointManage.getInstance().updatePoint(CatchXBlackApp.instance(), event.pointEntity)
    }

    ToastUtils.show(R.string.catchx_deleted)
    // The highlight is hidden because its point no longer shows.
    mPointSelectLayer.visibility(Visibility.NONE)
    loadPoints()
}
