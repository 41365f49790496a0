package com.telrolio.social.bean

/**
 * QWeather city lookup (geoapi v2/city/lookup): status code and the matching places.
 */
data class WeatherCityPoiBean(
    val code: String = "",
    val location: List<WeatherPoiLocation> = emptyList()
)

/**
 * A place of the QWeather geo lookups; id is the location id the weather calls take.
 */
data class WeatherPoiLocation(
    val name: String = "",
    val id: String = "",
    val lat: String = "",
    val lon: String = "",
    val adm2: String = "",
    val adm1: String = "",
    val country: String = "",
    val tz: String = "",
    val type: String = ""
)
