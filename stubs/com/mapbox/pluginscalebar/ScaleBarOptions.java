// Stand-in for the Mapbox scale bar plugin for Maps SDK v9 (com.mapbox.mapboxsdk:mapbox-android-plugin-scalebar-v9):
// it is built on the v9 MapView/MapboxMap, which are stand-ins here (no native renderer), so it is one too.
package com.mapbox.pluginscalebar;

import android.content.Context;

/** How the scale bar looks and behaves: sizes in pixels, units, refresh interval (ms) and top margin. */
public class ScaleBarOptions {
    private final Context context;
    private float textSize = 8f, barHeight = 2f, borderWidth = 2f, textBarMargin = 8f;
    private boolean metricUnit = true;
    private int refreshInterval = 15;
    private int marginTopRes;

    public ScaleBarOptions(Context context) {
        this.context = context;
    }

    public ScaleBarOptions setTextSize(float textSize) { this.textSize = textSize; return this; }
    public ScaleBarOptions setBarHeight(float barHeight) { this.barHeight = barHeight; return this; }
    public ScaleBarOptions setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; return this; }

    public ScaleBarOptions setTextBarMargin(float margin) { this.textBarMargin = margin; return this; }
    public ScaleBarOptions setMetricUnit(boolean metricUnit) { this.metricUnit = metricUnit; return this; }
    public ScaleBarOptions setRefreshInterval(int refreshInterval) { this.refreshInterval = refreshInterval; return this; }
    /** Top margin, given as a dimension resource. */
    public ScaleBarOptions setMarginTop(@androidx.annotation.DimenRes int marginTopRes) { this.marginTopRes = marginTopRes; return this; }

    public Context getContext() { return context; }
    public float getTextSize() { return textSize; }
    public float getBarHeight() { return barHeight; }
    public float getBorderWidth() { return borderWidth; }
    public float getTextBarMargin() { return textBarMargin; }
    public boolean isMetricUnit() { return metricUnit; }
    public int getRefreshInterval() { return refreshInterval; }
    public float getMarginTop() { return marginTopRes == 0 ? 0f : context.getResources().getDimension(marginTopRes); }
}
