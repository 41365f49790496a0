/*
 * Gives the second dash opacity stop, zoom 15.001 to opacity 1, so the fade-in spans only 0.001
 * zoom.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object DashOpacityStopSecond : Function1<ExpressionBuilder, Unit> {
    override fun invoke(stops: ExpressionBuilder) {
        stops.literal(15.001)
        stops.literal(1L)
    }
}
