/*
 * Gives the first stop of the dash opacity curve: at zoom 15.0 the dashed line is fully
 * transparent.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object DashOpacityStopFirst : Function1<ExpressionBuilder, Unit> {
    override fun invoke(stops: ExpressionBuilder) {
        stops.literal(15.0)
        stops.literal(0.0)
    }
}
