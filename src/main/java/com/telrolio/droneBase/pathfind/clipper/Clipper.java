package com.telrolio.droneBase.pathfind.clipper;

/**
 * Option types of the polygon offsetting in {@link ClipperOffset}.
 */
public final class Clipper {

    private Clipper() {
    }

    /**
     * How corners are joined when edges move: MITER extends both edges until they meet, SQUARE
     * and ROUND cut corners whose miter would reach past the miter limit.
     */
    public enum JoinType {
        SQUARE, ROUND, MITER
    }

    /**
     * CLOSED_POLYGON offsets the area enclosed by the path (the last vertex joins the first).
     */
    public enum EndType {
        CLOSED_POLYGON, CLOSED_LINE, OPEN_BUTT, OPEN_SQUARE, OPEN_ROUND
    }
}
