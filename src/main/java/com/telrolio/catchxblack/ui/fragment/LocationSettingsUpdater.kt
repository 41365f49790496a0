/*
 * Settings block for the location component that shows the user's location indicator without the
 * pulsing effect.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

object LocationSettingsUpdater : (LocationComponentSettings) -> Unit {
    override fun invoke(settings: LocationComponentSettings) {
        settings.enabled = true
        settings.pulsingEnabled = false
    }
}
