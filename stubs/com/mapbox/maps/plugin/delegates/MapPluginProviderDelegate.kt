// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.delegates

/**
 * Gives access to the plugins of a map view (gestures, location, logo, ...) by id.
 */
interface MapPluginProviderDelegate {
    fun <T> getPlugin(id: String): T?
}
