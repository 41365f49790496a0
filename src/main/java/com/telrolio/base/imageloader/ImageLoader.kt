package com.telrolio.base.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.telrolio.base.imageloader.core.OnImageListener

/**
 * Loads an image into this view with Glide. [url] is anything Glide accepts (URL or path
 * string, Uri, File, drawable resource id ...).
 *
 * The screens of the different modules name the options differently, so several names are
 * accepted for the same thing:
 * - placeholder image: [placeHolder] or [placeholder] (resource id, 0 = none); [error] is shown
 *   when loading fails;
 * - rounded corners: [isRound] or [isRoundedCorners], with the radius in px given as [radius],
 *   [cornerRadius] or [roundingRadius]; rounding requested without a radius crops to a circle;
 * - [listener] hears whether the load worked.
 */
fun ImageView.loadImage(
    url: Any?,
    placeHolder: Int = 0,
    error: Int = 0,
    isRound: Boolean = false,
    radius: Int = 0,
    cornerRadius: Int = 0,
    isRoundedCorners: Boolean = false,
    roundingRadius: Int = 0,
    placeholder: Int = 0,
    listener: OnImageListener? = null
) {
    var options = RequestOptions()
    val placeholderRes = if (placeHolder != 0) placeHolder else placeholder
    if (placeholderRes != 0) options = options.placeholder(placeholderRes)
    if (error != 0) options = options.error(error)
    val cornerPx = listOf(radius, cornerRadius, roundingRadius).firstOrNull { it > 0 } ?: 0
    if (isRound || isRoundedCorners) {
        options = if (cornerPx > 0) {
            // Cropped first so the corners are cut from the filled image.
            options.transform(CenterCrop(), RoundedCorners(cornerPx))
        } else {
            options.transform(CircleCrop())
        }
    }
    val request = Glide.with(this).load(url).apply(options)
    if (listener == null) {
        request.into(this)
        return
    }
    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            listener.onFail(e?.message)
            // false: Glide still shows the error image.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            listener.onSuccess(resource)
            return false
        }
    }).into(this)
}
