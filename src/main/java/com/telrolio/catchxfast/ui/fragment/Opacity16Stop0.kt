/*
 * Stop that pairs zoom 15 with opacity 0, which holds at every lower zoom.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity16Stop0 : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(value: Expression.ExpressionBuilder) {
        value.literal(15.0)
        value.literal(0.0)
    }
}
