package com.telrolio.catchxblack.catchxlin.mission

import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog

/**
 * ThreeCheckDialog listener for a tapped cast point: confirm is the cast action and delete removes
 * the point. The dialog has already dismissed itself when these run; t is always null here.
 */
abstract class MyPointListener1 : ThreeCheckDialog.OnListener {

    open fun onCastClick(dialog: BaseDialog?, t: Any?) {}

    open fun onSetECRClick(dialog: BaseDialog?, t: Any?) {}

    open fun onRemoveClick(dialog: BaseDialog?, t: Any?) {}

    override fun onConfirm(dialog: BaseDialog) {
        onCastClick(dialog, null)
    }

    override fun onCancel(dialog: BaseDialog) {}

    override fun onDelete(dialog: BaseDialog) {
        onRemoveClick(dialog, null)
    }
}
