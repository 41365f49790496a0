package com.telrolio.base.ext

import android.os.Build

/**
 * Permissions needed to pick photos from the gallery on this Android version: the media-image
 * permission from Android 13 on, the external storage pair before.
 */
fun getStoragePermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf("android.permission.READ_MEDIA_IMAGES")
    } else {
        arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

/**
 * Property form of [getStoragePermissions].
 */
@get:JvmName("storagePermissionsValue")
val storagePermissions: Array<String>
    get() = getStoragePermissions()
