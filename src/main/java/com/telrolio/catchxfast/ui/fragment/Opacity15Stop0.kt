package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

/**
 * Lower stop of the zoom-15 line fade: hidden at zoom 15 and below.
 */
internal object Opacity15Stop0 : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(value: Expression.ExpressionBuilder) {
        // The first literal is the zoom input and the second the opacity, so their order matters.
        value.literal(15.0)
        value.literal(0L)
    }
}
