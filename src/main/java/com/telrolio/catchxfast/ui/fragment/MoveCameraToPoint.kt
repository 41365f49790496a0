/*
 * Moves the camera to an event's point, first zooming in to at least level 16, and leaves the
 * point right of screen center.
 */
package com.telrolio.catchxfast.ui.fragment

import com.blankj.utilcode.util.ScreenUtils
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.telrolio.droneBase.ui.fragment.PointEvent

import kotlinx.coroutines.delay

private suspend fun moveCameraToPoint(
    fragment: CatchXFastMapFragment,
    event: PointEvent
) {
    if (fragment.mMapboxMap.cameraState.zoom < 16.0) {
        fragment.mMapboxMap.setCamera(
            CameraOptions.Builder()
                .zoom(16.0)
                .build()
        )
        // The pause gives the zoom time to apply before pixel positions are read at the new scale.
        delay(300)
    }

    val pointPixel = fragment.mMapboxMap.pixelForCoordinate(Point.fromLngLat(event.pointEntity.longitude, event.pointEntity.latitude))
    // The new center sits one sixth of the screen width left of the point, using integer division;
    // on a 1080 px screen that is 180 px.
    val newPixelLng = pointPixel.x - (ScreenUtils.getScreenWidth() / 6)
    val newCenter = fragment.mMapboxMap.coordinateForPixel(ScreenCoordinate(newPixelLng, pointPixel.y))
    fragment.mMapboxMap.setCamera(
        CameraOptions.Builder()
            .center(newCenter)
            .build()
    )
}
