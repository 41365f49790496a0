/*
 * Decoded reply for one past day: code is its status, weatherDaily the day summary and
 * weatherHourly the readings of its hours. Only weatherDaily can be null, so readers check it
 * before use; the list defaults to empty.
 */
package com.telrolio.social.bean

/**
 * QWeather historical weather of one day (v7/historical/weather): the day summary and its hours.
 */
data class WeatherHistoryBean(
    val code: String = "",
    val weatherDaily: Daily? = null,
    val weatherHourly: List<Hourly> = emptyList()
) {
    /**
     * Summary of the day; every value is text, numbers included.
     */
    data class Daily(
        val date: String = "",
        val sunrise: String = "",
        val sunset: String = "",
        val moonrise: String = "",
        val moonset: String = "",
        val moonPhase: String = "",
        val tempMax: String = "",
        val tempMin: String = "",
        val humidity: String = "",
        val precip: String = "",
        val pressure: String = ""
    )

    /**
     * One hour of the day, stamped by time; its values are text as well.
     */
    data class Hourly(
        val time: String = "",
        val temp: String = "",
        val icon: String = "",
        val text: String = "",
        val precip: String = "",
        val wind360: String = "",
        val windDir: String = "",
        val windScale: String = "",
        val windSpeed: String = "",
        val humidity: String = "",
        val pressure: String = ""
    )
}
