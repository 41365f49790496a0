// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.sources

import android.util.Log
import com.mapbox.maps.Style

/**
 * Adds the source to the style. A second source with an id already in the style is not added.
 */
fun Style.addSource(source: Source) {
    if (!putSource(source)) {
        Log.w("Mapbox", "Add source failed: source ${source.sourceId} already exists")
    }
}

/**
 * The source with this id, or null if the style has none or it is of another type.
 */
inline fun <reified T : Source> Style.getSourceAs(sourceId: String): T? = sourceById(sourceId) as? T
