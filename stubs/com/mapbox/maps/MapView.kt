// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

/**
 * The map view: a plain FrameLayout (it draws no map, only a light solid area) that owns a MapboxMap and the plugins.
 * Touches are turned into map clicks, long clicks and drags for the gestures plugin's listeners;
 * a drag not consumed by a move listener pans the camera while scrolling is enabled.
 */
open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MapPluginProviderDelegate {

    private val mapboxMap = MapboxMap(this)

    private val plugins: Map<String, Any> = mapOf(
        GesturesPlugin.ID to GesturesPlugin(),
        LocationComponentPlugin.ID to LocationComponentPlugin(context),
        LogoPlugin.ID to LogoPlugin(),
        CompassPlugin.ID to CompassPlugin(),
        AttributionPlugin.ID to AttributionPlugin(),
        ScaleBarPlugin.ID to ScaleBarPlugin()
    )

    private val gesturesPlugin: GesturesPlugin get() = plugins[GesturesPlugin.ID] as GesturesPlugin

    private val gestureDetector by lazy { GestureDetector(context, TouchListener()) }

    /** Handed to the move listeners; the drag itself is tracked by gestureDetector. */
    private val moveGestureDetector: MoveGestureDetector by lazy {
        AndroidGesturesManager(context).moveGestureDetector
    }

    private var moving = false

    init {
        // No map is drawn: a light solid area shows where it would be.
        setBackgroundColor(0xFFD9E8D0.toInt())
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    @Suppress("UNCHECKED_CAST")
    override fun <T> getPlugin(id: String): T? = plugins[id] as T?

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        val action = event.actionMasked
        if (moving && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            moving = false
            gesturesPlugin.moveListeners.forEach { it.onMoveEnd(moveGestureDetector) }
        }
        return handled || super.onTouchEvent(event)
    }

    private fun pointAt(event: MotionEvent) =
        mapboxMap.coordinateForPixel(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))

    private inner class TouchListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val point = pointAt(e)
            gesturesPlugin.mapClickListeners.firstOrNull { it.onMapClick(point) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val point = pointAt(e)
            gesturesPlugin.mapLongClickListeners.firstOrNull { it.onMapLongClick(point) }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!gesturesPlugin.scrollEnabled) return false
            if (!moving) {
                moving = true
                gesturesPlugin.moveListeners.forEach { it.onMoveBegin(moveGestureDetector) }
            }
            val consumed = gesturesPlugin.moveListeners.any { it.onMove(moveGestureDetector) }
            if (!consumed) {
                mapboxMap.panBy(distanceX.toDouble(), distanceY.toDouble())
            }
            return true
        }
    }
}
