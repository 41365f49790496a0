/*
 * Decodes the blue point drawable whose name ends with the given index into a style image bitmap,
 * resolving the resource by name at runtime.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.BitmapFactory
import com.mapbox.maps.extension.style.image.ImageExtensionImpl.Builder
import com.telrolio.droneBase.R

internal class DbPointBlueIconBuilder(
    private val fragment: CatchXFastMapFragment,
    private val index: Int
) : (Builder) -> Unit {

    override fun invoke(builder: Builder) {
        val resources = fragment.resources
        // Look up the numbered drawable by name; fall back when it is missing or the lookup fails
        val identifier = try {
            // The name is resolved in the activity's package, so the drawable has to be merged
            // into the app's resources.
            val name = fragment.resources.getIdentifier("db_point_blue_$index", "drawable", fragment.mActivity.packageName)
            // getIdentifier returns 0 when no such drawable exists; for example, index 99 with no
            // db_point_blue_99 falls back to db_point_blue_0.
            name.takeIf { it != 0 } ?: R.drawable.db_point_blue_0
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.db_point_blue_1
        }
        builder.bitmap(
            BitmapFactory.decodeResource(
                resources,
                identifier
            )
        )
    }
}
