/*
 * Supplies the bitmap for a style image builder by decoding the mini_ic_boat_loiter drawable from
 * the fragment's resources, decoding again on every invoke.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl.Builder
import com.telrolio.catchxfast.R

internal class BoatLoiterIconBuilder(
    private val fragment: CatchXFastMapFragment,
): (Builder) -> Unit {

    override fun invoke(builder: Builder) {
        builder.bitmap(
            BitmapFactory.decodeResource(
                fragment.resources,
                R.drawable.mini_ic_boat_loiter
            )
        )
    }
}
