/*
 * Gives a style image builder the catchx_flying mipmap, decoded as a bitmap through the fragment's
 * resources.
 */
package com.telrolio.catchxblack.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl
import com.telrolio.catchxblack.R

internal class InitSymbolLayerFlyingImage(
    private val fragment: CatchXBlackMapFragment
) : (ImageExtensionImpl.Builder) -> Unit {
    override fun invoke(image: ImageExtensionImpl.Builder) {
        // Decoding runs on every invoke, so each call makes a new bitmap.
        val bitmap = BitmapFactory.decodeResource(fragment.resources, R.mipmap.catchx_flying)
        image.bitmap(bitmap)
    }
}
