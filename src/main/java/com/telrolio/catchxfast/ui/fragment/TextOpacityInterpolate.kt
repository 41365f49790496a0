package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder

// Hidden up to zoom 15, fully visible just above it.
internal object TextOpacityInterpolate : Function1<InterpolatorBuilder, Unit> {
    override fun invoke(expr: InterpolatorBuilder) {
        expr.linear()
        expr.zoom()
        // The lower zoom stop goes first, since interpolate stops must ascend.
        expr.stop(TextOpacityStopFirst)
        expr.stop(TextOpacityStopSecond)
    }
}
