/*
 * Styles a solid line layer of width 1.0 that is black for mapType 1 and white for any other
 * value, and that is shown only above zoom 15.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl

internal class LineStyle(private val mapType: Int) : Function1<LineLayerDsl, Unit> {
    override fun invoke(line: LineLayerDsl) {
        line.lineColor(Color.parseColor(if(mapType == 1) "#000000" else "#FFFFFF"))
        line.lineOpacity(interpolate(LineOpacityInterpolate))
        line.lineWidth(1.0)
    }
}
