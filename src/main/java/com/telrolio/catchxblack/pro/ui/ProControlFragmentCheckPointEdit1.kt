/*
 * A no-op callable object: invoking it does nothing and returns Unit.
 */
package com.telrolio.catchxblack.pro.ui

internal object ProControlFragmentCheckPointEdit1 : () -> Unit {
    override fun invoke() = Unit
}
