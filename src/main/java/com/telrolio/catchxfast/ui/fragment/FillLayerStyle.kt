/*
 * Styles a fill layer with one fixed colour for every feature, while its opacity comes from the
 * interpolation that FillOpacityInterpolation builds.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.generated.FillLayerDsl

internal object FillLayerStyle : (FillLayerDsl) -> Unit {
    override fun invoke(layer: FillLayerDsl) {
        layer.fillColor(Color.parseColor("#00B5C2"))
        layer.fillOpacity(interpolate(FillOpacityInterpolation))
    }
}
