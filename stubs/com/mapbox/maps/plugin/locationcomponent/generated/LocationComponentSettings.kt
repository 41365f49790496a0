// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.locationcomponent.generated

import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D

/**
 * The settings of the location component, changed through updateSettings { }.
 */
class LocationComponentSettings internal constructor() {
    var enabled: Boolean = false
    var pulsingEnabled: Boolean = false
    var pulsingColor: Int = 0xFF4A90E2.toInt()
    var pulsingMaxRadius: Float = 10f
    var locationPuck: LocationPuck = LocationPuck2D()
}
