package com.telrolio.droneBase.pathfind.clipper;

import java.util.ArrayList;

/**
 * A list of paths: the input set or the result of {@link ClipperOffset#execute}.
 */
public class ClipperPaths extends ArrayList<ClipperPath> {

    public ClipperPaths() {
        super();
    }

    public ClipperPaths(int initialCapacity) {
        super(initialCapacity);
    }
}
