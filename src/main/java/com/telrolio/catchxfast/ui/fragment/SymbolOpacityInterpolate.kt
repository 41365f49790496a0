package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder

// Hidden up to zoom 18, fully visible just above it.
internal object SymbolOpacityInterpolate : Function1<InterpolatorBuilder, Unit> {
    override fun invoke(expr: InterpolatorBuilder) {
        expr.linear()
        expr.zoom()
        // The first stop must come before the second; zoom 18.0005 yields opacity 0.5.
        expr.stop(SymbolOpacityStopFirst)
        expr.stop(SymbolOpacityStopSecond)
    }
}
