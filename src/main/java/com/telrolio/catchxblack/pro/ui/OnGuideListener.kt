/*
 * Callback interface requiring next(); skip() has an empty default body, so implementers may leave
 * it out.
 */
package com.telrolio.catchxblack.pro.ui

// ========== 引导监听接口 ==========
interface OnGuideListener {
    fun next()
    fun skip() {}
}
