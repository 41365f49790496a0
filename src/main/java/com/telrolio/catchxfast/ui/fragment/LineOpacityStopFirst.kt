/*
 * Gives the first stop of the line opacity curve: at zoom 15.0 the line is fully transparent.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object LineOpacityStopFirst : Function1<ExpressionBuilder, Unit> {
    override fun invoke(it: ExpressionBuilder) {
        it.literal(15.0)
        it.literal(0.0)
    }
}
