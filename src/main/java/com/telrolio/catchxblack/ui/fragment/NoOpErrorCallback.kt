/*
 * Error callback that discards the code and message.
 */
package com.telrolio.catchxblack.ui.fragment

object NoOpErrorCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        // do nothing
    }
}
