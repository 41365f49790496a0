/*
 * When the slide is confirmed, calls resetHome and then underMissionRtl on the fragment, in that
 * order; cancelling does nothing.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxfast.ui.dialog.SlideViewDialog

/** 滑动确认后执行 resetHome + underMissionRtl。 */
internal class ControlFragmentInitView10SlideListener(
    private val fragment: ControlFragment,
) : SlideViewDialog.OnSlideListener {

    override fun onSlideComplete(dialog: BaseDialog) {
        fragment.resetHome()
        fragment.underMissionRtl()
    }

    override fun onCancel() = Unit
}
