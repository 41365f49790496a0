/*
 * Decoded seven-day forecast reply: code is its status, updateTime its timestamp and daily the
 * per-day entries. The defaults give a no-argument instance empty strings and an empty list.
 */
package com.telrolio.social.bean

/**
 * QWeather 7-day forecast (v7/weather/7d).
 */
data class Weather7D(
    val code: String = "",
    val updateTime: String = "",
    val daily: List<Daily> = emptyList()
) {
    /**
     * Each reading stays text, numeric ones too, and callers parse what they need.
     */
    data class Daily(
        val fxDate: String = "",
        val sunrise: String = "",
        val sunset: String = "",
        val moonrise: String = "",
        val moonset: String = "",
        val moonPhase: String = "",
        val tempMax: String = "",
        val tempMin: String = "",
        val iconDay: String = "",
        val textDay: String = "",
        val iconNight: String = "",
        val textNight: String = "",
        val windDirDay: String = "",
        val windScaleDay: String = "",
        val windSpeedDay: String = "",
        val humidity: String = "",
        val precip: String = "",
        val pressure: String = "",
        val uvIndex: String = ""
    )
}
