package com.telrolio.droneBase.pathfind

import java.util.PriorityQueue

/**
 * Route graph for a work region: a simple polygon in cm coordinates ([createGraph]).
 * [getPath] finds the shortest way between two points that never leaves the region where both
 * ends lie in it (so a move between two cuts of a concave region follows its edges instead of
 * cutting across the outside), and never crosses the boundary for a point outside it (home).
 * Corners of the polygon are the only way points.
 */
class NewObs {
    private val polygon = ArrayList<_point>()

    /** Takes the region's corners in order (either winding); the last one joins the first. */
    fun createGraph(points: List<_point>) {
        polygon.clear()
        polygon.addAll(points)
    }

    /**
     * Shortest path from [start] to [end], both included: [start, corners…, end]. When the
     * straight move is allowed, or no way round is found, it is just [start, end].
     */
    fun getPath(start: _point, end: _point): List<_point> {
        if (polygon.size < 3 || canPass(start, end)) {
            return arrayListOf(start, end)
        }
        // Nodes: 0 = start, 1 = end, 2.. = polygon corners. Dijkstra over the visible pairs.
        val nodes = ArrayList<_point>(polygon.size + 2)
        nodes.add(start)
        nodes.add(end)
        nodes.addAll(polygon)
        val n = nodes.size
        val dist = DoubleArray(n) { Double.MAX_VALUE }
        val prev = IntArray(n) { -1 }
        val done = BooleanArray(n)
        dist[0] = 0.0
        val queue = PriorityQueue<Pair<Double, Int>>(compareBy { it.first })
        queue.add(0.0 to 0)
        while (queue.isNotEmpty()) {
            val (d, u) = queue.poll()
            if (done[u]) continue
            done[u] = true
            if (u == 1) break
            for (v in 0 until n) {
                if (done[v] || v == u) continue
                if (!canPass(nodes[u], nodes[v])) continue
                val nd = d + UtilTool.getDistance(nodes[u], nodes[v])
                if (nd < dist[v]) {
                    dist[v] = nd
                    prev[v] = u
                    queue.add(nd to v)
                }
            }
        }
        if (prev[1] == -1) {
            return arrayListOf(start, end)
        }
        val path = ArrayList<_point>()
        var at = 1
        while (at != -1) {
            path.add(nodes[at])
            at = prev[at]
        }
        path.reverse()
        return path
    }

    /**
     * A straight move a-b is allowed when it crosses no edge of the region; when both ends are in
     * the region (or on its edge) every piece of it between boundary contacts must also lie inside.
     */
    private fun canPass(a: _point, b: _point): Boolean {
        val size = polygon.size
        for (i in 0 until size) {
            if (properCross(a, b, polygon[i], polygon[(i + 1) % size])) {
                return false
            }
        }
        if (!insideOrOn(a) || !insideOrOn(b)) {
            return true
        }
        // Where a-b touches the boundary (edges it meets, corners it passes), split it and test
        // the middle of every piece.
        val ts = arrayListOf(0.0, 1.0)
        val dx = b.x - a.x
        val dy = b.y - a.y
        val len2 = dx * dx + dy * dy
        if (len2 < EPS * EPS) return true
        for (i in 0 until size) {
            val p = polygon[i]
            val q = polygon[(i + 1) % size]
            // corner on the move
            if (distToSegment(p, a, b) < EPS) {
                ts.add(((p.x - a.x) * dx + (p.y - a.y) * dy) / len2)
            }
            val t = segmentParam(a, b, p, q)
            if (t != null) ts.add(t)
        }
        ts.sort()
        for (i in 0 until ts.size - 1) {
            if (ts[i + 1] - ts[i] < 1e-9) continue
            val tm = (ts[i] + ts[i + 1]) / 2
            if (!insideOrOn(_point(a.x + dx * tm, a.y + dy * tm))) {
                return false
            }
        }
        return true
    }

    /** Parameter along a-b where it meets p-q, or null when they don't meet (or are parallel). */
    private fun segmentParam(a: _point, b: _point, p: _point, q: _point): Double? {
        val rx = b.x - a.x
        val ry = b.y - a.y
        val sx = q.x - p.x
        val sy = q.y - p.y
        val den = rx * sy - ry * sx
        if (Math.abs(den) < 1e-12) return null
        val t = ((p.x - a.x) * sy - (p.y - a.y) * sx) / den
        val u = ((p.x - a.x) * ry - (p.y - a.y) * rx) / den
        return if (t in 0.0..1.0 && u >= -1e-9 && u <= 1 + 1e-9) t else null
    }

    /** True when a-b and c-d cross at a point inside both (touching ends don't count). */
    private fun properCross(a: _point, b: _point, c: _point, d: _point): Boolean {
        val d1 = side(c, d, a)
        val d2 = side(c, d, b)
        val d3 = side(a, b, c)
        val d4 = side(a, b, d)
        return d1 * d2 < 0 && d3 * d4 < 0
    }

    /** Which side of the line a-b the point c is on: 1 left, -1 right, 0 on it (within EPS). */
    private fun side(a: _point, b: _point, c: _point): Int {
        val len = UtilTool.getDistance(a, b)
        if (len < EPS) return 0
        val v = ((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) / len
        return when {
            v > EPS -> 1
            v < -EPS -> -1
            else -> 0
        }
    }

    private fun insideOrOn(p: _point): Boolean {
        val size = polygon.size
        for (i in 0 until size) {
            if (distToSegment(p, polygon[i], polygon[(i + 1) % size]) < EPS) return true
        }
        // Even-odd ray cast to the right.
        var inside = false
        var j = size - 1
        for (i in 0 until size) {
            val pi = polygon[i]
            val pj = polygon[j]
            if ((pi.y > p.y) != (pj.y > p.y) &&
                p.x < (pj.x - pi.x) * (p.y - pi.y) / (pj.y - pi.y) + pi.x
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    private fun distToSegment(p: _point, a: _point, b: _point): Double {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val len2 = dx * dx + dy * dy
        if (len2 == 0.0) return UtilTool.getDistance(p, a)
        val t = (((p.x - a.x) * dx + (p.y - a.y) * dy) / len2).coerceIn(0.0, 1.0)
        return UtilTool.getDistance(p, _point(a.x + dx * t, a.y + dy * t))
    }

    companion object {
        /** Tolerance in cm for "on the line / on the edge". */
        private const val EPS = 0.5
    }
}
