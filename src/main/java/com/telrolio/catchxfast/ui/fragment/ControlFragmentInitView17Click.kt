/*
 * Click handler that ignores the button and calls getHome on the shared MAVLink socket with a null
 * argument.
 */
package com.telrolio.catchxfast.ui.fragment

import android.widget.Button
import com.telrolio.catchxfast.catchxlin.Define

/** 请求 home 点。 */
internal object ControlFragmentInitView17Click : (Button) -> Unit {
    override fun invoke(it: Button) {
        Define.mavlinkTcpSocket.getHome(null)
    }
}
