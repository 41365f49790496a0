/*
 * Contract for map-based mission handling: points arrive through addPoint (history flag defaults
 * to false) or onMapClick, the mission is exposed as MAVLink integer mission items, and
 * createMission and startMission report success as Boolean.
 */
package com.telrolio.catchxfast.catchxlin

import com.mapbox.geojson.Point
import com.telrolio.catchxfast.catchxlin.enumState.MissionState
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int

interface  MissInc  {
    fun addPoint(point: Point, isHistoryPoint:Boolean = false)
    fun setSpotOperationCallback(spotOperationCallback: MissionSpotOperationCallback)
    fun createMission() :Boolean
    fun startMission():Boolean
    fun getMissionList() : List<msg_mission_item_int>
    fun getMissionSize() :Int
    fun initMapView()
    fun reconnectMission()
    fun onMapClick(point: Point)
    fun reachedWP(index:Int)
    fun checkUI()
    fun checkBeforeMissionUI()
    fun rtl()
    fun workStateChange(workstat: MissionState)

    fun release()
}
