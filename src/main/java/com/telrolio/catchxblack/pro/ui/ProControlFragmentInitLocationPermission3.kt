/*
 * A no-op callable object: calling it has no effect and returns Unit.
 */
package com.telrolio.catchxblack.pro.ui

internal object ProControlFragmentInitLocationPermission3 : () -> Unit {
    override fun invoke() = Unit
}
