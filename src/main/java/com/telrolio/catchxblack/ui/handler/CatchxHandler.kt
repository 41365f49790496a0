/*
 * Dispatches main-thread messages by their what code to a weakly held CatchxHandlerInterface,
 * turning raw telemetry such as battery millivolts and speed in hundredths into display values on
 * the way. The work start and stop codes also reset shared Define state before the callback runs.
 * Compass variance reports above 0.8 start a self-rescheduling 11201 loop: its voice prompt plays
 * first after 10 s, then every 60 s, until a report at or below 0.8 removes the pending message.
 * Codes with no case of their own go to handlerExt.
 */
package com.telrolio.catchxblack.ui.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.mapbox.geojson.Point
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.enumState.WORKSTAT
import com.telrolio.catchxblack.ui.dialog.SimpleDialog
import com.telrolio.mavlink.catchxMavlink.ardupilotmega.msg_ekf_status_report
import com.telrolio.mavlink.catchxMavlink.common.msg_sys_status

import java.lang.ref.WeakReference
import java.math.RoundingMode

class CatchxHandler(activity: CatchxHandlerInterface) : Handler(Looper.getMainLooper()) {
    /**
     * Held weakly so the handler does not keep the screen alive; once it is collected, every
     * message is ignored, including 11201, which ends the voice loop.
     */
    private val catchxActivity = WeakReference(activity)
    /**
     * Set when the first EKF prompt has played and never reset, so later high-variance reports
     * schedule at 60 s instead of 10 s.
     */
    private var isPlayEkfHint = false
    /**
     * Never reset, so the EKF dialog is offered at most once for this handler's lifetime.
     */
    private var isShowEkfHint = false

    /**
     * 用于记录语音播报是否播报完成[TTSUtils.playVoice]
     */
    @Volatile
    private var isReturnVoiceover = true

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        catchxActivity.get()?.let {
            when (msg.what) {
                102 -> {
                    it.handlerConnect(msg)
                }

                108 -> {
                    it.handlerHomePosition(msg.obj as Point)
                }

                104 -> {
                    // arg2 is speed in hundredths of m/s, for example 1234 becomes "12.34m/s".
                    it.handlerBoatSatelliteSpeed(msg.arg1, String.format("%.2fm/s", msg.arg2 / 100f))
                }

                105 -> {
                    // Millivolts to volts, cut to two decimals rather than rounded: 12587 gives
                    // 12.587 and then 12.58.
                    it.handlerBoatBattery(
                        ((msg.obj as msg_sys_status).voltage_battery.toFloat() / 1000f).toDouble().toString()
                            .toBigDecimal().setScale(2, RoundingMode.DOWN).toDouble()
                    )
                }

                106 -> {
                    it.handlerBoatPosition()
                }

                //ekf状态上报
                112 -> {
                    val ekfStatusReport = msg.obj as msg_ekf_status_report
                    Log.d("handler", "handleMessage: ${ekfStatusReport.compass_variance}")
                    // A variance at or below 0.8 cancels any pending prompt, which stops the loop.
                    if (ekfStatusReport.compass_variance <= 0.8f) {
                        removeMessages(11201)
                    } else {
                        // No prompt is raised while isCompassIng is set, but the EKF bar is still
                        // refreshed below.
                        if (!Define.getIns().uavCatchx.isCompassIng) {
                            if (!isShowEkfHint) {
                                isShowEkfHint = true

                                if (!DroneParamManager.ignoreEkfPrompt) {
                                    //如果没有选择不再弹窗提示，则弹窗提示
                                    SimpleDialog.showEkfPromptDailg(it.getCatchxHandlerContext())
                                }
                                // The hasMessages check keeps at most one pending prompt, so
                                // repeated reports do not stack.
                                if (!hasMessages(11201)) {
                                    Log.d("ekf", "收到ekf,10s后语音提示")
                                    sendEmptyMessageDelayed(11201, 10000)
                                }
                            } else {
                                if (!hasMessages(11201)) {
                                    Log.d("ekf", "收到ekf,60s后语音提示")
                                    // The delay is 10 s until the first prompt has played and 60 s
                                    // after that.
                                    sendEmptyMessageDelayed(
                                        11201,
                                        if (!isPlayEkfHint) 10000 else 60_000
                                    )
                                }
                            }
                        }
                    }
                    it.handlerRefreshEkf(ekfStatusReport.compass_variance)
                }

                //ekf语音循环提示
                11201 -> {
                    // The message being handled is already off the queue, so this normally
                    // schedules the next run 60 s out. It is skipped only if a 112 report has
                    // already queued one.
                    if (!hasMessages(11201)) {
                        Log.d("ekf", "下一次循环60s后语音提示")
                        sendEmptyMessageDelayed(11201, 60_000)
                    }
                    isPlayEkfHint = true
                    TTSUtils.getInstance().playVoice(CatchXBlackApp.instance(), "boat_ekf", null)
                }

                //到点语音提示
                702 -> {
                    // A voice plays only when arg1 is 1, and other strings in obj are ignored.
                    if (msg.obj as String == "ct_arrive_point") {
                        if (msg.arg1 == 1) {
                            TTSUtils.getInstance()
                                .playVoice(CatchXBlackApp.instance(), "boat_arrive_point", null)
                        }
                    } else if (msg.obj as String == "ct_next_spot") {
                        if (msg.arg1 == 1) {
                            TTSUtils.getInstance()
                                .playVoice(CatchXBlackApp.instance(), "boat_next_spot", null)
                        }
                    }
                }

                111 -> {
                    it.handlerSetHomeEnable(msg.arg1)
                }

                501 -> {
                    // Before the screen is told, the shared flags are cleared and perseq is reset
                    // to 0 for the new job.
                    Define.getIns().isPhoneRtl = false
                    Define.usestop = false
                    Define.getIns().workstat = WORKSTAT.WORK_ING
                    Define.perseq = 0
                    it.handlerWorkStart()
                }

                502 -> {
                    Define.usestop = false
                    Define.getIns().workstat = WORKSTAT.WORK_READLY
                    it.handlerWorkStop()
                }

                503 -> {
                    it.handlerWorkFailed(msg.obj?.toString())
                }

                311 -> {
                    it.handlerWorkSendWPOk(msg.arg1)
                }

                600 -> {
                    it.handlerWorkReachWP(msg.arg1)
                }

                400 -> {
                    it.handlerWorkMissionSuccess()
                }

                300 -> {
                    it.handlerWorkMissionUpload()
                }

                310 -> {
                    it.handlerWorkMissionUploadProgress(msg.arg1)
                }

                606 -> {
                    it.handlerStateNest()
                }

                700 -> {
                    //语音播报，只播报一次
                    if (isReturnVoiceover) {
                        //记录当前是否播放了[TTSUtils.playVoice]，保证语音只播放一次
                        isReturnVoiceover = false
                        // The completion callback clears the flag, so another 700 cannot start a
                        // second prompt while this one plays; @Volatile makes the callback's write
                        // visible here.
                        TTSUtils.getInstance()
                            .playVoice(CatchXBlackApp.instance(), "boat_retuning") { _, _ ->
                                //记录语音播放结束状态
                                isReturnVoiceover = true
                            }
                    }
                    // This runs on every 700, even when the voice is skipped.
                    it.handlerBoatReturn()
                }

                505 -> {
                    it.handlerSetFail(msg.obj as String)
                }

                else -> {
                    // Any code not matched above, including new ones, ends up here.
                    it.handlerExt(msg)
                }
            }
        }
    }
}
