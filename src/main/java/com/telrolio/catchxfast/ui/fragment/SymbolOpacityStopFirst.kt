/*
 * Gives the first stop of the symbol text opacity curve: text stays transparent at zoom 18.0 and
 * below.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object SymbolOpacityStopFirst : Function1<ExpressionBuilder, Unit> {
    override fun invoke(expr: ExpressionBuilder) {
        expr.literal(18.0)
        expr.literal(0.0)
    }
}
