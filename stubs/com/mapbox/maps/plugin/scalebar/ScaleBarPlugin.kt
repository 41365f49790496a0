// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate

/**
 * The map's scale bar. The stand-in draws no ornaments; the settings are kept.
 */
class ScaleBarPlugin internal constructor() {
    var enabled: Boolean = true
    var position: Int = 0
    var marginTop: Float = 0f
    var metricUnits: Boolean = true

    internal companion object {
        const val ID = "MAPBOX_SCALEBAR_PLUGIN_ID"
    }
}

/** The scale bar plugin of a map view. */
val MapPluginProviderDelegate.scalebar: ScaleBarPlugin
    get() = getPlugin<ScaleBarPlugin>(ScaleBarPlugin.ID)!!

/** The scale bar plugin of a map view (same as scalebar). */
val MapPluginProviderDelegate.scaleBar: ScaleBarPlugin
    get() = scalebar
