/*
 * Makes the same main-handler post as StartMissionAckAction: message 503 with both int arguments
 * zero.
 */
package com.telrolio.catchxblack.pro.mission

import com.telrolio.catchxblack.catchxlin.Define

internal object StartMissionRetryAckAction : () -> Unit {
    override fun invoke() {
        Define.SendMainHanderMsg(503, 0, 0)
    }
}
