/*
 * This callback posts message 503 to the main handler with both int arguments set to zero.
 */
package com.telrolio.catchxblack.pro.mission

import com.telrolio.catchxblack.catchxlin.Define

internal object StartMissionAckAction : () -> Unit {
    override fun invoke() {
        Define.SendMainHanderMsg(503, 0, 0)
    }
}
