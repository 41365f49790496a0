/*
 * Styles a line layer as a dashed line of width 1.0 that is black when mapType is 1 and white
 * otherwise, and that appears only above zoom 15.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.LineLayerDsl

class DashedLineStyle (private val mapType: Int) : Function1<LineLayerDsl, Unit> {
    override fun invoke(line: LineLayerDsl) {
        line.lineColor(Color.parseColor(if(mapType == 1) "#000000" else "#FFFFFF"))
        line.lineOpacity(interpolate(DashOpacityInterpolate))
        line.lineWidth(1.0)
        // Each dash is two line widths long, followed by a gap of one.
        line.lineDasharray(mutableListOf(2.0, 1.0))
    }
}
