package com.telrolio.catchxblack.catchxlin.mission

import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog

/**
 * ThreeCheckDialog listener for a tapped saved point: confirm makes it a task point and the third
 * button sets it as the circle centre. The dialog has already dismissed itself; t is always null.
 */
abstract class MyPointListener2 : ThreeCheckDialog.OnListener {

    open fun onCastClick(dialog: BaseDialog?, t: Any?) {}

    open fun onSetECRClick(dialog: BaseDialog?, t: Any?) {}

    open fun onRemoveClick(dialog: BaseDialog?, t: Any?) {}

    override fun onConfirm(dialog: BaseDialog) {
        onCastClick(dialog, null)
    }

    override fun onCancel(dialog: BaseDialog) {}

    override fun onDelete(dialog: BaseDialog) {
        onSetECRClick(dialog, null)
    }
}
