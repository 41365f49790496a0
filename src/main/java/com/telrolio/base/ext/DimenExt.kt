package com.telrolio.base.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px with the system display metrics, truncated toward zero: `8.dp`, `(-8).dp`.
 */
@get:JvmName("intDp")
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Same as [dp]: `12.getDp()`.
 */
@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp

/**
 * Function form of [dp]: `getDp(300)`, `getDp(dp = 300)`.
 */
fun getDp(dp: Int): Int = dp.dp

/**
 * sp to px (scaled by the system font size too), for Paint text sizes: `getSp(12)`.
 */
fun getSp(sp: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics
)
