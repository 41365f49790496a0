/*
 * Styles a Mapbox line layer as a dashed 1-pixel line, black for mapType 1 and white otherwise,
 * faded in by zoom via Opacity17Interpolator.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl

internal class LineLayer17( val mapType: Int) : (LineLayerDsl) -> Unit {
    override fun invoke(value: LineLayerDsl) {
        value.lineColor(Color.parseColor(if (mapType == 1) "#000000" else "#FFFFFF"))
        value.lineOpacity(interpolate(Opacity17Interpolator))
        value.lineWidth(1.0)
        // Each dash is two line widths long, followed by a gap of one.
        value.lineDasharray(mutableListOf(2.0, 1.0))
    }
}
