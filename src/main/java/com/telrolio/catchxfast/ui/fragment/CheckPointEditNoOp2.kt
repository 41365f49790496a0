/*
 * Empty no-argument callback; invoking it has no effect.
 */
package com.telrolio.catchxfast.ui.fragment

private data object CheckPointEditNoOp2 : () -> Unit {
    override fun invoke() = Unit
}
