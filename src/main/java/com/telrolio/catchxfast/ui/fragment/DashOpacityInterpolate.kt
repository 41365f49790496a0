package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder

// Hidden up to zoom 15, fully visible just above it.
internal object DashOpacityInterpolate : Function1<InterpolatorBuilder, Unit> {
    override fun invoke(interpolate: InterpolatorBuilder) {
        interpolate.linear()
        interpolate.zoom()
        // Linear between the two stops: zoom 15.0005 gives half opacity, and values outside are
        // clamped.
        interpolate.stop(DashOpacityStopFirst)
        interpolate.stop(DashOpacityStopSecond)
    }
}
