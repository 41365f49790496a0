/*
 * Stop that gives opacity 0 at zoom 18, keeping the styled element hidden at lower zooms.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity18Stop0 : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(value: Expression.ExpressionBuilder) {
        value.literal(18.0)
        value.literal(0.0)
    }
}
