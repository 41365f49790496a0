/*
 * Returns a new SimpleDateFormat with the pattern yyyyMMdd_HHmm on every call, using the device's
 * default locale.
 */
package com.telrolio.catchxblack.pro.ui

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
internal object ProControlFragmentLogDateFormat : () -> SimpleDateFormat{
    override fun invoke() = SimpleDateFormat("yyyyMMdd_HHmm")
}
