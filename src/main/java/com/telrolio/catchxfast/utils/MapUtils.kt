/*
 * Measures the straight-line map distance between two points in meters with Turf and rounds it to
 * at most two decimal places, returning 0.0 if either point is null.
 */
package com.telrolio.catchxfast.utils

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object MapUtils {
    /**
     * 计算两个经纬度的距离
     */

    @JvmStatic
    fun distance(point1: Point?, point2: Point?): Double {
        point1 ?: return 0.0
        point2 ?: return 0.0
        val symbols = DecimalFormatSymbols(Locale.ROOT).apply {
            decimalSeparator = '.'
        }

        val decimalFormat = DecimalFormat("#.##", symbols)
        // DecimalFormat rounds half-even by default, so 1234.5678 m becomes "1234.57" and 10.0
        // becomes "10", both of which then parse back to a Double.
        val distance = decimalFormat.format(TurfMeasurement.distance(point1, point2, TurfConstants.UNIT_METERS))
        return distance.toDouble()
    }
}
