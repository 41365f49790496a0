package com.telrolio.droneBase.utils

import com.telrolio.droneBase.R
import java.util.Locale

/**
 * Small helpers shared by the boat screens and their logs.
 */
object CommonUtil {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on: 75 gives "01:15", 3725 gives "1:02:05".
     * Negative values count as 0.
     */
    @JvmStatic
    fun formatTimeS(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) {
            String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        } else {
            String.format(Locale.US, "%02d:%02d", m, sec)
        }
    }

    @JvmStatic
    fun formatTimeS(seconds: Int): String = formatTimeS(seconds.toLong())

    /**
     * Battery icon (0..4 bars) for a pack voltage. deviceType 23 (catchx_mini) is a 2S pack
     * (6.8 V empty .. 8.4 V full); 21/22 (catchx_black, catchx_pro) and others are 3S
     * (10.2 V .. 12.6 V). A negative voltage (no reading) gives the empty icon.
     */
    @JvmStatic
    fun getBatteryDrawable(deviceType: Int, voltage: Double): Int {
        val (empty, full) = if (deviceType == 23) 6.8 to 8.4 else 10.2 to 12.6
        if (voltage < 0) return R.drawable.catchx_black_ic_battery_0
        val level = (voltage - empty) / (full - empty)
        return when {
            level > 0.75 -> R.drawable.catchx_black_ic_battery_4
            level > 0.5 -> R.drawable.catchx_black_ic_battery_3
            level > 0.25 -> R.drawable.catchx_black_ic_battery_2
            level > 0 -> R.drawable.catchx_black_ic_battery_1
            else -> R.drawable.catchx_black_ic_battery_0
        }
    }
}
