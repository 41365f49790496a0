/*
 * Gives the circle fill layer a fixed colour and partial opacity.
 */
package com.telrolio.catchxblack.ui.fragment

import android.graphics.Color
import com.mapbox.maps.extension.style.layers.generated.FillLayerDsl
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

internal object CircleLayerStyle : (FillLayerDsl) -> Unit {

    override fun invoke(layer: FillLayerDsl) {
        // An opacity of 0.4 lets the map beneath show through the fill.
        layer.fillColor(Color.parseColor("#00B5C2")).fillOpacity(0.4)
        // The layer starts hidden and draws only after its visibility is set to visible.
        layer.visibility(Visibility.NONE)
    }

}
