/*
 * A view callback that ignores the View it receives and does nothing.
 */
package com.telrolio.catchxfast.ui.fragment

import android.view.View

internal object ControlFragmentInitViewNoOp1 : (View) -> Unit {
    override fun invoke(it: View) = Unit
}
