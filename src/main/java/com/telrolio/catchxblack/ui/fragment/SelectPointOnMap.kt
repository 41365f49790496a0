/*
 * Highlights a tapped point: zooms to 16 when the camera is farther out, pans so the point sits
 * right of screen center, then publishes a copy of the tapped feature on the selection source,
 * shows the selection layer, stores it as mSelectFeature and sends a PointEvent.
 */
package com.telrolio.catchxblack.ui.fragment

import com.blankj.utilcode.util.ScreenUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.telrolio.catchxblack.event.PointEvent
import com.telrolio.database.entity.PointEntity
import kotlinx.coroutines.delay

internal suspend fun CatchXBlackMapFragment.selectPointOnMap(pointEntity: PointEntity, clickfeature: Feature) {
    // 先判断缩放级别
    if (mMapboxMap.getCameraState().zoom < 16.0) {
        val cameraPositionBuilder = CameraOptions.Builder()
            .center(Point.fromLngLat(pointEntity.longitude, pointEntity.latitude))
            .zoom(16.0)
            .build()
        mMapboxMap.setCamera(cameraPositionBuilder)

        // The pause comes before the pixel projection below, which depends on the camera just set.
        delay(300)
    }

    val mapWidth = ScreenUtils.getScreenWidth()
    val center = mMapboxMap.pixelForCoordinate(
        Point.fromLngLat(
            pointEntity.longitude,
            pointEntity.latitude
        )
    )
    // Example: a 1080 px screen gives 1080 / 6 = 180, so the new center lies 180 px left of the
    // point, leaving the point right of center.
    val newCenterX = center.x - (mapWidth / 6)
    val newCenterY = center.y
    val newCenter = mMapboxMap.coordinateForPixel(
        ScreenCoordinate(
            newCenterX,
            newCenterY
        )
    )
    val cameraPositionBuilder = CameraOptions.Builder()
        .center(newCenter)
        .build()
    mMapboxMap.setCamera(cameraPositionBuilder)

    // The feature id is the pointId; the tapped properties are copied so point_label still names
    // the icon.
    val feature = Feature.fromGeometry(
        Point.fromLngLat(pointEntity.longitude, pointEntity.latitude),
        null,
        pointEntity.pointId
    ).apply {
        addStringProperty("spot_id", clickfeature.getStringProperty("spot_id"))
        addStringProperty("spot_json", clickfeature.getStringProperty("spot_json"))
        addStringProperty("point_label", clickfeature.getStringProperty("point_label"))
    }

    val finalFeature = feature

    mPointSelectLayer.visibility(Visibility.VISIBLE)

    mMapboxMap.style?.getSourceAs<GeoJsonSource>("point_select_source_id")?.feature(finalFeature)

    mSelectFeature = finalFeature

    mPointViewModel.pointEvent(PointEvent(pointEntity, 1))
}
