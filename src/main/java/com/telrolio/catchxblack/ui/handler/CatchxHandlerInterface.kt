/*
 * Declares the callbacks CatchxHandler uses to push connection, telemetry, EKF, home-point and
 * work-mission updates to the screen, each already converted to display form. All of them are
 * called on the main looper.
 */
package com.telrolio.catchxblack.ui.handler

import android.content.Context
import android.os.Message

import com.mapbox.geojson.Point

/**
 * Implemented by the screen that owns the CatchxHandler, which keeps it only through a weak
 * reference.
 */
interface CatchxHandlerInterface {
    /**
     * 获取上下文
     */
    fun getCatchxHandlerContext(): Context

    /**
     * 连接
     */
    fun handlerConnect(msg: Message)

    /**
     * 工作开始
     */
    fun handlerWorkStart()

    /**
     * 指令设置失败
     */
    fun handlerSetFail(error: String)

    /**
     * 设置home点的位置
     */
    fun handlerHomePosition(homePoint: Point)

    /**
     * 更新卫星数和速度
     */
    fun handlerBoatSatelliteSpeed(satellite: Int, speed: String)

    /**
     * 更新电池电量
     */
    fun handlerBoatBattery(battery: Double)

    /**
     * ekf校准条更新
     */
    fun handlerRefreshEkf(ekfVar: Float)

    /**
     * 工作路径任务度量更新，处理wp点
     */
    fun handlerBoatPosition()

    /**
     * 工作任务失败或者急停
     */
    fun handlerWorkFailed(error: String?)

    /**
     * 控制home点是否可用
     */
    fun handlerSetHomeEnable(arg1: Int)

    /**
     * 工作任务停止
     */
    fun handlerWorkStop()

    /**
     * 航点发送结果
     */
    fun handlerWorkSendWPOk(state: Int)

    /**
     * 到达指定wp点
     */
    fun handlerWorkReachWP(seq: Int)

    /**
     * 工作路径任务上传成功
     */
    fun handlerWorkMissionSuccess()

    /**
     * 工作路径任务上传
     */
    fun handlerWorkMissionUpload()

    /**
     * 工作路径任务上传进度
     */
    fun handlerWorkMissionUploadProgress(progress: Int)

    /**
     * Nest
     */
    fun handlerStateNest()

    /**
     * 返航更新
     */
    fun handlerBoatReturn()

    /**
     * 扩展处理
     */
    fun handlerExt(message: Message)
}
