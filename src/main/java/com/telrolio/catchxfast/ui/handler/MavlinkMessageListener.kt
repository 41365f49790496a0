/*
 * Defines the callbacks that CatchxHandler2 invokes on the main thread for telemetry and mission
 * events. Every method has an empty default body, so an implementer overrides only the events it
 * needs.
 */
package com.telrolio.catchxfast.ui.handler

import android.os.Message
import com.mapbox.geojson.Point
import com.telrolio.catchxfast.catchxlin.mission.MissionChangeReasonType
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int

interface MavlinkMessageListener {
    /**
     * Receives the raw xgyro field of msg_raw_imu from message 605.
     */
    fun handlerCompass(xgyro: Int) {}
    fun handlerHeartbeat(msg: Message?){}
    fun handlerMissionItemReached(seq: Int){}
    fun handlerWorkMissionSuccess(){}

    /**
     * progress and total are arg1 and arg2 of message 310, passed through unchanged.
     */
    fun handlerWorkMissionUploadProgress(progress: Int, total: Int){}

    fun handlerWorkMissionUpload(){}

    fun handlerSetHomeEnable(arg1: Int){}

    fun handlerWorkReachWP(seq: Int){}

    fun handlerWorkSendWPOk(state: Int){}

    fun handlerRefreshEkf(ekfVar: Float){}

    fun handlerRemoteSysData(){}

    fun handlerMissionChange(type: MissionChangeReasonType){}
    /**
     * homePoint is the Point carried in obj of message 108.
     */
    fun handlerHomePosition(homePoint: Point){}
    fun handlerBoatReturn(){}

    fun handlerExt(message: Message){}



    //船舶卫星数量与速度
    fun handlerBoatSatelliteSpeed(satellite: Int, speed: String){}

    //船舶低电量
    fun handlerBoatLowBattery(battery: Double){}

    //船舶更新电池电量
    fun handlerBoatBattery(battery: Double){}

    //船舶更新位置
    fun handlerBoatPosition(){}

    //船舶更新设备连接状态
    fun handlerConnect(isConnect: Boolean){}

    //船舶更新落巢状态
    fun handlerStateNest(){}

    //航点控制
    fun handlerControlMissionPoint(aorb: Int){}



    //获取船舶的飞控返回的航点，并在地图上显示.
    fun handlerBoatMissionPoint(item: msg_mission_item_int){}

    //开始任务
    fun handlerBoatStartMission(){}

    //开始返回
    fun handlerBoatStartRtl(){}

    //标记点
    fun handlerBoatMarkerPoint(){}

    //船模式
    fun handlerBoatMode(mode: Int){}


}
