// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.dsl

import com.mapbox.maps.CameraOptions

/**
 * Builds CameraOptions with a block, e.g. cameraOptions { center(p); zoom(16.0) }.
 */
fun cameraOptions(block: CameraOptions.Builder.() -> Unit): CameraOptions =
    CameraOptions.Builder().apply(block).build()
