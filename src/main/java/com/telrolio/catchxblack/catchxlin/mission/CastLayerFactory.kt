/*
 * Builds the symbol layer that draws each feature of the cast source as an icon chosen by its type
 * property, with its "last_distance" value as a label.
 */
package com.telrolio.catchxblack.catchxlin.mission

import android.graphics.Color
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.match
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer

//在投饵点添加层
internal object CastLayerFactory : () -> SymbolLayer {
    override operator fun invoke() = symbolLayer("cast_layer_id", "cast_source_id") {
        // Each of the four known type values maps to the image id of the same name. Any other
        // value, or a missing property, falls to the last stop, cast_half_image_id_1, so a feature
        // of unknown type still gets an icon.
        iconImage(
            match {
                get("property_cast_point_type")
                literal("cast_half_image_id_1")
                stop {
                    literal("cast_half_image_id_1")
                }
                literal("cast_half_image_id_2")
                stop {
                    literal("cast_half_image_id_2")
                }
                literal("cast_auto_image_id_1")
                stop {
                    literal("cast_auto_image_id_1")
                }
                literal("cast_auto_image_id_2")
                stop {
                    literal("cast_auto_image_id_2")
                }
                stop {
                    literal(
                        "cast_half_image_id_1"
                    )
                }
            }
        )
        // The icon is moved 20 units up and the text 0.4 em down, which separates the distance
        // label from the icon.
        iconOffset(listOf(0.0, -20.0))
        // Icons and text may both overlap, so points that sit close together are not hidden by
        // collision checks.
        iconAllowOverlap(true)
        iconSize(0.9)
        textField(get("last_distance"))
        textOffset(listOf(0.0, 0.4))
        textSize(12.0)
        textAllowOverlap(true)
        textColor(Color.parseColor("#333333"))
    }
}
