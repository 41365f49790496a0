/*
 * Listens for map loading errors and ignores them, since onMapLoadError just returns Unit, so a
 * failed load triggers nothing here.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener

class MapLoadErrorListener internal constructor() : OnMapLoadErrorListener {
    override fun onMapLoadError(eventData: MapLoadingErrorEventData) = Unit
}
