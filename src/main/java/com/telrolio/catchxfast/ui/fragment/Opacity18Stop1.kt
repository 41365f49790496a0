/*
 * Stop that gives full opacity 1.0 at zoom 18.001, which holds at every higher zoom.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity18Stop1 : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(value: Expression.ExpressionBuilder) {
        value.literal(18.001)
        value.literal(1.0)
    }
}
