/*
 * Fills a style image builder with the mini_ic_mission_b drawable decoded from the fragment's
 * resources, decoding it again each time it is invoked.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl.Builder
import com.telrolio.catchxfast.R

internal class MissionBIconBuilder(
    private val fragment: CatchXFastMapFragment
): (Builder) -> Unit {

    override fun invoke(builder: Builder) {
        builder.bitmap(
            BitmapFactory.decodeResource(
                fragment.resources,
                R.drawable.mini_ic_mission_b
            )
        )
    }
}
