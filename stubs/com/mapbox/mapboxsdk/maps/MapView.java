// Stand-in for Mapbox Maps SDK for Android v9 (com.mapbox.mapboxsdk:mapbox-android-sdk): its native
// renderer cannot load on this machine. Only what the sonar SDK stand-in (FishingMapView) needs so
// far; the full v9 stand-in replaces this file.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map's view: a plain FrameLayout here, which draws no tiles. */
public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
