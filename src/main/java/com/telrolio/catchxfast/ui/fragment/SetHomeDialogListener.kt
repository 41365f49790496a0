/*
 * Handles the set-home dialog: confirm sends the home command and then resets home, while cancel
 * only resets home.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.catchxfast.R
import kotlin.jvm.internal.Ref

class SetHomeDialogListener(private val distance: Ref.BooleanRef, private val fragment: ControlFragment): MessageDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        // When the shared flag is true, confirm only shows a toast and leaves the home state
        // untouched.
        if (distance.element) {
            fragment.toast(fragment.getString(R.string.catchx_task_beyond_distance))
        } else {
            fragment.sendHomeCommand()
            fragment.resetHome()
        }
    }

    override fun onCancel(dialog: BaseDialog) {
        fragment.resetHome()
    }
}
