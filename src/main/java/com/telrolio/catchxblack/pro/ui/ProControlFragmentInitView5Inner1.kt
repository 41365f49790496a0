/*
 * Slide listener that toggles the stop state with a set-mode command. When not stopped, it saves
 * the current rover_mode and requests mode 5. When stopped, it requests the saved mode back. The
 * result is handled on the UI thread.
 */
package com.telrolio.catchxblack.pro.ui

import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.ack.AckState
import com.telrolio.droneBase.ui.dialog.SlideDialog

internal class ProControlFragmentInitView5Inner1(private val fragment: ProControlFragment) :
    SlideDialog.OnSlideListener {
    override fun onSlideComplete(dialog: BaseDialog) {
        fragment.resetHome()
        // When the vehicle is disconnected, it returns silently with no toast, although resetHome
        // has already run.
        if (!Define.uavConnected) return
        if (Define.mavlinkTcpSocket.timerMavlink != null && Define.mavlinkTcpSocket.timerMavlink.state == AckState.NNORMAL){
            fragment.toast(fragment.getString(R.string.catchx_command_wait))
        }else {

            var mode: Int
            val isTrue: Boolean
            // Example: with usestop false and rover_mode 3, it saves 3 and sends mode 5 with
            // isTrue true. After that succeeds, the next slide sends mode 3 with isTrue false.
            if (Define.usestop) {
                mode = Define.pre_rover_mode
                isTrue = false
            } else {
                Define.pre_rover_mode = Define.getIns().rover_mode
                mode = 5
                isTrue = true
            }
            LogUtils.dTag("wu", "mode---" + mode)
            // 176: set mode command, param1 1: custom mode enabled
            Define.SendCommand(
                176,
                1f,
                mode.toFloat(), 0f, 0f
            ) { aBoolean ->
                fragment.mActivity.runOnUiThread {
                    // usestop changes only on success, so a failed command leaves both the flag
                    // and the stop button unchanged.
                    if (aBoolean) {
                        Define.usestop = isTrue
                        if (Define.usestop) {
                            fragment.mBinding.btnStop.setState(true)
                        } else {
                            fragment.mBinding.btnStop.setState(false)

                        }

                    } else {
                        Define.SendMainHanderMsg(
                            505,
                            0,
                            0,
                            fragment.resources.getString(R.string.catchx_command_execution_failed)
                        )

                    }

                    // This runs regardless of the command result. An active mission, or no mission
                    // at all, keeps the set-home button disabled.
                    if (fragment.missionIsWorking) {
                        fragment.mBinding.btnSetHome.setState(false)
                        fragment.mBinding.btnSetHome.isEnabled = false
                    } else if (fragment.mShared.mission.value == null) {
                        fragment.mBinding.btnSetHome.isEnabled = false
                    }

                }
            }

        }
    }
}
