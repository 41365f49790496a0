/*
 * Turns long presses and drags on a Mapbox map into mission-point edits. A long press sets
 * hasLongPress and queries the two mission layers around the touch. If nothing is hit,
 * addMissionPointBlock receives the map coordinate under the finger; if a point is hit, map
 * scrolling is switched off and hasMissionPoint is set. While both flags are true, each onScroll
 * passes the coordinate under the finger to updateMissionPointBlock. resetParam clears the flags
 * and turns scrolling back on, and MyGestureDetector triggers it on ACTION_UP through onActionUp.
 */
package com.telrolio.catchxfast.widget

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.gestures.gestures

class FastGesture(
    val mapView: MapView,
    val map: MapboxMap,
    val addMissionPointBlock: ((point: Point) -> Unit) = {},
    val updateMissionPointBlock: ((point: Point) -> Unit) = {}
) : GestureDetector.SimpleOnGestureListener() {
    // Public because MyGestureDetector reads it on moves to cancel the detector's own long-press
    // state.
    var hasLongPress: Boolean = false
    private var hasMissionPoint: Boolean = false
    fun resetParam() {
        hasLongPress = false
        hasMissionPoint = false
        mapView.gestures.scrollEnabled = true
        Log.d("wu", "resetParam: ")
    }

    fun onActionUp() {
        Log.d("wu", "onTouchEvent: up")
        resetParam()
    }


    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {

        Log.d("wu", "onFling: ${hasLongPress}  ${hasMissionPoint}")
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Returns true only while a hit point is being dragged. e2 is the current finger position,
        // so the point follows the finger rather than staying at the press position in e1.
        val r = hasLongPress && hasMissionPoint
        if (r) {
            val p = ScreenCoordinate(e2.x.toDouble(), e2.y.toDouble())
            val point = map.coordinateForPixel(p)
            updateMissionPointBlock.invoke(point)
        }
        Log.d("wu", "onScroll: ${hasLongPress}  ${hasMissionPoint}")
        return r
    }


    override fun onDown(e: MotionEvent): Boolean {
        Log.d("wu", "Gesture: down")
        return super.onDown(e)
    }

    override fun onLongPress(e: MotionEvent) {
        Log.d("wu", "onLongPress: ")
        hasLongPress = true
        checkMissionPoint(e)
        super.onLongPress(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        Log.d("wu", "onSingleTapUp: ")
        return super.onSingleTapUp(e)
    }

    // Adds a mission point when the long press hits no existing point, otherwise locks map scrolling to drag it
    private fun checkMissionPoint(e: MotionEvent) {
        // The box extends 16 px each way from the touch, a 32 by 32 px square, and only features
        // in the two listed layers count. The result arrives in the callback, so hasMissionPoint
        // stays false, and onScroll moves nothing, until the callback runs.
        map.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(e.x - 16.0, e.y - 16.0),
                    ScreenCoordinate(e.x + 16.0, e.y + 16.0)
                )
            ),
            RenderedQueryOptions(
                mutableListOf(
                    "MISSION_POINT_APP_LAYER_ID",
                    "MISSION_START_LAYER_ID"
                ), null
            )
        ) { expected ->
            if (expected.value!!.isEmpty()) {
                Log.d("wu", "checkMissionPoint: empty")
                hasMissionPoint = false
                val p = ScreenCoordinate(e.x.toDouble(), e.y.toDouble())
                val point = map.coordinateForPixel(p)
                addMissionPointBlock.invoke(point)
                // Scrolling stays on here, so a drag after adding a new point pans the map.
                mapView.gestures.scrollEnabled = true
            } else {
                // Turned off so that a drag moves the point instead of panning the map, until
                // resetParam turns it back on.
                mapView.gestures.scrollEnabled = false; Log.d(
                "wu",
                "checkMissionPoint: haspoint"
            )
                this.hasMissionPoint = true
            }
        }
    }
}
