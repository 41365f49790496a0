/*
 * Sends one command for each selected nest, 500 ms apart, and marks a nest's state false when its
 * send succeeds. It then sends a final command: on failure it shows a toast, and on success it
 * posts 702 with a next-target tag.
 */
package com.telrolio.catchxblack.catchxlin.mission

import com.hjq.toast.ToastUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import kotlinx.coroutines.delay

suspend fun Cast2Mission.sendNestReleases(nestsPos: List<Int>, reachedIndex: Int) {
    for (nestPos in nestsPos) {
        Define.SendCommand(181, nestPos.toFloat(), 1f, 0f, 0f) {
            if (it) {
                Define.setNestStates(nestPos, false)
                Define.SendMainHanderMsg(606, 0, 0, null)
            }
        }
        // The delay only spaces the sends.
        delay(500)
    }
    Define.SendCommand(176, 1f, 10f, 0f, 0f) {
        if (!it) ToastUtils.show(mContext.getString(R.string.catchx_command_execution_failed))
        else {
            // For example, with 5 mission items, index 3 posts "ct_next_home" and index 1 posts
            // "ct_next_spot".
            if (reachedIndex == mMissionItems.size - 2) {
                //最后一个抛饵点
                Define.SendMainHanderMsg(702, 1, 0, "ct_next_home")
            } else {
                // 在中间 返回续航点
                Define.SendMainHanderMsg(702, 1, 0, "ct_next_spot")
            }
        }
    }
}
