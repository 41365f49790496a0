/*
 * Opacity rises linearly from 0 at zoom 15 to 1 at zoom 15.001, so at zoom 15.0005 it is 0.5.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity16Interpolator : (Expression.InterpolatorBuilder) -> Unit {
    override fun invoke(value: Expression.InterpolatorBuilder) {
        value.linear()
        value.zoom()
        value.stop(Opacity16Stop0)
        value.stop(Opacity16Stop1)
    }
}
