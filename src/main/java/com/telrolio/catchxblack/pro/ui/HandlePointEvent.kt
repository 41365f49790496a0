/*
 * Deletes a point in the point database, hides the selection layer, clears the selected feature
 * and reloads the points.
 */
package com.telrolio.catchxblack.pro.ui

import com.hjq.toast.ToastUtils
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.database.TelrolioPointManage
import com.telrolio.droneBase.ui.fragment.PointEvent

/**
 * 删除标点事件
 */
internal suspend fun ProMapFragmentV9.handlePointEvent(event: PointEvent) {
    // A point with status 1 is removed outright; any other point is kept, set to status 3 and
    // updated.
    if (event.pointEntity.statusId == 1) {
        TelrolioPointManage.getInstance()
            .deletePoint(CatchXBlackApp.instance(), event.pointEntity)
    } else {
        event.pointEntity.statusId = 3
        TelrolioPointManage.getInstance()
            .updatePoint(CatchXBlackApp.instance(), event.pointEntity)
    }
    ToastUtils.show(R.string.catchx_deleted)
    mPointSelectLayer?.setProperties(
        PropertyFactory.visibility(Property.NONE)
    )
    mSelectFeature = null
    // Reloads after the database change so the map redraws without this point.
    loadPoints()
}
