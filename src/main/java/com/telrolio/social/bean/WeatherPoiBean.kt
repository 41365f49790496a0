package com.telrolio.social.bean

/**
 * QWeather POI lookup (geoapi v2/poi/lookup, type=TSTA for tide stations): status code and places.
 */
data class WeatherPoiBean(
    val code: String = "",
    val poi: List<WeatherPoiLocation> = emptyList()
)
