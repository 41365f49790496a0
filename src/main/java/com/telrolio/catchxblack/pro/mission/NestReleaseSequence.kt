/*
 * Releases each selected nest in order, then asks the mission to go into auto mode and posts which
 * stop comes next.
 */
package com.telrolio.catchxblack.pro.mission

import com.hjq.toast.ToastUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import kotlinx.coroutines.delay

internal class NestReleaseSequence internal constructor(
    private val nestsPos: List<Int>,
    private val mission: ProCast2Mission,
    private val reachedIndex: Int,
) {
    suspend fun run() {
        nestsPos.forEach {
            Define.SendCommand(181, it.toFloat(), 1f, 0f, 0f) {}
            // Each nest waits 500 ms before its state is cleared, so three nests take at least 1.5
            // s before auto mode is requested.
            delay(500)
            Define.setNestStates(it, false)
        }
        Define.SendMainHanderMsg(606, 0, 0, null)

        mission.setAutoMode({
            // Index size - 2 is the item just before the last one: with 6 items, reaching index 4
            // posts the home message, and any other index posts the next-spot message.
            if (reachedIndex == mission.mMissionItems.size - 2) {
                Define.SendMainHanderMsg(702, 1, 0, "ct_next_home")
            } else {
                Define.SendMainHanderMsg(702, 1, 0, "ct_next_spot")
            }
        }) {
            ToastUtils.show(mission.mContext.getString(R.string.catchx_command_execution_failed))
        }
    }
}
