/*
 * Writes one interpolation stop pair into an expression builder, mapping input 15.0 to output 0.0.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object AltSymbolOpacityStopFirst : Function1<ExpressionBuilder, Unit> {
    override fun invoke(expr: ExpressionBuilder) {
        expr.literal(15.0)
        expr.literal(0.0)
    }
}
