// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin

/**
 * Where the puck's bearing comes from: the compass heading or the direction of travel.
 */
enum class PuckBearingSource {
    HEADING,
    COURSE
}
