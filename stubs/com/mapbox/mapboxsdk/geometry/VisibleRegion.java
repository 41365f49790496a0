// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.geometry;

/** The part of the map the view shows. */
public class VisibleRegion {
    public final LatLng farLeft, farRight, nearLeft, nearRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight, LatLngBounds bounds) {
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.latLngBounds = bounds;
    }
}
