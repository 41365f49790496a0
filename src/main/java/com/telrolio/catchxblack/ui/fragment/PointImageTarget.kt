/*
 * Glide target for point style images: each bitmap goes to the map style and the fragment's cache,
 * both keyed by its label.
 */
package com.telrolio.catchxblack.ui.fragment

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 打点样式图片加载
 */
class PointImageTarget(
    private val fragment: CatchXBlackMapFragment,
    private val label: String,
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The style is nullable, so with no loaded style only the cache gets the bitmap.
        fragment.mMapboxMap.style?.addImage(label, resource)
        fragment.spotImgMap[label] = resource
    }
}
