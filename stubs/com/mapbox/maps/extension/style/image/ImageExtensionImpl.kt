// Stand-in for Mapbox Maps SDK v10: the SDK is not served by Maven Central and its native renderer
// cannot be rebuilt, so the map types are plain Kotlin classes that keep what the app sets.
package com.mapbox.maps.extension.style.image

import android.graphics.Bitmap

/**
 * An image to add to a style under an id, so that layers can name it (iconImage, linePattern).
 */
class ImageExtensionImpl private constructor(builder: Builder) {
    val imageId: String = builder.imageId
    val bitmap: Bitmap? = builder.bitmap

    /** Collects the id and the bitmap of a style image. */
    class Builder(val imageId: String) {
        internal var bitmap: Bitmap? = null

        fun bitmap(bitmap: Bitmap): Builder = apply { this.bitmap = bitmap }

        fun build(): ImageExtensionImpl = ImageExtensionImpl(this)
    }
}

/**
 * Creates a style image; the block gives its bitmap.
 */
fun image(imageId: String, block: ImageExtensionImpl.Builder.() -> Unit): ImageExtensionImpl =
    ImageExtensionImpl.Builder(imageId).apply(block).build()
