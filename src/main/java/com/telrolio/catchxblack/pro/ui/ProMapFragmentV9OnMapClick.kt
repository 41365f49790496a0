/*
 * Handles a tap on a map point by centring the map on it, drawing a highlight feature in the
 * selection source, storing that feature as the current selection and sending a point event to the
 * view model.
 */
package com.telrolio.catchxblack.pro.ui

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ui.fragment.PointEvent

internal suspend fun ProMapFragmentV9.onMapClick(
    pointEntity: PointEntity,
    clickfeature: Feature
) {
    moveMap2Point(
        pointEntity.latitude, pointEntity.longitude
    )
    // The new feature uses pointId as its id and takes coordinates longitude first, as GeoJSON
    // requires.
    val feature = Feature.fromGeometry(
        Point.fromLngLat(
            pointEntity.longitude,
            pointEntity.latitude
        ), null, pointEntity.pointId
    )
    // These copy the tapped feature's id, JSON and label, so the highlight carries the same data
    // and icon key.
    feature.addStringProperty("spot_id", clickfeature.getStringProperty("spot_id"))
    feature.addStringProperty("spot_json", clickfeature.getStringProperty("spot_json"))
    feature.addStringProperty("point_label", clickfeature.getStringProperty("point_label"))

    // The selection layer is made visible before its source is filled; a missing layer or style
    // leaves that step undone.
    mPointSelectLayer?.withProperties(
        PropertyFactory.visibility(
            Property.VISIBLE
        )
    )
    mMapboxMap.style?.getSourceAs<GeoJsonSource>("point_select_source_id")
        ?.setGeoJson(feature)

    mSelectFeature = feature
    mPointViewModel.pointEvent(PointEvent(pointEntity, 1))
}
