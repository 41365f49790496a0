/*
 * First opacity stop: at zoom 15.0 the text is fully transparent, and it stays transparent below
 * that zoom.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object TextOpacityStopStart : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(it: Expression.ExpressionBuilder) {
        it.literal(15.0)
        it.literal(0.0)
    }
}
