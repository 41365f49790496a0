/*
 * Holds map settings shared across the app: fixed default coordinates, an in-memory last location,
 * a location-service check, and a map style choice plus layer visibility flags stored through
 * SpUtil. The setters write SpUtil at once and the getters read it on every access, so a change is
 * seen by the next read.
 */
package com.telrolio.social.ui.map

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.telrolio.socialbase.utils.SpUtil

object MapUtils {
    val DEFAULT_LNG = 174.770356
    val DEFAULT_LAT = -36.835745
    /**
     * Kept only in memory, not saved; it stays null until some caller assigns it.
     */
    var myLocation: Location? = null
    /**
     * Returns true if either the GPS provider or the network provider is enabled.
     */
    fun isLocServiceEnable(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    /**
     * Saves the type under the key that getMapType reads back.
     */
    fun getSetType(type: Int) {
        SpUtil.save("social_map_map_type", type)
    }

    fun getMapType(): String {
        // A stored 1 selects the streets style, 3 selects satellite, and any other value falls
        // through to satellite-streets.
        return when (SpUtil.getInt("social_map_map_type")) {
            1 -> {
                "mapbox://styles/mapbox/streets-v11"
            }
            3 -> {
                "mapbox://styles/mapbox/satellite-v9"
            }
            else -> {
                "mapbox://styles/mapbox/satellite-streets-v11"
            }
        }
    }

    /**
     * Each visibility flag defaults to true when nothing has been saved for its key.
     */
    var showMakerPoint: Boolean
        get() = SpUtil.getBoolean("social_map_showMakerPoint", true)
        set(value) {
            SpUtil.save("social_map_showMakerPoint", value)
        }
    var showFishPoint: Boolean
        get() = SpUtil.getBoolean("social_map_showFishPoint", true)
        set(value) {
            SpUtil.save("social_map_showFishPoint", value)
        }
    var showHistoryPoint: Boolean
        get() = SpUtil.getBoolean("social_map_showHistoryPoint", true)
        set(value) {
            SpUtil.save("social_map_showHistoryPoint", value)
        }
    var showBoatMarkerPoint: Boolean
        get() = SpUtil.getBoolean("social_map_showBoatMarkerPoint", true)
        set(value) {
            SpUtil.save("social_map_showBoatMarkerPoint", value)
        }
}
