/*
 * Builds the symbol layer over boat_source_id that draws each feature with the image named by its
 * label property, letting icons overlap other symbols.
 */
package com.telrolio.catchxfast.ui.fragment

import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

internal object BoatLayerProvider: () -> SymbolLayer  {

    override fun invoke(): SymbolLayer = symbolLayer("boat_layer_id", "boat_source_id") {
        iconImage(get("label"))
        iconAllowOverlap(true)
    }
}
