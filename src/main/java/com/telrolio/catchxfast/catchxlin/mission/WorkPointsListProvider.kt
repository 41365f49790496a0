/*
 * Returns a new empty mutable point list on each call, so no two callers share one.
 */
package com.telrolio.catchxfast.catchxlin.mission

import com.mapbox.geojson.Point

object WorkPointsListProvider : () ->List<Point> {
    override fun invoke(): List<Point> {
        return mutableListOf<Point>()
    }
}
