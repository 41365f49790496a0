package com.telrolio.droneBase.pathfind.clipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the edges of closed polygons outwards (positive delta) or inwards (negative delta) by
 * delta units and joins them again at their intersections (miter joins), whatever the winding
 * of the input. Shrinking removes every edge that the move turns around (it has collapsed) and
 * joins its neighbours instead, so a polygon thinner than 2*|delta| gives no result. Each input
 * path gives at most one result path, with the input's winding.
 */
public class ClipperOffset {

    private static final double EPS = 1e-9;

    private final List<ClipperPath> paths = new ArrayList<>();
    private final double miterLimit;

    public ClipperOffset() {
        this(2.0);
    }

    /**
     * @param miterLimit when growing, an outer corner whose miter would reach further than
     *                   miterLimit*|delta| from its vertex is kept at that distance.
     */
    public ClipperOffset(double miterLimit) {
        this.miterLimit = Math.max(miterLimit, 1.0);
    }

    public void addPath(ClipperPath path, Clipper.JoinType joinType, Clipper.EndType endType) {
        ClipperPath copy = new ClipperPath(path.size());
        for (ClipperPoint.LongPoint p : path) {
            // Repeated vertices make zero-length edges; drop them, including a closing repeat.
            if (copy.isEmpty() || !copy.get(copy.size() - 1).equals(p)) {
                copy.add(p);
            }
        }
        while (copy.size() > 1 && copy.get(0).equals(copy.get(copy.size() - 1))) {
            copy.remove(copy.size() - 1);
        }
        if (copy.size() >= 3) {
            paths.add(copy);
        }
    }

    public void clear() {
        paths.clear();
    }

    public void execute(ClipperPaths solution, int delta) {
        execute(solution, (double) delta);
    }

    /**
     * Clears solution and fills it with the offset paths.
     */
    public void execute(ClipperPaths solution, double delta) {
        solution.clear();
        for (ClipperPath path : paths) {
            ClipperPath result = offset(path, delta);
            if (result != null) {
                solution.add(result);
            }
        }
    }

    private ClipperPath offset(ClipperPath path, double delta) {
        int n = path.size();
        double area = path.area();
        if (Math.abs(area) < EPS) {
            return null;
        }
        // Outward normal of edge (dx, dy) is (dy, -dx) for a counter-clockwise path.
        double sign = area > 0 ? 1 : -1;
        double[] px = new double[n];
        double[] py = new double[n];
        for (int i = 0; i < n; i++) {
            px[i] = path.get(i).getX();
            py[i] = path.get(i).getY();
        }
        // Edge i runs from vertex i to vertex i+1; ox/oy is a point on its moved line.
        double[] dx = new double[n];
        double[] dy = new double[n];
        double[] ox = new double[n];
        double[] oy = new double[n];
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            dx[i] = px[j] - px[i];
            dy[i] = py[j] - py[i];
            double len = Math.hypot(dx[i], dy[i]);
            ox[i] = px[i] + sign * dy[i] / len * delta;
            oy[i] = py[i] - sign * dx[i] / len * delta;
        }
        List<Integer> edges = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            edges.add(i);
        }
        // Drop collapsed edges until every moved edge still points the way it did.
        boolean changed = true;
        while (changed && edges.size() >= 3) {
            changed = false;
            int m = edges.size();
            for (int k = 0; k < m; k++) {
                int prev = edges.get((k + m - 1) % m);
                int cur = edges.get(k);
                int next = edges.get((k + 1) % m);
                double[] a = intersect(ox, oy, dx, dy, prev, cur);
                double[] b = intersect(ox, oy, dx, dy, cur, next);
                if (a == null || b == null) {
                    continue;
                }
                double dot = (b[0] - a[0]) * dx[cur] + (b[1] - a[1]) * dy[cur];
                if (dot <= 0) {
                    edges.remove(k);
                    changed = true;
                    break;
                }
            }
        }
        if (edges.size() < 3) {
            return null;
        }
        int m = edges.size();
        ClipperPath result = new ClipperPath(m);
        for (int k = 0; k < m; k++) {
            int prev = edges.get((k + m - 1) % m);
            int cur = edges.get(k);
            double[] v = intersect(ox, oy, dx, dy, prev, cur);
            if (v == null) {
                // Parallel neighbours: the moved start of this edge.
                v = new double[]{ox[cur], oy[cur]};
            } else if (delta > 0) {
                // Limit long spikes at sharp outer corners when growing.
                double cx = px[cur];
                double cy = py[cur];
                double dist = Math.hypot(v[0] - cx, v[1] - cy);
                double max = miterLimit * Math.abs(delta);
                if (dist > max && sign * (dx[prev] * dy[cur] - dy[prev] * dx[cur]) > 0) {
                    v = new double[]{cx + (v[0] - cx) / dist * max, cy + (v[1] - cy) / dist * max};
                }
            }
            ClipperPoint.LongPoint p = new ClipperPoint.LongPoint(Math.round(v[0]), Math.round(v[1]));
            if (result.isEmpty() || !result.get(result.size() - 1).equals(p)) {
                result.add(p);
            }
        }
        if (result.size() >= 2 && result.get(0).equals(result.get(result.size() - 1))) {
            result.remove(result.size() - 1);
        }
        double newArea = result.area();
        // A shrunk ring must keep the winding and be smaller, or the polygon has vanished.
        if (result.size() < 3 || newArea * area <= 0 || (delta < 0 && Math.abs(newArea) >= Math.abs(area))) {
            return null;
        }
        return result;
    }

    /** Intersection of the moved lines of edges a and b, or null when they are parallel. */
    private static double[] intersect(double[] ox, double[] oy, double[] dx, double[] dy, int a, int b) {
        double cross = dx[a] * dy[b] - dy[a] * dx[b];
        if (Math.abs(cross) < EPS) {
            return null;
        }
        double t = ((ox[b] - ox[a]) * dy[b] - (oy[b] - oy[a]) * dx[b]) / cross;
        return new double[]{ox[a] + t * dx[a], oy[a] + t * dy[a]};
    }
}
