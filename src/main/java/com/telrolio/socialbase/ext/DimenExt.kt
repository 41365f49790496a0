package com.telrolio.socialbase.ext

import android.content.res.Resources
import android.util.TypedValue
import com.hjq.toast.ToastUtils

/**
 * dp to px with the system display metrics, truncated like [dp]: `8.getDp()`.
 */
fun Int.getDp(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
}

/**
 * Function form of [Int.getDp]: `getDp(dp = 300)`.
 */
@JvmName("dpToPx")
fun getDp(dp: Int): Int = dp.getDp()

/**
 * Shows this text as a toast: `"Saved".toast()`.
 */
fun CharSequence.toast() {
    ToastUtils.show(this)
}

/**
 * Named-argument form: `toast(message = "...")`.
 */
fun toast(message: String) {
    ToastUtils.show(message)
}
