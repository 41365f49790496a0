package com.telrolio.droneBase.pathfind

/**
 * A point in the flat route-planning plane, in centimetres from a chosen origin
 * (see [UtilTool.latlngtocm]): x grows east, y grows north. Mutable, so [UtilTool.GetBoundingBox]
 * can fill a pair of them in place.
 */
class _point(var x: Double = 0.0, var y: Double = 0.0) {
    override fun toString(): String = "_point(x=$x, y=$y)"
}
