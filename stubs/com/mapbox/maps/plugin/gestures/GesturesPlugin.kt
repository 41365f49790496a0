// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.gestures

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Gesture settings and listeners of a MapView. The view reports taps, long presses and drags to
 * the listeners; rotate and pitch gestures do not exist in the stand-in, so those flags are kept
 * only.
 */
class GesturesPlugin internal constructor() {
    var rotateEnabled: Boolean = true
    var pitchEnabled: Boolean = true
    var scrollEnabled: Boolean = true

    internal val mapClickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    internal val mapLongClickListeners = CopyOnWriteArrayList<OnMapLongClickListener>()
    internal val moveListeners = CopyOnWriteArrayList<OnMoveListener>()

    fun addOnMapClickListener(onMapClickListener: OnMapClickListener) {
        mapClickListeners.add(onMapClickListener)
    }

    fun addOnMapLongClickListener(onMapLongClickListener: OnMapLongClickListener) {
        mapLongClickListeners.add(onMapLongClickListener)
    }

    fun addOnMoveListener(onMoveListener: OnMoveListener) {
        moveListeners.add(onMoveListener)
    }

    internal companion object {
        const val ID = "MAPBOX_GESTURES_PLUGIN_ID"
    }
}
