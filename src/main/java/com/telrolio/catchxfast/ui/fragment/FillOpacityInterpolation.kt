package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

/**
 * Safety-circle fill: hidden up to zoom 15, a light 0.2 tint just above it, like the ring
 * labels (TextOpacityInterpolation).
 */
internal object FillOpacityInterpolation : (Expression.InterpolatorBuilder) -> Unit {
    override fun invoke(it: Expression.InterpolatorBuilder) {
        it.linear()
        it.zoom()
        // Stops must stay in ascending zoom order.
        it.stop {
            literal(15.0)
            literal(0.0)
        }
        it.stop {
            literal(15.001)
            literal(0.2)
        }
    }
}
