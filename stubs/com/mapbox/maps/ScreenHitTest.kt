// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps

import com.mapbox.geojson.Geometry
import com.mapbox.geojson.GeometryCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon

/**
 * Tests whether a geometry, projected to the screen, touches a screen rectangle: a point lies
 * inside it, a line crosses it, or a polygon overlaps it.
 */
internal class ScreenHitTest(
    private val left: Double,
    private val top: Double,
    private val right: Double,
    private val bottom: Double,
    private val project: (Point) -> ScreenCoordinate
) {

    fun hits(geometry: Geometry?): Boolean = when (geometry) {
        is Point -> contains(project(geometry))
        is MultiPoint -> geometry.coordinates().any { contains(project(it)) }
        is LineString -> lineHits(geometry.coordinates())
        is MultiLineString -> geometry.coordinates().any { lineHits(it) }
        is Polygon -> polygonHits(geometry.coordinates())
        is MultiPolygon -> geometry.coordinates().any { polygonHits(it) }
        is GeometryCollection -> geometry.geometries().any { hits(it) }
        else -> false
    }

    private fun contains(c: ScreenCoordinate): Boolean =
        c.x >= left && c.x <= right && c.y >= top && c.y <= bottom

    private fun lineHits(points: List<Point>): Boolean {
        val screen = points.map(project)
        if (screen.size == 1) return contains(screen[0])
        return screen.zipWithNext().any { (a, b) -> segmentHits(a, b) }
    }

    private fun polygonHits(rings: List<List<Point>>): Boolean {
        if (rings.isEmpty()) return false
        if (rings.any { lineHits(it) }) return true
        // The rectangle lies wholly inside the polygon: its centre is inside the outer ring and
        // outside every hole.
        val cx = (left + right) / 2
        val cy = (top + bottom) / 2
        val screenRings = rings.map { ring -> ring.map(project) }
        return insideRing(cx, cy, screenRings[0]) &&
            screenRings.drop(1).none { insideRing(cx, cy, it) }
    }

    /** Liang-Barsky clipping of segment a-b against the rectangle. */
    private fun segmentHits(a: ScreenCoordinate, b: ScreenCoordinate): Boolean {
        if (contains(a) || contains(b)) return true
        val dx = b.x - a.x
        val dy = b.y - a.y
        var t0 = 0.0
        var t1 = 1.0
        val p = doubleArrayOf(-dx, dx, -dy, dy)
        val q = doubleArrayOf(a.x - left, right - a.x, a.y - top, bottom - a.y)
        for (i in 0 until 4) {
            if (p[i] == 0.0) {
                if (q[i] < 0) return false
            } else {
                val t = q[i] / p[i]
                if (p[i] < 0) {
                    if (t > t1) return false
                    if (t > t0) t0 = t
                } else {
                    if (t < t0) return false
                    if (t < t1) t1 = t
                }
            }
        }
        return true
    }

    /** Even-odd ray casting. */
    private fun insideRing(x: Double, y: Double, ring: List<ScreenCoordinate>): Boolean {
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[j]
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
