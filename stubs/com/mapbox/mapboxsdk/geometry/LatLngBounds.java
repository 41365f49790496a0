// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk 9.2.0): the served AAR
// needs its native renderer, which cannot load here, so the classes the app calls are plain Java that keep
// what the app sets (style, sources, layers, images, camera, listeners) and draw nothing.
package com.mapbox.mapboxsdk.geometry;

/** A rectangle in degrees. */
public class LatLngBounds {
    private final double latitudeNorth, longitudeEast, latitudeSouth, longitudeWest;

    LatLngBounds(double north, double east, double south, double west) {
        this.latitudeNorth = north;
        this.longitudeEast = east;
        this.latitudeSouth = south;
        this.longitudeWest = west;
    }

    public static LatLngBounds from(double north, double east, double south, double west) {
        return new LatLngBounds(north, east, south, west);
    }

    public double getLatNorth() { return latitudeNorth; }
    public double getLatSouth() { return latitudeSouth; }
    public double getLonEast() { return longitudeEast; }
    public double getLonWest() { return longitudeWest; }

    public boolean contains(LatLng p) {
        return p.getLatitude() <= latitudeNorth && p.getLatitude() >= latitudeSouth
                && p.getLongitude() <= longitudeEast && p.getLongitude() >= longitudeWest;
    }
}
