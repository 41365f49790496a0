/*
 * Handles the two outcomes of a start-mission slider. sliderFail only dismisses the dialog.
 * sliderSuccess checks the connection, any pending NNORMAL ack timer and a non-null mission, then
 * calls createMission. It then chains two asynchronous steps: writing WP_SPEED, then sending
 * command 176 with mode 5. Only when both succeed does it call clearMission on the socket and post
 * message 300. Every failure path dismisses the dialog and posts message 503 with a reason string.
 */
package com.telrolio.catchxblack.pro.ui

import android.app.Dialog
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.ack.AckState
import com.telrolio.catchxblack.pro.mission.ProMappingMission
import com.telrolio.catchxblack.pro.mission.ProMultiMission
import com.telrolio.catchxblack.pro.mission.ProRegionMission
import com.telrolio.droneBase.mission.BaseMissionInterface

internal class ProControlFragmentInitView8Inner1(private val fragment: ProControlFragment,private val mission: BaseMissionInterface?) {
    fun sliderFail(dialog: Dialog?) {
        dialog?.dismiss()
    }

    fun sliderSuccess(dialog: Dialog?) {
        if (!Define.uavConnected){
            dialog?.dismiss()
            fragment.toast(fragment.getString(R.string.catchx_connect_device))
            return
        }
        // The pending timer is nulled so that a later attempt is not blocked by it. This attempt
        // still ends with only a wait toast.
        if(Define.mavlinkTcpSocket.timerMavlink != null&&Define.mavlinkTcpSocket.timerMavlink.state ==AckState.NNORMAL){
            dialog?.dismiss()
            Define.mavlinkTcpSocket.timerMavlink =null
            fragment.toast(fragment.getString(R.string.catchx_command_wait))
        }else{

            if (mission == null) {
                dialog?.dismiss()
                Define.SendMainHanderMsg(503,0, 0, fragment.resources.getString(R.string.catchx_task_init_failed))
                return
            }
            if (mission.createMission()) {
                var speed = 1F
                // Region, multi and mapping missions write 0.6 to WP_SPEED. Every other mission
                // type writes 1.
                if (mission is ProRegionMission || mission is ProMultiMission || mission is ProMappingMission){
                    speed = 0.6f
                }
                // The dialog stays open until the parameter write, and then the mode change,
                // report back. Each callback branch dismisses it.
                Define.mavlinkTcpSocket.setCatchxDistanceParameter("WP_SPEED",speed) {

                    if (it) {
                        // 176: set mode command, param1 1: custom mode enabled
                        Define.SendCommand(
                            176,
                            1f,
                            5F, 0f, 0f
                        ) {
                            if (it) {
                                Define.mavlinkTcpSocket.clearMission()
                                Define.SendMainHanderMsg(300,0, 0)
                            } else {
                                Define.SendMainHanderMsg(503,0, 0, fragment.resources.getString(R.string.catchx_switch_mode_failed))
                            }
                            dialog?.dismiss()
                        }
                    } else {
                        dialog?.dismiss()
                        Define.SendMainHanderMsg(503,0, 0, fragment.resources.getString(R.string.catchx_task_init_failed))
                    }

                }
            }else{
                dialog?.dismiss()
                Define.SendMainHanderMsg(503,0, 0, fragment.resources.getString(R.string.catchx_task_init_failed))
            }
        }

    }
}
