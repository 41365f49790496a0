/*
 * Centres the map near an event's point, first zooming in to level 16 if below it. The new centre
 * lies a sixth of the screen width left of the point, so the point shows that far right of centre.
 */
package com.telrolio.catchxblack.ui.fragment

import com.blankj.utilcode.util.ScreenUtils
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.telrolio.catchxblack.event.PointEvent
import kotlinx.coroutines.delay

internal suspend fun CatchXBlackMapFragment.zoomToPointAction(event: PointEvent) {

    // 放大地图
    if (mMapboxMap.cameraState.zoom < 16) {
        mMapboxMap.setCamera(CameraOptions.Builder().zoom(16.0).build())
        // The pause lets the zoom take effect before the pixel positions below are read.
        delay(300)
    }

    // 等设置好相机位置再移到指定打点
    val selectPoint = Point.fromLngLat(event.pointEntity.longitude, event.pointEntity.latitude)
    val screenPos = mMapboxMap.pixelForCoordinate(selectPoint)
    // With a 1080 px screen and the point at x 540, xOffset is 540 − 180 = 360, so the point ends
    // up 180 px right of centre.
    val xOffset = (screenPos.x - ScreenUtils.getScreenWidth() / 6)
    val moveLatlng = mMapboxMap.coordinateForPixel(ScreenCoordinate(xOffset, screenPos.y))

    mMapboxMap.setCamera(
        CameraOptions.Builder()
            .center(moveLatlng)
            .build()
    )


}
