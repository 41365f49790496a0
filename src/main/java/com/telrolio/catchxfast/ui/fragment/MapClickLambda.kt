/*
 * Handles a map tap at a given point by querying the two point layers there and acting only on a
 * hit from point_source_id. When the edit layer is visible, the tap toggles the feature's
 * is_point_check flag in the fragment's feature list, redraws the source and reports how many
 * points are checked. Otherwise, inside checkPointEdit's first callback, it moves the camera to
 * the point and shows a copy of the feature in the select layer. It then stores that copy on the
 * fragment and sends a PointEvent to the point view model.
 */
package com.telrolio.catchxfast.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ui.fragment.PointEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapClickLambda(private val fragment: CatchXFastMapFragment, private val point: Point) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // A true argument ends handling at once, with no query.
        if (p1){return}
        fragment.queryMapFeatures(
            mutableListOf("point_layer_id", "point_select_layer_id"),
            point
        ) {
            // A null result means no feature was hit, so nothing happens.
            if (it == null){return@queryMapFeatures}
            val feature = it.feature
            val sourceId = it.source
            // Any other source id falls through the when and is ignored.
            when (sourceId){
                "point_source_id" -> {
                    val spotEntityString = feature.getStringProperty("spot_json")
                    // A feature with an empty spot_json is skipped before it is parsed.
                    if (spotEntityString.isEmpty()){return@queryMapFeatures}
                    val spotEntity = GsonUtils.fromJson(spotEntityString,
                        PointEntity::class.java)
                    // The edit layer's visibility picks the mode; a missing style or layer gives
                    // null, which takes the select branch.
                    val editLayer: Visibility? =
                        fragment.mMapboxMap.style?.getLayer(
                            "point_edit_layer_id"
                        )?.visibility
                    if (editLayer == Visibility.VISIBLE){
                        // Read before the list changes: a 0 becomes 1, and any other value becomes
                        // 0.
                        val selectCt = feature.getNumberProperty("is_point_check").toInt()
                        var selectCount = 0
                        // One pass flips the matching feature and then counts every feature
                        // flagged 1, the flipped one included. For example, flags 1,0,0 with the
                        // second tapped give a count of 2.
                        fragment.spotFeatureList.forEach {
                            // Features with a null or empty id never match, so they are never
                            // toggled.
                            if (!it.id().isNullOrEmpty() && it.id() == feature.id()){
                                it.addNumberProperty("is_point_check", if (selectCt == 0) {
                                    1
                                } else {
                                    0
                                })
                            }
                            if (it.getNumberProperty("is_point_check").toInt() == 1){
                                selectCount++
                            }
                        }
                        // The whole list is written back, so the map shows the new flags.
                        fragment.mMapboxMap.style?.getSourceAs<GeoJsonSource>("point_source_id")
                            ?.featureCollection(FeatureCollection.fromFeatures(fragment.spotFeatureList))
                        fragment.mSharedViewModel.setEditSelectPointCount(selectCount)
                    }else{
                        // Selection happens only in the first callback; the second does nothing.
                        fragment.checkPointEdit({
                            fragment.lifecycleScope.launch {
                                // Below zoom 16 the camera first centers on the point at zoom 16,
                                // then waits 300 ms before the pixel lookup below.
                                if (fragment.mMapboxMap.cameraState.zoom < 16){
                                    fragment.mMapboxMap.setCamera(
                                        CameraOptions.Builder().center(
                                            Point.fromLngLat(
                                                spotEntity.longitude, spotEntity.latitude
                                            )
                                        ).zoom(16.0).build()
                                    )
                                    delay(300)
                                }
                                // Shift the camera so the selected point sits right of the screen center
                                val screenCoordinate = fragment.mMapboxMap.pixelForCoordinate(
                                    Point.fromLngLat(
                                        spotEntity.longitude, spotEntity.latitude
                                    )
                                )
                                // With a 1080-pixel-wide screen and the point at x 540, the new
                                // center is at x 360, leaving the point 180 pixels right of
                                // center.
                                val screenPoint = screenCoordinate.x - ScreenUtils.getScreenWidth() / 6
                                val targetPoint = fragment.mMapboxMap.coordinateForPixel(
                                    ScreenCoordinate(screenPoint, screenCoordinate.y)
                                )
                                fragment.mMapboxMap.setCamera(
                                    CameraOptions.Builder().center(
                                        targetPoint
                                    ).build()
                                )
                                // The copy uses pointId as its feature id and carries spot_id,
                                // spot_json and point_label over from the tapped feature.
                                val selectFeature = Feature.fromGeometry(
                                    Point.fromLngLat(spotEntity.longitude, spotEntity.latitude),
                                    null, spotEntity.pointId
                                )
                                selectFeature.addStringProperty(
                                    "spot_id",
                                    feature.getStringProperty("spot_id")
                                )
                                selectFeature.addStringProperty(
                                    "spot_json", feature.getStringProperty("spot_json")
                                )
                                selectFeature.addStringProperty(
                                    "point_label",
                                    feature.getStringProperty("point_label")
                                )
                                fragment.mMapboxMap.style?.getLayer("point_select_layer_id")?.visibility(Visibility.VISIBLE)
                                // The select source is set to this single feature, replacing any
                                // earlier selection.
                                fragment.mMapboxMap.style?.getSourceAs<GeoJsonSource>(
                                    "point_select_source_id"
                                )
                                    ?.feature(selectFeature)
                                // The copy is kept on the fragment as the current selection before
                                // the entity is sent with event code 1.
                                fragment.mSelectFeature = selectFeature
                                fragment.mPointViewModel.pointEvent(
                                    PointEvent(spotEntity,1)
                                )
                            }
                        },{})
                    }
                }
            }
        }
    }
}
