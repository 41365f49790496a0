/*
 * Gives the second text opacity stop, zoom 15.001 to opacity 1.0; halfway, at 15.0005, the opacity
 * is 0.5.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object TextOpacityStopSecond : Function1<ExpressionBuilder, Unit> {
    override fun invoke(expr: ExpressionBuilder) {
        expr.literal(15.001)
        expr.literal(1.0)
    }
}
