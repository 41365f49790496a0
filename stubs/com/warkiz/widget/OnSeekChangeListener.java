// Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar 2.1.2, not served by
// Maven Central).
package com.warkiz.widget;

/**
 * Told about every progress change, and when a drag starts and ends.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
