/*
 * Callback taking an error code and a message that ignores both.
 */
package com.telrolio.catchxfast.ui.fragment

internal data object PointEventMessageNoOp : (Int, String) -> Unit {
    override fun invoke(
        errorCode: Int,
        msg: String
    ) = Unit
}
