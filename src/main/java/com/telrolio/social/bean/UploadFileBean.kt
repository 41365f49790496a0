package com.telrolio.social.bean

/**
 * An uploaded file (user/upload/savePicture): its URL, file name and size in bytes.
 */
data class UploadFileBean(
    val url: String = "",
    val name: String = "",
    val size: Long = 0
)
