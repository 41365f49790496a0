// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

/**
 * The map's compass ornament. The stand-in draws no ornaments; the setting is kept.
 */
class CompassPlugin internal constructor() {
    var enabled: Boolean = true

    internal companion object {
        const val ID = "MAPBOX_COMPASS_PLUGIN_ID"
    }
}

/** The compass plugin of a map view. */
val MapPluginProviderDelegate.compass: CompassPlugin
    get() = getPlugin<CompassPlugin>(CompassPlugin.ID)!!
