package com.telrolio.droneBase.pathfind.clipper;

import java.util.ArrayList;

/**
 * One polygon (closed) or polyline: its vertices in order.
 */
public class ClipperPath extends ArrayList<ClipperPoint.LongPoint> {

    public ClipperPath() {
        super();
    }

    public ClipperPath(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Shoelace area; positive when the vertices run counter-clockwise (x right, y up).
     */
    public double area() {
        int n = size();
        if (n < 3) {
            return 0;
        }
        double a = 0;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            ClipperPoint.LongPoint pj = get(j);
            ClipperPoint.LongPoint pi = get(i);
            a += ((double) pj.getX() + pi.getX()) * ((double) pj.getY() - pi.getY());
        }
        return -a * 0.5;
    }
}
