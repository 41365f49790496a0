/*
 * When invoked as an image builder block, decodes the mini_ic_line_arrow drawable through the
 * fragment's resources into a bitmap and sets it on the builder.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl
import com.telrolio.catchxfast.R

internal class ArrowImage(private val fragment: CatchXFastMapFragment) :
    (ImageExtensionImpl.Builder) -> Unit {
    override fun invoke(builder: ImageExtensionImpl.Builder) {
        builder.bitmap(
            BitmapFactory.decodeResource(
                fragment.resources,
                R.drawable.mini_ic_line_arrow
            )
        )
    }
}
