/*
 * Opacity rises from 0 at zoom 11 to 0.3 at zoom 11.001 and stays at 0.3 beyond that, never
 * reaching full.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal object Opacity19Interpolator : (Expression.InterpolatorBuilder) -> Unit {
    override fun invoke(value: Expression.InterpolatorBuilder) {
        value.linear()
        value.zoom()
        value.stop(Opacity19Stop0)
        value.stop(Opacity19Stop1)
    }
}
