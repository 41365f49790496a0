package com.telrolio.socialbase.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads an image into this view with Glide. [url] is anything Glide accepts (URL or path
 * string, Uri, File, drawable resource id ...). Placeholder and error images can be given as a
 * Drawable or a resource id (0 = none; the Drawable wins when both are set). [isCenterCrop] crops
 * to fill, [radius] > 0 rounds the corners by that many pixels.
 */
fun ImageView.loadImage(
    url: Any?,
    placeholderDrawable: Drawable? = null,
    placeholder: Int = 0,
    errorDrawable: Drawable? = null,
    error: Int = 0,
    isCenterCrop: Boolean = false,
    radius: Int = 0
) {
    var options = RequestOptions()
    options = when {
        placeholderDrawable != null -> options.placeholder(placeholderDrawable)
        placeholder != 0 -> options.placeholder(placeholder)
        else -> options
    }
    options = when {
        errorDrawable != null -> options.error(errorDrawable)
        error != 0 -> options.error(error)
        else -> options
    }
    // The crop runs before the rounding so the corners are cut from the filled image.
    options = when {
        isCenterCrop && radius > 0 -> options.transform(CenterCrop(), RoundedCorners(radius))
        isCenterCrop -> options.transform(CenterCrop())
        radius > 0 -> options.transform(RoundedCorners(radius))
        else -> options
    }
    Glide.with(this).load(url).apply(options).into(this)
}
