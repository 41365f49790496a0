/*
 * Slide-to-confirm listener for the return action. It always calls resetHome first. If a MAVLink
 * ack timer is still in NNORMAL state, it drops the timer and shows a wait toast. Otherwise it
 * clears the stop flag, resets the stop button and calls underMissionRtl(true).
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.base.dialog.BaseDialog
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.ack.AckState
import com.telrolio.droneBase.ui.dialog.SlideDialog

/**
 *返航
 */
class ProControlFragmentInitView4Inner1 (private val fragment: ProControlFragment) :
    SlideDialog.OnSlideListener {
        override fun onSlideComplete(dialog: BaseDialog) {
            fragment.resetHome()
            if (Define.mavlinkTcpSocket.timerMavlink != null&& Define.mavlinkTcpSocket.timerMavlink.state ==AckState.NNORMAL){
                // Once the timer is nulled, a later slide takes the else branch unless a new timer
                // has been set.
                Define.mavlinkTcpSocket.timerMavlink =null
                fragment.toast(fragment.getString(R.string.catchx_command_wait))
            } else {
                Define.usestop = false
                fragment.mBinding.btnStop.setState(false)
                fragment.underMissionRtl(true)
            }
        }
    }
