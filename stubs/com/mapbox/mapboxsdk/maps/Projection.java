// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Screen pixels to positions and back: a north-up Web-Mercator projection of the camera (512-pixel
 * tiles) centred in the view.
 */
public class Projection {
    private static final double TILE = 512.0;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    private double worldSize() {
        return TILE * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double clampLat(double lat) {
        return Math.max(-85.05112878, Math.min(85.05112878, lat));
    }

    private static double x(double lon, double ws) { return (lon + 180.0) / 360.0 * ws; }

    private static double y(double lat, double ws) {
        double s = Math.sin(Math.toRadians(clampLat(lat)));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * ws;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition cam = map.getCameraPosition();
        double ws = worldSize();
        float px = (float) (x(location.getLongitude(), ws) - x(cam.target.getLongitude(), ws) + map.width() / 2.0);
        float py = (float) (y(location.getLatitude(), ws) - y(cam.target.getLatitude(), ws) + map.height() / 2.0);
        return new PointF(px, py);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition cam = map.getCameraPosition();
        double ws = worldSize();
        double wx = x(cam.target.getLongitude(), ws) + point.x - map.width() / 2.0;
        double wy = y(cam.target.getLatitude(), ws) + point.y - map.height() / 2.0;
        double lon = wx / ws * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * wy / ws;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lon);
    }

    public VisibleRegion getVisibleRegion() {
        float w = map.width(), h = map.height();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(w, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, h));
        LatLng nearRight = fromScreenLocation(new PointF(w, h));
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, LatLngBounds.from(
                farLeft.getLatitude(), farRight.getLongitude(), nearLeft.getLatitude(), farLeft.getLongitude()));
    }

    /** Metres covered by one pixel at the given latitude. */
    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / worldSize();
    }
}
