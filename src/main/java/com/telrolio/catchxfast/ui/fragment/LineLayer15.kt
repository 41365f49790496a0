/*
 * Styles a Mapbox line layer as a 1-pixel line, black when mapType is 1 and white otherwise, with
 * its opacity driven by zoom through Opacity15Interpolator.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl

internal class LineLayer15(val mapType: Int) : (LineLayerDsl) -> Unit {
    override fun invoke(value: LineLayerDsl) {
        value.lineColor(Color.parseColor(if (mapType == 1) "#000000" else "#FFFFFF"))
        value.lineOpacity(interpolate(Opacity15Interpolator))
        value.lineWidth(1.0)
    }
}
