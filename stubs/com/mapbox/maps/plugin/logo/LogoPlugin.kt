// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

/**
 * The map's logo ornament. The stand-in draws no ornaments; the setting is kept.
 */
class LogoPlugin internal constructor() {
    var enabled: Boolean = true

    internal companion object {
        const val ID = "MAPBOX_LOGO_PLUGIN_ID"
    }
}

/** The logo plugin of a map view. */
val MapPluginProviderDelegate.logo: LogoPlugin
    get() = getPlugin<LogoPlugin>(LogoPlugin.ID)!!
