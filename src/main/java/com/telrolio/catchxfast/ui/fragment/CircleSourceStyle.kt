package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/**
 * Used by CircleSourceInit; leaves every builder option at its default.
 */
internal object CircleSourceStyle : (GeoJsonSource.Builder) -> Unit {
    override fun invoke(geoJsonSource: GeoJsonSource.Builder) {
        // The source starts without any data.
    }
}
