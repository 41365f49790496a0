/*
 * Gives the first stop of the text opacity curve used by TextSymbolStyle: zoom 15.0 maps to
 * opacity 0.0.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object TextOpacityStopFirst : Function1<ExpressionBuilder, Unit> {
    override fun invoke(expr: ExpressionBuilder) {
        expr.literal(15.0)
        expr.literal(0.0)
    }
}
