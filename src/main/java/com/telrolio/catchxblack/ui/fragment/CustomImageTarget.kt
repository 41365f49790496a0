/*
 * Glide target that adds the loaded bitmap to the map style and the fragment's image cache under
 * "custom_" plus the tag id, then sets the fragment's selected feature on the selection source so
 * it can use that image.
 */
package com.telrolio.catchxblack.ui.fragment

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class CustomImageTarget(
    private val fragment: CatchXBlackMapFragment,
    private val tagId: String,
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 保存图片进行后续使用
        fragment.mMapboxMap.style?.addImage("custom_$tagId", resource)
        fragment.spotImgMap["custom_$tagId"] = resource

        fragment.mMapboxMap.style?.getSourceAs<GeoJsonSource>("point_select_source_id")?.apply {
            // The selected feature must be set before this image finishes loading.
            feature(fragment.mSelectFeature!!)
        }
    }
}
