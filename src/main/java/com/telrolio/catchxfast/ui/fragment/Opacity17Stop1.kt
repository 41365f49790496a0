/*
 * Stop that gives full opacity at zoom 15.001, which holds at every higher zoom.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity17Stop1 : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(value: Expression.ExpressionBuilder) {
        value.literal(15.001)
        value.literal(1L)
    }
}
