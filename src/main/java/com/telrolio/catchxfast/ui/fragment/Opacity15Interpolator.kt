/*
 * Builds a linear, zoom-driven interpolation from Opacity15Stop0 to Opacity15Stop1; the stops must
 * stay in ascending zoom order.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity15Interpolator : (Expression.InterpolatorBuilder) -> Unit {
    override fun invoke(value: Expression.InterpolatorBuilder) {
        value.linear()
        value.zoom()
        value.stop(Opacity15Stop0)
        value.stop(Opacity15Stop1)
    }
}
