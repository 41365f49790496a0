// Stand-in for the Mapbox scale bar plugin for Maps SDK v9 (com.mapbox.mapboxsdk:mapbox-android-plugin-scalebar-v9):
// it is built on the v9 MapView/MapboxMap, which are stand-ins here (no native renderer), so it is one too.
package com.mapbox.pluginscalebar;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Keeps the scale bar of one map: the options it was created with and whether it is shown. Its
 * length in metres follows the map's camera through the Projection.
 */
public class ScaleBarPlugin {
    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private ScaleBarOptions options;
    private boolean enabled = true;

    public ScaleBarPlugin(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    public void create(ScaleBarOptions options) {
        this.options = options;
        this.enabled = true;
    }

    public boolean isEnabled() { return enabled && options != null; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** Metres one pixel of the bar stands for at the camera's latitude. */
    public double getMetersPerPixel() {
        return mapboxMap.getProjection().getMetersPerPixelAtLatitude(
                mapboxMap.getCameraPosition().target.getLatitude());
    }
}
