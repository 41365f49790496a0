package com.telrolio.catchxfast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The round progress wheel of the location-loading dialog. It reads the same ProgressView
 * attributes (barColor, rimColor, spinSpeed, circleRadius, progressIndeterminate ...) as the
 * shared {@link com.telrolio.base.widget.ProgressView}, which draws it.
 */
public class ProgressView extends com.telrolio.base.widget.ProgressView {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
