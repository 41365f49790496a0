/*
 * Turns the RSSI of the current Wi-Fi connection into a signal level from 1 to 4, using fixed dBm
 * bands.
 */
package com.telrolio.sonarx.utils

import android.content.Context
import android.net.wifi.WifiManager

object OtherUtil {
    /**
     * 获取Wifi信号
     */
    @JvmStatic
    fun getWifiRssi(mContext: Context): Int {
        val wifi =  mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val rssi: Int = wifi.connectionInfo.rssi
        // Bands are open at both ends, so exactly -50, -70 or -80, or any value of 0 or more,
        // falls to 1; for example, -60 gives 3.
        return if (rssi > -50 && rssi < 0) { //最强
            4
        } else if (rssi > -70 && rssi < -50) { //较强
            3
        } else if (rssi > -80 && rssi < -70) { //较弱
            2
        } else  //微弱
            1
    }
}
