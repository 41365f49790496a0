/*
 * Handles the hook-release slide confirmation: both completion and cancel first uncheck
 * btnReleaseHook, so the button never stays checked. On completion, cast position 1100 is sent
 * over the shared socket.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener
import com.telrolio.catchxfast.databinding.FastFragmentControlBinding
import com.telrolio.catchxfast.ui.dialog.SlideViewDialog

/** btnReleaseHook 滑动：成功 → setCastPosition(1100) 发送包；取消 → 复位 checked 状态。 */
internal class ControlFragmentInitView3SlideListener(
    private val fragment: ControlFragment,
) : SlideViewDialog.OnSlideListener {

    override fun onSlideComplete(dialog: BaseDialog) {
        (fragment.mBinding as FastFragmentControlBinding).btnReleaseHook.setChecked(false)
        // Local effects wait for the socket to report completion: clearing nest state 0, posting
        // handler message 606, and the success toast.
        Define.mavlinkTcpSocket.setCastPosition(1100, object : SendMavlinkListener {
            override fun onCompleted() {
                fragment.catchx.setNestStates(0, false)
                Define.SendMainHanderMsg(606, 0, 0, null)
                fragment.toast(fragment.getString(R.string.mini_release_hook_successfully_released))
            }
        })
    }

    override fun onCancel() {
        (fragment.mBinding as FastFragmentControlBinding).btnReleaseHook.setChecked(false)
    }
}
