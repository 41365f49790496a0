package com.telrolio.droneBase.pathfind

import com.mapbox.geojson.Point

/**
 * Plane geometry on map points (x = longitude, y = latitude), for mission polygons, and on the
 * flat centimetre plane of route planning ([_point]).
 */
object UtilTool {
    /** Metres per degree of latitude (WGS84 equatorial radius). */
    private const val METERS_PER_DEGREE = 6378137.0 * Math.PI / 180.0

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

    /** Straight-line distance between two plane points, in cm. */
    @JvmStatic
    fun getDistance(p1: _point, p2: _point): Double {
        return Math.hypot(p2.x - p1.x, p2.y - p1.y)
    }

    /**
     * [point] in cm east (x) and north (y) of [origin]. Local flat-earth projection, good over
     * the few hundred metres of a work area. [getlatlng] is its inverse.
     */
    @JvmStatic
    fun latlngtocm(origin: Point, point: Point): _point {
        val cosLat = Math.cos(Math.toRadians(origin.latitude()))
        val x = (point.longitude() - origin.longitude()) * METERS_PER_DEGREE * cosLat * 100
        val y = (point.latitude() - origin.latitude()) * METERS_PER_DEGREE * 100
        return _point(x, y)
    }

    /** Map point of the plane point [point] (cm from [origin]); inverse of [latlngtocm]. */
    @JvmStatic
    fun getlatlng(origin: Point, point: _point): Point {
        val cosLat = Math.cos(Math.toRadians(origin.latitude()))
        val lat = origin.latitude() + point.y / 100 / METERS_PER_DEGREE
        val lng = origin.longitude() + point.x / 100 / (METERS_PER_DEGREE * cosLat)
        return Point.fromLngLat(lng, lat)
    }

    /** [point] turned by [angle] degrees (anticlockwise) about [center]. */
    @JvmStatic
    fun rotatePoint(angle: Double, point: _point, center: _point): _point {
        val rad = Math.toRadians(angle)
        val cos = Math.cos(rad)
        val sin = Math.sin(rad)
        val dx = point.x - center.x
        val dy = point.y - center.y
        return _point(center.x + dx * cos - dy * sin, center.y + dx * sin + dy * cos)
    }

    /** Fills [min] and [max] with the lower-left and upper-right corners around [points]. */
    @JvmStatic
    fun GetBoundingBox(points: List<_point>, min: _point, max: _point) {
        if (points.isEmpty()) return
        min.x = points[0].x
        min.y = points[0].y
        max.x = points[0].x
        max.y = points[0].y
        for (p in points) {
            if (p.x < min.x) min.x = p.x
            if (p.y < min.y) min.y = p.y
            if (p.x > max.x) max.x = p.x
            if (p.y > max.y) max.y = p.y
        }
    }

    /**
     * Points where the segment [l1]-[l2] crosses the edges of [polygon] (closed: the last corner
     * joins the first), in edge order. Each edge counts its start corner but not its end corner,
     * so a line through a corner is counted once where it passes into or out of the polygon
     * and not at all where it only grazes it: a line across the whole polygon always gives an even
     * number of points, pairwise the in and out of each inside stretch.
     */
    @JvmStatic
    fun intersectLineWidthPolygon(l1: _point, l2: _point, polygon: List<_point>): MutableList<_point> {
        val result = ArrayList<_point>()
        val size = polygon.size
        if (size < 2) return result
        val dx = l2.x - l1.x
        val dy = l2.y - l1.y
        for (i in 0 until size) {
            val a = polygon[i]
            val b = polygon[(i + 1) % size]
            val sa = dx * (a.y - l1.y) - dy * (a.x - l1.x)
            val sb = dx * (b.y - l1.y) - dy * (b.x - l1.x)
            if ((sa >= 0) == (sb >= 0)) continue
            // The edge goes from one side of the line to the other: where it meets the line.
            val k = sa / (sa - sb)
            val p = _point(a.x + (b.x - a.x) * k, a.y + (b.y - a.y) * k)
            // Keep it only when it lies between l1 and l2.
            val len2 = dx * dx + dy * dy
            val t = if (len2 == 0.0) 0.0 else ((p.x - l1.x) * dx + (p.y - l1.y) * dy) / len2
            if (t in 0.0..1.0) {
                result.add(p)
            }
        }
        return result
    }

    /** Sorts [list] in place by distance from [start], nearest first (bubble sort, stable). */
    @JvmStatic
    fun bubbleSort(start: _point, list: MutableList<_point>) {
        for (i in 0 until list.size - 1) {
            var swapped = false
            for (j in 0 until list.size - 1 - i) {
                if (getDistance(start, list[j]) > getDistance(start, list[j + 1])) {
                    val tmp = list[j]
                    list[j] = list[j + 1]
                    list[j + 1] = tmp
                    swapped = true
                }
            }
            if (!swapped) break
        }
    }
}
