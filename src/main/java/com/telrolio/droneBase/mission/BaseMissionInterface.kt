/*
 * Defines the contract for a map-based mission screen. It covers adding and checking Mapbox
 * points, building and starting the mission, tracking its MissionState and reached waypoints, and
 * releasing resources. The mission is exposed as a list of MAVLink integer mission items, and
 * point changes are reported through a MissionSpotOperationInterface callback.
 */
package com.telrolio.droneBase.mission

import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int

interface BaseMissionInterface {
    fun checkUI()
    fun showLongClickDialog(point: com.mapbox.geojson.Point)
    fun initMapView()
    fun updateMapLine()
    fun addPoint(point: com.mapbox.geojson.Point, isHistoryPoint: Boolean = false)
    fun createMission(): Boolean
    fun checkBeforeAddPoint(point: com.mapbox.geojson.Point): Boolean
    fun startMission(): Boolean
    fun reconnectMission()
    fun reachedWP(index: Int)
    fun workStateChange(workstat: MissionState)
    fun getWorkState(): MissionState
    fun getMissionSize(): Int
    fun getMissionList(): MutableList<msg_mission_item_int>
    fun rtl()
    fun checkBeforeMissionUI()
    fun onMapClick(point: com.mapbox.geojson.Point)
    fun setSpotOperationCallback(spotOperationCallback: MissionSpotOperationInterface)
    fun release()
}
