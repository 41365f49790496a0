/*
 * Stateless completion listener for MAVLink sends that logs under the tag "light", so any instance
 * behaves the same.
 */
package com.telrolio.catchxfast.ui.fragment

import android.util.Log
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener

/** Mavlink 发送完成回调：仅打一行日志。 */
internal class ControlFragmentInitView5MavlinkListener : SendMavlinkListener {
    override fun onCompleted() {
        Log.d("light", "onCompleted: ")
    }
}
