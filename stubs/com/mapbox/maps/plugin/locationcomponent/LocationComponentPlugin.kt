// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.plugin.locationcomponent

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The location component of a MapView. While enabled and given a LocationProvider, it is
 * registered with the provider as a consumer and passes every new position to the
 * indicator-position listeners. Until the app sets a provider it uses the device's positions
 * (DefaultLocationProvider), as the SDK does.
 */
class LocationComponentPlugin internal constructor(context: Context) {

    private val settings = LocationComponentSettings()
    private var provider: LocationProvider? = DefaultLocationProvider(context)
    private var registered = false
    private val positionListeners = CopyOnWriteArrayList<OnIndicatorPositionChangedListener>()

    /** The last position received from the provider. */
    private var indicatorPosition: Point? = null
    private var indicatorBearing: Double = 0.0
    private var accuracyRadius: Double = 0.0

    private val consumer = object : LocationConsumer2 {
        override fun onLocationUpdated(vararg location: Point) {
            val point = location.lastOrNull() ?: return
            indicatorPosition = point
            positionListeners.forEach { it.onIndicatorPositionChanged(point) }
        }

        override fun onBearingUpdated(vararg bearing: Double) {
            bearing.lastOrNull()?.let { indicatorBearing = it }
        }

        override fun onAccuracyRadiusUpdated(vararg radius: Double) {
            radius.lastOrNull()?.let { accuracyRadius = it }
        }
    }

    var enabled: Boolean
        get() = settings.enabled
        set(value) {
            settings.enabled = value
            applySettings()
        }

    var pulsingEnabled: Boolean
        get() = settings.pulsingEnabled
        set(value) {
            settings.pulsingEnabled = value
        }

    var locationPuck: LocationPuck
        get() = settings.locationPuck
        @JvmName("assignLocationPuck") set(value) {
            settings.locationPuck = value
        }

    fun setLocationPuck(locationPuck: LocationPuck) {
        settings.locationPuck = locationPuck
    }

    /**
     * Changes the settings in the block, then starts or stops the position updates to match
     * `enabled`.
     */
    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
        applySettings()
    }

    /**
     * Uses this provider from now on; the previous one stops sending updates here.
     */
    fun setLocationProvider(locationProvider: LocationProvider) {
        provider?.takeIf { registered }?.unRegisterLocationConsumer(consumer)
        registered = false
        provider = locationProvider
        applySettings()
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.addIfAbsent(listener)
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.remove(listener)
    }

    private fun applySettings() {
        val current = provider ?: return
        if (settings.enabled && !registered) {
            current.registerLocationConsumer(consumer)
            registered = true
        } else if (!settings.enabled && registered) {
            current.unRegisterLocationConsumer(consumer)
            registered = false
        }
    }

    internal companion object {
        const val ID = "MAPBOX_LOCATION_COMPONENT_PLUGIN_ID"
    }
}

/** The location component of a map view. */
val MapPluginProviderDelegate.location: LocationComponentPlugin
    get() = getPlugin<LocationComponentPlugin>(LocationComponentPlugin.ID)!!

/** The location component of a map view (same as location). */
fun MapPluginProviderDelegate.getLocationComponent(): LocationComponentPlugin = location
