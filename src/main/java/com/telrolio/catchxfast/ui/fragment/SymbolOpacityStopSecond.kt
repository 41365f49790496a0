/*
 * Gives the second symbol opacity stop: zoom 18.001 maps to 1.0, so at zoom 18.0005 the opacity is
 * 0.5.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object SymbolOpacityStopSecond : Function1<ExpressionBuilder, Unit> {
    override fun invoke(expr: ExpressionBuilder) {
        expr.literal(18.001)
        expr.literal(1.0)
    }
}
