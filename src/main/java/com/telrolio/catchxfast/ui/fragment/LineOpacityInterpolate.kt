package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder

// Hidden up to zoom 15, fully visible just above it.
internal object LineOpacityInterpolate : Function1<InterpolatorBuilder, Unit> {
    override fun invoke(it: InterpolatorBuilder) {
        it.linear()
        it.zoom()
        // Stops must ascend by zoom; zoom 15.0005 gives opacity 0.5.
        it.stop(LineOpacityStopFirst)
        it.stop(LineOpacityStopSecond)
    }
}
