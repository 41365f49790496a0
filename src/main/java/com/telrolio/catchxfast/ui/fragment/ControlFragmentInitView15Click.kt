/*
 * Click handler that ignores the clicked button and sends a MAVLink command built from 31000 over
 * the shared TCP socket.
 */
package com.telrolio.catchxfast.ui.fragment

import android.widget.Button
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.connect.MavlinkUtils

/** 发送 31000 自定义命令。 */
internal object ControlFragmentInitView15Click : (Button) -> Unit {
    override fun invoke(it: Button) {
        Define.mavlinkTcpSocket.sendMavMsg(MavlinkUtils.createCommand(31000))
    }
}
