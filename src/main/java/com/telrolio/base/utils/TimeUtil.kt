package com.telrolio.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time texts shown with spots and logs.
 */
object TimeUtil {

    /**
     * Epoch milliseconds as the local date and time a spot was created, "yyyy-MM-dd HH:mm".
     */
    @JvmStatic
    fun formatPostTime(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
}
