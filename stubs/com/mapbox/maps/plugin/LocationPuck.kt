// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin

import android.graphics.drawable.Drawable

/**
 * How the location component draws the device position.
 */
sealed class LocationPuck

/**
 * A flat puck made of images; null images use the default look.
 */
data class LocationPuck2D(
    val topImage: Drawable? = null,
    val bearingImage: Drawable? = null,
    val shadowImage: Drawable? = null
) : LocationPuck()
