// Stand-in for the Mapbox scale bar plugin for Maps SDK v9 (com.mapbox.mapboxsdk:mapbox-android-plugin-scalebar-v9):
// it is built on the v9 MapView/MapboxMap, which are stand-ins here (no native renderer), so it is one too.
package com.mapbox.pluginscalebar;

import android.content.Context;

/** How the scale bar looks: text size, bar height and border width in pixels. */
public class ScaleBarOptions {
    private final Context context;
    private float textSize = 8f, barHeight = 2f, borderWidth = 2f;

    public ScaleBarOptions(Context context) {
        this.context = context;
    }

    public ScaleBarOptions setTextSize(float textSize) { this.textSize = textSize; return this; }
    public ScaleBarOptions setBarHeight(float barHeight) { this.barHeight = barHeight; return this; }
    public ScaleBarOptions setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; return this; }

    public Context getContext() { return context; }
    public float getTextSize() { return textSize; }
    public float getBarHeight() { return barHeight; }
    public float getBorderWidth() { return borderWidth; }
}
