/*
 * Routes messages that arrive on the main looper to the registered MavlinkMessageListener objects.
 * It switches on msg.what and unpacks arg1, arg2 or obj into typed callback arguments. The
 * activity is held weakly, and each message is dropped once the activity is gone. Two paths keep
 * state across messages: EKF readings drive a prompt dialog and a self-rescheduling 11201 voice
 * reminder, and battery voltages feed a debounced counter that fires handlerBoatLowBattery.
 * Listeners are called in registration order.
 */
package com.telrolio.catchxfast.ui.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.mapbox.geojson.Point
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.mission.MissionChangeReasonType
import com.telrolio.catchxfast.ui.activity.CatchtxFastActivity
import com.telrolio.catchxfast.ui.dialog.SimpleDialog
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import com.telrolio.mavlink.catchxMavlink.common.msg_raw_imu
import com.telrolio.mavlink.catchxMavlink.common.msg_sys_status
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode

// 使用弱引用持有 Activity
class CatchxHandler2(activity: CatchtxFastActivity) : Handler(Looper.getMainLooper()) {
    @Volatile
    private var isReturnVoiceover = true
    /**
     * Every dispatch branch iterates this list directly, so adding or removing a listener from
     * inside a callback throws ConcurrentModificationException. Duplicates are kept, and each copy
     * is called.
     */
    private val mMavlinkMessageListeners: ArrayList<MavlinkMessageListener> = ArrayList()
    private val mCatchxFastActivity: WeakReference<CatchtxFastActivity>

    init {
        mCatchxFastActivity = WeakReference(activity)
    }

    fun registerMavlinkMessage(mavlinkMessageListener: MavlinkMessageListener) {
        mMavlinkMessageListeners.add(mavlinkMessageListener)
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener registered twice needs
     * two calls.
     */
    fun unRegisterMavLinkMessage(mavlinkMessageListener: MavlinkMessageListener) {
        mMavlinkMessageListeners.remove(mavlinkMessageListener)
    }

    fun clearAllListener() {
        mMavlinkMessageListeners.clear()
    }

    /**
     * 主要用于UI更新
     * @param msg The Message to process. Message must not be null.
     */

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Because the weak reference is checked before the switch, queued messages are discarded
        // once the activity is collected. This includes a pending 11201 reminder, which also ends
        // that loop because it re-posts itself only from inside this method.
        val activity: CatchtxFastActivity? = mCatchxFastActivity.get() // 检查 Activity 是否存在
        if (activity == null) {
            return // Activity 不存在时，不处理消息
        }
        when (msg.what) {
            101 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerHeartbeat(msg)
                }
            }

            102 -> {
                Log.d("TAG-->", "handlerConnect: UIMSG_CONNECT")
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerConnect(msg.arg1 == 1)
                }
            }

            108 -> {
                val homePoint = msg.obj as Point
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerHomePosition(homePoint)
                }
            }

            300 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerWorkMissionUpload()
                }
            }

            400 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerWorkMissionSuccess()
                }
            }

            600 -> {
                val perseq = msg.arg1
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerWorkReachWP(msg.arg1)
                }
                //记录当前的航点
                Define.perseq = perseq
            }

            700 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerBoatReturn()
                }
            }

            // Each run of the voice reminder re-posts itself 60 s later unless one is already
            // queued. It therefore keeps repeating until a 112 reading of 0.8 or less removes it.
            11201 -> {
                if (!hasMessages(11201)) {
                    Log.d("ekf", "下一次循环60s后语音提示")
                    sendEmptyMessageDelayed(11201, 60000)
                }
                isPlayEkfHint = true
                MiniSoundsUtils.playEkf(activity)
            }

            111 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerSetHomeEnable(msg.arg1)
                }
            }

            112 -> {
                // obj must be a boxed Float, otherwise the cast throws before any listener is
                // called.
                val ekf = msg.obj as Float
                // For example, 0.8 cancels any queued reminder, while 0.81 takes the prompt path.
                if (ekf <= 0.8f) {
                    removeMessages(11201)
                } else {
                    //判断当前是否是校准罗盘中,如果是则不弹
                    val isCompassIng = Define.getIns().uavCatchx.isCompassIng
                    if (!isCompassIng) {
                        // The first high reading shows the dialog, unless ignored, and queues the
                        // voice after 10 s. Later high readings only make sure a reminder is
                        // queued: after 10 s if the voice has never played, otherwise after 60 s.
                        if (!isShowEkfHint) {
                            isShowEkfHint = true
                            //ekf 过高，提示用户进行ekf校准.如果不忽略的话
                            if (!DroneParamManager.ignoreEkfPrompt) {
                                SimpleDialog.showEkfPromptDailg(activity)
                            }
                            if (!hasMessages(11201)) {
                                Log.d("ekf", "收到ekf,10s后语音提示")
                                sendEmptyMessageDelayed(11201, 10000)
                            }
                        } else {
                            if (!hasMessages(11201)) {
                                Log.d("ekf", "收到ekf,60s后语音提示")
                                sendEmptyMessageDelayed(11201, (if (!isPlayEkfHint) 10000 else 60000).toLong())
                            }
                        }
                    }
                }
                // Listeners get every reading, including those skipped above during compass
                // calibration.
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerRefreshEkf(ekf)
                }
            }

            310 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerWorkMissionUploadProgress(msg.arg1, msg.arg2)
                }
            }

            311 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerWorkSendWPOk(msg.arg1)
                }
            }

            615 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerRemoteSysData()
                }
            }

            616 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerMissionItemReached(msg.arg1)
                }
            }

            104 -> {
                val satellite: Int = msg.arg1
                // arg2 carries the speed in hundredths, so 256 becomes "2.56m/s".
                val spee = String.format("%.2fm/s", (msg.arg2 / 100.0f))
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerBoatSatelliteSpeed(satellite, spee)
                }
            }

            105 -> {
                val msgSysStatus = msg.obj as msg_sys_status
                // voltage_battery is in millivolts. For example, 12345 gives 12.345. Going through
                // the string form keeps the decimal digits exact, and HALF_UP rounds the value to
                // 12.35.
                val battery = (msgSysStatus.voltage_battery / 1000.00).toDouble()
                val decimal = BigDecimal(battery.toString())
                val bigDecimal = decimal.setScale(2, RoundingMode.HALF_UP)
                val batteryDouble = bigDecimal.toDouble()
                // checkBattery runs first, so a low-battery callback reaches listeners before
                // handlerBoatBattery for the same message.
                checkBattery(batteryDouble)
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerBoatBattery(batteryDouble)
                }
            }

            106 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerBoatPosition()
                }
            }

            605 -> {
                val msgSensorS: msg_raw_imu = msg.obj as msg_raw_imu
                val iYaw: Int = msgSensorS.xgyro
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerCompass(iYaw)
                }
            }

            606 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerStateNest()
                }
            }

            607 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerControlMissionPoint(msg.arg1)
                }
            }

            608 -> {
                for (listener in mMavlinkMessageListeners) {
                    val item: msg_mission_item_int = msg.obj as msg_mission_item_int
                    listener.handlerBoatMissionPoint(item)
                }
            }

            609 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerBoatStartMission()
                }
            }

            610 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerBoatStartRtl()
                }
            }

            611 -> {
                for (listener in mMavlinkMessageListeners) {
                    listener.handlerBoatMarkerPoint()
                }
            }

            612 -> {
                for (listener in mMavlinkMessageListeners) {
                    val mode = msg.arg1
                    listener.handlerBoatMode(mode)
                }
            }

            613 -> {
                for (listener in mMavlinkMessageListeners) {
                    val type = msg.obj as MissionChangeReasonType
                    listener.handlerMissionChange(type)
                }
            }
        }


    }

    /**
     * This class only ever sets it to true, so the EKF dialog appears at most once per handler
     * instance.
     */
    private var isShowEkfHint // 是否显示过ekf提示对话框
            = false
    /**
     * Set by the first reminder run. Once it is true, later high readings queue the reminder after
     * 60 s instead of 10 s.
     */
    private var isPlayEkfHint // 是否播放过该语音
            = false

    //低电量返航相关 vars

    private var batteryIsLowReturn = false

    /**
     * Counts low readings spaced more than 1 s apart. It resets on any reading above the threshold
     * and whenever it reaches 5.
     */
    private var batteryLowVoltageCount = 0


    /**
     * Time of the last counted low reading. It gates counting to at most once per second.
     */
    private var batteryLowLastCheckTime = 0L

    /**
     * Time of the last low-battery callback. Starting at 0 lets the first trigger pass the 300 s
     * cooldown.
     */
    private var batteryLowRtlTime = 0L

    /**
     * Debounces low voltage before telling listeners. The voltage must stay at or below
     * DroneParamManager.lowBattery for five readings, each more than 1 s after the previously
     * counted one, and no trigger follows within 300 s of the previous one.
     */
    private fun checkBattery(battery: Double) {
        if (battery <= DroneParamManager.lowBattery) {
            Log.d("TAG", "showBattery: 1")
            //上次触发低电量返航后300s以内不再触发
            if (batteryLowRtlTime + 300 * 1000 > System.currentTimeMillis()) return

            // With telemetry at 10 Hz, counted readings land about 1.1 s apart, so the fifth is
            // counted roughly 4.4 s after the first.
            if (System.currentTimeMillis() > batteryLowLastCheckTime + 1 * 1000) {
                Log.d("TAG", "showBattery: 2")
                batteryLowLastCheckTime = System.currentTimeMillis()
                batteryLowVoltageCount += 1
                // When rover_mode is 11, the count still resets but batteryLowRtlTime is left
                // unchanged. Another five counted readings therefore re-check without waiting for
                // the cooldown.
                if (batteryLowVoltageCount >= 5) {
                    Log.d("TAG", "showBattery: 3")
                    batteryIsLowReturn = true
                    batteryLowVoltageCount = 0
                    //返航中不用触发
                    if (Define.getIns().uavCatchx.rover_mode != 11) {
                        Log.d("TAG", "showBattery: 4 触发低电量返航")
                        for (listener in mMavlinkMessageListeners)
                            listener.handlerBoatLowBattery(battery)
                        // Starts the 300 s window during which low readings are ignored entirely.
                        batteryLowRtlTime = System.currentTimeMillis()
                    }
                }
            }

        } else {
            // 当前电池已经大于返航电压，不用返航
            batteryIsLowReturn = false
            // A single reading above the threshold restarts the count, so the five low readings
            // must not be interrupted by a higher one.
            batteryLowVoltageCount = 0
        }
    }


}
