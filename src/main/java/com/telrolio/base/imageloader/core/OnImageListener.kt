package com.telrolio.base.imageloader.core

import android.graphics.drawable.Drawable

/**
 * Result of one image load: the loaded drawable, or the failure's message.
 */
interface OnImageListener {
    fun onSuccess(pDrawable: Drawable?)

    fun onFail(msg: String?)
}
