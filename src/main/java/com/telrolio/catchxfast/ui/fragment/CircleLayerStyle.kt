/*
 * Fills every shape in the layer with one fixed color at 40 percent opacity, so the map below
 * still shows through.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.FillLayerDsl

internal object CircleLayerStyle : (FillLayerDsl) -> Unit {
    override fun invoke(fillLayer: FillLayerDsl) {
        fillLayer.fillColor(Color.parseColor("#00B5C2")).fillOpacity(0.40)
    }
}
