// Stand-in for com.mapbox.mapboxsdk.location.OnIndicatorPositionChangedListener: the served Mapbox
// Maps SDK 9.2.0 does not have this interface yet (later 9.x releases do, but are not served).
package com.mapbox.mapboxsdk.location;

import com.mapbox.geojson.Point;

/**
 * Told each time the location indicator moves to a new position.
 */
public interface OnIndicatorPositionChangedListener {
    void onIndicatorPositionChanged(Point point);
}
