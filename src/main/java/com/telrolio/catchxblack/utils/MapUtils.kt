/*
 * Gives the Turf distance in meters between two map points, rounded to two decimals, or 0.0 when
 * either point is null.
 */
package com.telrolio.catchxblack.utils

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object MapUtils {
    @JvmStatic
    fun distance(point1:Point?,point2:Point?):Double{
        point1?.let {p1->
            point2?.let { p2->
                val symbol = DecimalFormatSymbols(Locale.ROOT)
                symbol.decimalSeparator='.'
                DecimalFormat("#.##",symbol).format(TurfMeasurement.distance(p1,p2,"meters")).apply {
                    return this.toDouble()
                }
            }
        }
        return 0.0
    }
}
