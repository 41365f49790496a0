// Stand-in for AAChartCore (com.github.AAChartModel:AAChartCore, JitPack only, not served by Maven
// Central). The app only declares the view in a layout; no chart API is called.
package com.github.aachartmodel.aainfographics.aachartcreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder chart view: it takes its place in the layout and draws nothing.
 */
public class AAChartView extends View {
    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
