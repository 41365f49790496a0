/*
 * Shows any add-points-to-map message as a toast, ignoring the code argument.
 */
package com.telrolio.social.ui.map

import com.telrolio.socialbase.ext.toast

/**
 * 添加点位到地图时的消息回调：以 toast 显示消息。
 */
internal object AddPoints2MapMessageHandler : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        msg.toast()
    }
}
