/*
 * Carries an integer event code; the companion defines codes one through five.
 */
package com.telrolio.catchxfast.event

/** 消息事件  */
data class MessageDataEvent(var event:Int) {
    companion object {
        const val SHOW_LEARN_DIALOG=1
        const val UPDATE_SAVE_DISTANCE=2
        const val BACK_SETTING=3
        const val GUIDE_SET_HOME_CHANGE_LEVEL =4
        const val CHANGE_CONNECT=5
    }
}
