/*
 * A no-op callback object that takes no arguments and does nothing when invoked.
 */
package com.telrolio.catchxfast.ui.fragment

internal object ControlFragmentInitView9NoOp2 : () -> Unit {
    override fun invoke() = Unit
}
