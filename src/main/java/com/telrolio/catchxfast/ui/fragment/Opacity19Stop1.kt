/*
 * Stop that caps opacity at 0.3 from zoom 11.001 upward, leaving the result translucent.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity19Stop1 : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(value: Expression.ExpressionBuilder) {
        value.literal(11.001)
        value.literal(0.3)
    }
}
