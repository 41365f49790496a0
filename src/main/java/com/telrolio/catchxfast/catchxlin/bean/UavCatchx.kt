/*
 * Keeps the live state of one boat: position, home, battery, mode, mission progress, nest flags
 * and remote settings. Most fields are written from outside, while setRemoteSysData copies them
 * from a received remote data message. startCompass sends a compass command through the shared TCP
 * socket and sets isCompassIng once that send succeeds.
 */
package com.telrolio.catchxfast.catchxlin.bean

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener
import com.telrolio.mavlink.catchxMavlink.common.remote.msg_remote_sys_data_request

import io.reactivex.disposables.Disposable

class UavCatchx{
    @JvmField
    var isConnect = false
    @JvmField
    var boatPoint: Point = Point.fromLngLat(0.0,0.0)
    @JvmField
    var homePoint: Point = Point.fromLngLat(0.0,0.0)
    /**
     * Every assignment resets currentMissionSeq to -1, and setting true also clears isBoatRtl, so
     * starting a mission cancels the return flag.
     */
    var isMissionWorking = false
        set(value) {
            if (value){
                isBoatRtl = false
            }
            currentMissionSeq = -1
            field = value
        }
    @JvmField
    var isBoatRtl = false
    @JvmField
    var battery = 0.0
    @JvmField
    var voltage2 = 0.0
    @JvmField
    var remoteBat = 0
    @JvmField
    var date = 0L
    @JvmField
    var speed = 0.0f
    @JvmField
    var yaw = 0.0f
    @JvmField
    var rover_mode: Int = -1
    @JvmField
    var last_rover_mode: Int = -1
    @JvmField
    var sysid:Short = 255
    @JvmField
    var compid:Short = 190
    @JvmField
    var currentMissionSeq: Int = -1
    @JvmField
    var isCompassIng = false
    @JvmField
    var boatAnchor = true
    private var remoteSoftwareVersion: Int = 0
    private var remoteHardwareVersion:Int = 0
    @JvmField
    var pointA: Point? = null
    @JvmField
    var pointB: Point? = null
    /**
     * Treats a (0,0) home or boat point as unknown and returns 0; otherwise gives the Turf
     * distance in metres, e.g. about 111 m for points 0.001° of latitude apart.
     */
    fun boatDistance(): Double {
        return if (
            (homePoint.longitude() == 0.0 && homePoint.latitude() == 0.0)
            || (boatPoint.longitude() == 0.0 && boatPoint.latitude() == 0.0)
        ) {
            0.0
        } else TurfMeasurement.distance(boatPoint, homePoint, "meters")
    }
    fun setSysidAndCompid(sysid:Int,compid:Int){
        this.sysid = sysid.toShort()
        this.compid = compid.toShort()
    }
    private var connectDisposable: Disposable? = null

    /**
     * The caller's listener is notified before isCompassIng becomes true; errors pass straight
     * through and leave the flag unchanged.
     */
    fun startCompass(liSendMavlinkListener: SendMavlinkListener){
        Define.mavlinkTcpSocket.setCompass(object :SendMavlinkListener{
            override fun onCompleted() {
                liSendMavlinkListener.onCompleted()
                isCompassIng = true
            }

            override fun onError(msg: String) {
                liSendMavlinkListener.onError(msg)
            }

        })
    }
    //5个鱼巢
    private val mNestStates = booleanArrayOf(true, true, true,true,true)
    /**
     * True when at least one of the five slots is marked empty.
     */
    fun isCanResetNest(): Boolean {
        return mNestStates.any{!it}
    }
    fun setNestStates(number:Int,hasNest:Boolean){
        // Indices outside 0..4 are ignored, and getNestStates returns false for them.
        if (number in 0 until mNestStates.size)mNestStates[number] = hasNest
    }
    fun getNestStates(number:Int):Boolean{
        return if (number in 0 until mNestStates.size)mNestStates[number] else false
    }
    fun resetNestStates(){
        for (index in mNestStates.indices){
            mNestStates[index] = true
        }
    }
    fun setRemoteSysData(sysData: msg_remote_sys_data_request) {
        // The anchor counts as enabled only when the flag is exactly 1.
        boatAnchor = sysData.boatAnchorEn.toInt() == 1
        remoteHardwareVersion = sysData.hardwareVersion.toInt()
        remoteSoftwareVersion = sysData.softwareVersion.toInt()
        // The A and B coordinates come scaled by 10^7, e.g. 1234567890 becomes 123.456789 degrees.
        pointA = Point.fromLngLat(sysData.pointA_lng * 1e-7,sysData.pointA_lat * 1e-7)
        pointB = Point.fromLngLat(sysData.pointB_lng * 1e-7,sysData.pointB_lat * 1e-7)
    }
}
