/*
 * Stop that pairs zoom 15.001 with full opacity 1.0, which holds at every higher zoom.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity16Stop1 : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(value: Expression.ExpressionBuilder) {
        value.literal(15.001)
        value.literal(1.0)
    }
}
