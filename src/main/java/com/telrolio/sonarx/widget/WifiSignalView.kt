/*
 * An image view whose drawable level shows Wi-Fi strength: level 0 means disconnected, and levels
 * 1 to 4 come from the current RSSI. The caller decides when to call refreshWifi and when to call
 * disConnected.
 */
package com.telrolio.sonarx.widget

import android.content.Context
import android.net.wifi.WifiManager
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.telrolio.sonarx.R

class WifiSignalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.sonar_ic_level_wifi)
        disConnected()
    }

    fun refreshWifi() {
        // Reads the signal strength again on each call; nothing is tracked between calls.
        setImageLevel(getWifiRssi())
    }

    fun disConnected() {
        setImageLevel(0)
    }

    /**
     * Uses the same bands as OtherUtil.getWifiRssi, so it never returns 0 and level 0 is left only
     * for disConnected.
     */
    private fun getWifiRssi(): Int {
        val wifi =   context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val rssi: Int = wifi.connectionInfo.rssi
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
