/*
 * Glide target that, once a bitmap finishes loading, registers it in the given Mapbox style as an
 * image.
 */
package com.telrolio.catchxblack.pro.ui

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mapbox.mapboxsdk.maps.Style

class BoatMarkerImageTarget(private val style: Style) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Layers must use this exact id string to draw the bitmap.
        style.addImage("point_boat_marker_image_id", resource)
    }
}
