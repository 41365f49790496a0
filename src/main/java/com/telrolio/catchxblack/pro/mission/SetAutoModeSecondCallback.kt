/*
 * Another do-nothing callback; invoking it has no effect at all.
 */
package com.telrolio.catchxblack.pro.mission

internal object SetAutoModeSecondCallback : () -> Unit {
    override fun invoke() {
    }
}
