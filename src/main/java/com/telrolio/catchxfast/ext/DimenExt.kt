package com.telrolio.catchxfast.ext

/**
 * Property form of [getDp]: `20.dp` is 20 dp in px (system display metrics, truncated for Int).
 */
val Int.dp: Int
    get() = this.getDp()

val Float.dp: Float
    get() = this.getDp()

/**
 * Function form of [getDp]: `getDp(550)`.
 */
@JvmName("dpToPx")
fun getDp(dp: Int): Int = dp.getDp()
