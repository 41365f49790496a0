/*
 * Handles the result of a sent MAVLink command. On completion it shows a task-finished toast and
 * plays the return-to-home sound. On error it shows a fixed failure toast and does not use the
 * message.
 */
package com.telrolio.catchxfast.ui.fragment

import com.hjq.toast.ToastUtils
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener
import com.telrolio.catchxfast.utils.MiniSoundsUtils

class WorkReachWpListener(private val fragment: CatchXFastMapFragment) : SendMavlinkListener {
    override fun onCompleted() {
        ToastUtils.show(fragment.getString(R.string.catchx_task_finish))
        MiniSoundsUtils.playReturnToHome(fragment.requireContext())
    }

    override fun onError(msg: String) {
        fragment.toast(fragment.getString(R.string.catchx_command_execution_failed))
    }
}
