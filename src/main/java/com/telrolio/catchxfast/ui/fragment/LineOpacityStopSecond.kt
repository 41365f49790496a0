/*
 * Gives the second line opacity stop: zoom 15.001 gives opacity 1, so the line fades in almost
 * instantly.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object LineOpacityStopSecond : Function1<ExpressionBuilder, Unit> {
    override fun invoke(it: ExpressionBuilder) {
        it.literal(15.001)
        it.literal(1L)
    }
}
