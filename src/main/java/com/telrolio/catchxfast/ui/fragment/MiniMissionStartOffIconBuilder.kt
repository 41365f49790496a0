/*
 * Decodes the mission start off drawable for the given locale into a style image bitmap, choosing
 * a Chinese, French or default variant.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl.Builder
import com.telrolio.catchxfast.R
import java.util.Locale

internal class MiniMissionStartOffIconBuilder(
    private val fragment: CatchXFastMapFragment,
    private val locale: Locale,
) : (Builder) -> Unit {

    override fun invoke(builder: Builder) {
        builder.bitmap(
            BitmapFactory.decodeResource(
                fragment.resources,
                when (locale.language) {
                    // Only the language is compared, so zh-TW also maps to the zh drawable and
                    // fr-CA to fr, while every other language gets the default image.
                    Locale.CHINA.language -> R.drawable.mini_ic_mission_start_off_zh
                    Locale.FRANCE.language -> R.drawable.mini_ic_mission_start_off_fr
                    else -> R.drawable.mini_ic_mission_start_off
                }
            )
        )
    }
}
