/*
 * Glide target that adds the loaded bitmap to the current map style under the given label and
 * caches it in the fragment's spot image map.
 */
package com.telrolio.catchxfast.ui.fragment

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class AddPointImageTarget(
    private val fragment: CatchXFastMapFragment,
    private val label: String
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.mMapboxMap.style?.addImage(label, resource)
        fragment.spotImgMap[label] = resource
    }
}
