/*
 * Glide target that registers a loaded bitmap in the Mapbox style and caches it in the fragment's
 * spotImgMap.
 */
package com.telrolio.catchxblack.pro.ui

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.mapboxsdk.maps.Style
import com.telrolio.base.bean.PointTag

class CustomPointImageTarget(
    private val style: Style,
    private val tag: PointTag,
    private val fragment: ProMapFragmentV9
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The style and the map both use the key "custom_" plus the tag id, so any lookup must
        // build it the same way.
        style.addImage("custom_${tag.tagId}", resource)
        fragment.spotImgMap.put("custom_${tag.tagId}", resource)
    }
}
