/*
 * Fills a style image builder with the mini_point_pop_distance_white drawable decoded from the
 * fragment's resources, decoding it again on each invoke call.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl.Builder
import com.telrolio.catchxfast.R

internal class MiniPointPopDistanceWhiteIconBuilder(
    private val fragment: CatchXFastMapFragment,
): (Builder) -> Unit {

    override fun invoke(builder: Builder) {
        builder.bitmap(
            BitmapFactory.decodeResource(
                fragment.resources,
                R.drawable.mini_point_pop_distance_white
            )
        )
    }
}
