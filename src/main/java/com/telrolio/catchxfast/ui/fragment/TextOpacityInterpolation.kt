package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object TextOpacityInterpolation : (Expression.InterpolatorBuilder) -> Unit {
    override fun invoke(it: Expression.InterpolatorBuilder) {
        // Text is hidden up to zoom 15 and fully shown just above it
        it.linear()
        it.zoom()
        // Stops must stay in ascending zoom order. At zoom 15.0005, opacity is 0.5.
        it.stop(TextOpacityStopStart)
        it.stop(TextOpacityStopEnd)
    }
}
