package com.telrolio.droneBase.pathfind

import com.mapbox.geojson.Point

/**
 * Plane geometry on map points (x = longitude, y = latitude), for mission polygons.
 */
object UtilTool {

    /**
     * True when segment p1-p2 properly crosses segment p3-p4: each one's ends lie on strictly
     * opposite sides of the other. Segments that only touch, share an end point or lie on one
     * line don't count, so neighbouring polygon edges never "cross".
     */
    @JvmStatic
    fun LineSegmentsCross(p1: Point, p2: Point, p3: Point, p4: Point): Boolean {
        val d1 = orientation(p3, p4, p1)
        val d2 = orientation(p3, p4, p2)
        val d3 = orientation(p1, p2, p3)
        val d4 = orientation(p1, p2, p4)
        return d1 * d2 < 0 && d3 * d4 < 0
    }

    /** Sign of the cross product (b - a) x (c - a): >0 left turn, <0 right turn, 0 collinear. */
    private fun orientation(a: Point, b: Point, c: Point): Int {
        val v = (b.longitude() - a.longitude()) * (c.latitude() - a.latitude()) -
                (b.latitude() - a.latitude()) * (c.longitude() - a.longitude())
        return when {
            v > 1e-15 -> 1
            v < -1e-15 -> -1
            else -> 0
        }
    }
}
