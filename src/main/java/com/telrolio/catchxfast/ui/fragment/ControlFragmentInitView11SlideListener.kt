/*
 * Turns a confirmed slide into a pause or resume of the rover. btnStop's selection decides the
 * direction, `last_rover_mode` holds the mode to return to, and `setMode` is sent over the shared
 * socket. Example: unselected with `rover_mode` 10 stores 10, sends mode 5, and marks the button
 * selected on completion; the next slide sends 10 and deselects it.
 */
package com.telrolio.catchxfast.ui.fragment

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener
import com.telrolio.catchxfast.databinding.FastFragmentControlBinding
import com.telrolio.catchxfast.ui.dialog.SlideViewDialog
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.droneBase.ext.launch
import kotlinx.coroutines.delay

/**
 * 滑动确认后：按 btnStop 当前选中状态切换 rover 模式，并更新按钮状态与提示音。
 * 未选中时记下当前模式并切到模式 5；选中时恢复之前记下的模式。
 */
internal class ControlFragmentInitView11SlideListener(
    private val fragment: ControlFragment,
) : SlideViewDialog.OnSlideListener {

    override fun onSlideComplete(dialog: BaseDialog) {
        fragment.resetHome()
        // resetHome runs before this check, so it still happens while disconnected; nothing else
        // does.
        if (!fragment.catchx.isConnect) return
        val mBinding = fragment.mBinding as FastFragmentControlBinding
        var modex: Int
        var isSelect = false
        if (mBinding.btnStop.isSelect) {
            modex = fragment.catchx.last_rover_mode
            // The continue sound for modes 10 and 11 is scheduled 500 ms later, independently of
            // whether setMode succeeds.
            if (modex == 10 || modex == 11) {
                fragment.launch({
                    delay(500)
                    MiniSoundsUtils.playContinue(fragment.requireContext())
                })
            }
        } else {
            fragment.catchx.last_rover_mode = fragment.catchx.rover_mode
            modex = 5
            // isSelect is true only in the pause branch; the callback uses it both to choose the
            // sound and as the new button state.
            isSelect = true
        }
        LogUtils.dTag("wu", "mode---$modex  $isSelect")
        // btnStop changes only in onCompleted, so on error the button keeps its old state and only
        // a failure toast is shown.
        Define.mavlinkTcpSocket.setMode(modex, object : SendMavlinkListener {
            override fun onCompleted() {
                if (isSelect) {
                    MiniSoundsUtils.playPause(fragment.requireContext())
                } else {
                    Log.d("wu", "playContinue: $isSelect")
                }
                Log.d("wu", "onCompleted: $isSelect")
                (fragment.mBinding as FastFragmentControlBinding).btnStop.setState(isSelect)
            }

            override fun onError(msg: String) {
                fragment.toast(fragment.getString(R.string.catchx_command_execution_failed))
            }
        })
    }

    override fun onCancel() = Unit
}
