/*
 * Applies a point edit event to stored points, then hides the selection layer and reloads points
 * so the map matches the stored state.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.telrolio.catchxfast.utils.PointManage
import com.telrolio.droneBase.ui.fragment.PointEvent

private suspend fun applyPointEdit(
    event: PointEvent,
    fragment: CatchXFastMapFragment
) {
    // A point with status 1 is deleted outright; any other status is set to 3 and saved as an
    // update instead.
    if (event.pointEntity.statusId == 1) {
        PointManage.getInstance().deletePoint(event.pointEntity)
    } else {
        event.pointEntity.statusId = 3
        PointManage.getInstance().updatePoint(event.pointEntity)
    }
    fragment.mMapboxMap.style?.getLayer("point_select_layer_id")?.visibility(Visibility.NONE)
    fragment.loadPoints()
}
