/*
 * Glide target that adds the loaded bitmap to the map style under "custom_" plus the tag id,
 * caches it under that same key, then sets the selected feature on the selection source again.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

internal class CustomImageTarget(
    private val fragment: CatchXFastMapFragment,
    private val tagId: String
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        fragment.mMapboxMap.style?.addImage("custom_$tagId", resource)
        fragment.spotImgMap["custom_$tagId"] = resource
        // mSelectFeature must be non-null by the time the image loads, since the !! throws
        // otherwise.
        fragment.mMapboxMap.style?.getSourceAs<GeoJsonSource>("point_select_source_id")
            ?.feature(fragment.mSelectFeature!!)
    }
}
