package com.telrolio.droneBase.pathfind.clipper;

/**
 * Integer points for {@link ClipperOffset}. Coordinates are scaled by the caller (the missions
 * use degrees x 1e7: x = longitude, y = latitude).
 */
public abstract class ClipperPoint {

    private ClipperPoint() {
    }

    public static class LongPoint {
        private final long x;
        private final long y;

        public LongPoint(long x, long y) {
            this.x = x;
            this.y = y;
        }

        public long getX() {
            return x;
        }

        public long getY() {
            return y;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof LongPoint)) {
                return false;
            }
            LongPoint p = (LongPoint) o;
            return x == p.x && y == p.y;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(x) * 31 + Long.hashCode(y);
        }

        @Override
        public String toString() {
            return "LongPoint{" + x + ", " + y + '}';
        }
    }
}
