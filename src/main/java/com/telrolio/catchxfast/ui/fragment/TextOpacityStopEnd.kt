/*
 * Second opacity stop: zoom 15.001 maps to full opacity, ending the ramp just 0.001 zoom after it
 * starts.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object TextOpacityStopEnd : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(it: Expression.ExpressionBuilder) {
        it.literal(15.001)
        it.literal(1.0)
    }
}
