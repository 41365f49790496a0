package com.telrolio.social.bean

import java.io.Serializable

/**
 * One teaching video of a product: media is the thumbnail URL, path the video URL.
 */
data class TeachVideoBean(
    val videoId: String = "",
    val productId: String = "",
    val title: String = "",
    val media: String = "",
    val path: String = ""
) : Serializable
