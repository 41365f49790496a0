// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk): its native
// renderer cannot load on this machine. Only the type the sonar SDK stand-in takes; the full v9
// stand-in replaces this file.
package com.mapbox.mapboxsdk.maps;

/** A loaded map style. */
public class Style {
}
