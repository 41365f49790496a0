/*
 * Gives the image builder a bitmap decoded from a drawable resource, reading it through the given
 * fragment's resources.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl.Builder
import com.telrolio.catchxfast.R

internal class MiniPointBgImage(private val fragment: CatchXFastMapFragment) :
    Function1<Builder, Unit> {
    override fun invoke(it: Builder) {
        // A new bitmap is decoded on every invoke.
        val bitmap = BitmapFactory.decodeResource(
            fragment.resources,
            R.drawable.mini_point_bg_distance_red,
        )
        it.bitmap(bitmap)
    }
}
