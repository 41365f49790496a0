/*
 * Builds the symbol layer home_layer_id on home_source_id, whose id must match
 * HomeSourceFactory's, styled by HomeLayerStyle.
 */
package com.telrolio.catchxblack.ui.fragment

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

internal object HomeLayerFactory : () -> SymbolLayer {
    override fun invoke(): SymbolLayer = symbolLayer(
        "home_layer_id",
        "home_source_id",
    ) { HomeLayerStyle.invoke(this) }
}
