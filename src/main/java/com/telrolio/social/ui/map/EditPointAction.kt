/*
 * Centers the map on a stored point, shifted so the point sits to one side of the screen center.
 * If the current zoom is below 16, the camera first zooms to 16 and waits 300 ms before the point
 * is projected to pixels.
 */
package com.telrolio.social.ui.map

import com.blankj.utilcode.util.ScreenUtils
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.telrolio.database.entity.PointEntity
import kotlinx.coroutines.delay

class EditPointAction(private val activity: MapActivity, private val pointEntity: PointEntity) {

    suspend fun run() {
        val zoom = activity.mMapboxMap.cameraState.zoom
        if (zoom < 16) {
            activity.mMapboxMap.setCamera(
                CameraOptions.Builder().zoom(16.0).build()
            )
            delay(300)
        }
        val point = Point.fromLngLat(pointEntity.longitude, pointEntity.latitude)
        val pixelForCoordinate = activity.mMapboxMap.pixelForCoordinate(point)
        // The new center is the point's pixel moved left by a sixth of the screen width. On a 1080
        // px wide screen the center moves 180 px left, so the point shows 180 px right of center.
        val x = pixelForCoordinate.x - (ScreenUtils.getScreenWidth() / 6)
        val coordinateForPixel = activity.mMapboxMap.coordinateForPixel(
            screenCoordinate = ScreenCoordinate(x, pixelForCoordinate.y),
        )
        activity.mMapboxMap.setCamera(
            CameraOptions.Builder().center(coordinateForPixel).build()
        )
    }
}
