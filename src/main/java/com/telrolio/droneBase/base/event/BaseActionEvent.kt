/*
 * A mutable event that carries an action kind taken from the companion constants, plus an error
 * code, a message and a request key. BaseViewModel fills it in for LOAD_FAILURE.
 */
package com.telrolio.droneBase.base.event

class BaseActionEvent(
    //动作
    var action: Int,
    //错误码
    var code: Int = 0,
    //错误信息
    var message: String? = "",
    //用来区分唯一请求
    var actionType: String = ""
) {
    /**
     * Action kinds; the fragment base's observeEvent reacts only to LOAD_FAILURE.
     */
    companion object {

        /**
         * 展示loading
         */
        const val SHOW_LOADING = 0x01

        /**
         * 加载完成
         */
        const val LOADING_COMPLETE = 0x02

        /**
         * 请求失败
         */
        const val LOAD_FAILURE = 0x03

        /**
         * 展示Toast
         */
        const val SHOW_TOAST = 0x04

        /**
         * 关闭界面
         */
        const val FINISH = 0x05

        /**
         * 网络异常
         */
        const val LOAD_NETWORK_FAILURE = 0x06

    }
}
