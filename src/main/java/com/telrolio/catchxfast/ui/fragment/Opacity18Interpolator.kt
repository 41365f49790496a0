/*
 * Opacity climbs from 0 at zoom 18 to 1 at zoom 18.001, so at zoom 18.0005 it is 0.5.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity18Interpolator : (Expression.InterpolatorBuilder) -> Unit {
    override fun invoke(value: Expression.InterpolatorBuilder) {
        value.linear()
        value.zoom()
        value.stop(Opacity18Stop0)
        value.stop(Opacity18Stop1)
    }
}
