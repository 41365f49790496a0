package com.telrolio.social.bean

/**
 * QWeather tide of a station (v7/ocean/tide): high/low tide table and hourly heights.
 */
data class WeatherOceanTide(
    val code: String = "",
    val updateTime: String = "",
    val tideTable: List<Tide> = emptyList(),
    val tideHourly: List<Tide> = emptyList()
) {
    /**
     * type is "H" (high) or "L" (low) in the table and empty in the hourly list.
     */
    data class Tide(
        val fxTime: String = "",
        val height: String = "",
        val type: String = ""
    )
}
