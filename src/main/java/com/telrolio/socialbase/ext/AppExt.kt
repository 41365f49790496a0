/*
 * Converts dp and sp values to pixels using the system display metrics, wraps ToastUtils for text
 * or resource toasts, and adds a Context extension that starts an Activity from its class.
 */
package com.telrolio.socialbase.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import com.hjq.toast.ToastUtils

val Float.dp: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(), Resources.getSystem().displayMetrics
        )
    }

val Int.dp: Int
    get() {
        // The float result is truncated toward zero by toInt, so at density 1.5 a value of 1.dp
        // becomes 1 pixel, not 2.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }

val Float.sp: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(), Resources.getSystem().displayMetrics
        )
    }

val Int.sp: Int
    get() {
        // Sp scaling also follows the system font scale, not only density.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }
/**
 * 吐司展示
 * @param msg 字符串
 */

fun toast(msg: CharSequence) {
    ToastUtils.show(msg)
}

fun toast(resId: Int) {
    ToastUtils.show(resId)
}

/**
 * 简化activity跳转方法
 * @param clazz 跳转目标activity
 */
fun Context.startActivity(clazz: Class<out Activity>) {
    startActivity(Intent(this,clazz))
}
