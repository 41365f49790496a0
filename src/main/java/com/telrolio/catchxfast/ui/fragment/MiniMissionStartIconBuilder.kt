/*
 * Decodes the mission start drawable for the given locale into a style image bitmap, choosing a
 * Chinese, French or default variant.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl.Builder
import com.telrolio.catchxfast.R
import java.util.Locale

internal class MiniMissionStartIconBuilder(
    private val fragment: CatchXFastMapFragment,
    private val locale: Locale,
): (Builder) -> Unit {

    override fun invoke(builder: Builder) {
        builder.bitmap(
            BitmapFactory.decodeResource(
                fragment.resources,
                when (locale.language) {
                    // Only the language is compared, so any zh locale such as zh-TW gets the zh
                    // drawable, fr-CA gets fr, and anything else gets the default.
                    Locale.CHINA.language -> R.drawable.mini_ic_mission_start_zh
                    Locale.FRANCE.language -> R.drawable.mini_ic_mission_start_fr
                    else -> R.drawable.mini_ic_mission_start
                }
            )
        )
    }
}
