// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Makes camera updates; values left unset (negative) keep the map's current ones. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return map -> merge(map.getCameraPosition(), position.target, position.zoom, position.bearing, position.tilt);
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return map -> merge(map.getCameraPosition(), target, -1, -1, -1);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final double zoom) {
        return map -> merge(map.getCameraPosition(), target, zoom, -1, -1);
    }

    public static CameraUpdate zoomTo(final double zoom) {
        return map -> merge(map.getCameraPosition(), null, zoom, -1, -1);
    }

    private static CameraPosition merge(CameraPosition cur, LatLng target, double zoom, double bearing, double tilt) {
        return new CameraPosition(target != null ? target : cur.target, zoom >= 0 ? zoom : cur.zoom,
                tilt >= 0 ? tilt : cur.tilt, bearing >= 0 ? bearing : cur.bearing);
    }
}
