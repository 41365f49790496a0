/*
 * Declares what a mission screen does over a map: placing control points, adding, editing and
 * dragging drop points, starting or cancelling a mission, and taking boat connection and
 * mission-progress reports. getCatchx alone has a body. It returns the same shared uavCatchx that
 * MavlinkUtils uses as its default target.
 */
package com.telrolio.catchxfast.catchxlin.mission

import com.mapbox.geojson.Point
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.MissionSpotOperationCallback
import com.telrolio.catchxfast.catchxlin.bean.CastPoint
import com.telrolio.catchxfast.catchxlin.bean.UavCatchx

interface MiniMissionInf {

    fun getCatchx(): UavCatchx = Define.getIns().uavCatchx
    fun initMapView()//显示地图数据
    fun refreshBoat()
    fun boatConnect(isConnect: Boolean)
    fun setSpotOperationCallback(callback: MissionSpotOperationCallback)
    fun missionStatus(): MissionStatus
    fun onMapClick(point: Point, intercept: (Boolean) -> Unit)//地图监听
    fun currentMissionSeq(seq: Int)
    fun missionItemReached(seq: Int)
    fun canStartMission(): Boolean
    /**
     * castPoint defaults to null, so callers can toggle dragging without naming a point.
     */
    fun dragMissionPoint(enable: Boolean, castPoint: CastPoint? = null)
    fun addControlPointA(point: Point)//添加控制点A
    fun addControlPointB(point: Point)//添加控制点B
    fun startMission()//开始任务
    fun cancelMission()//结束任务
    fun editMissionPoint(castPoint: CastPoint)
    /**
     * The result is nullable, so callers must handle a missing CastPoint; historyPoint defaults to
     * false.
     */
    fun addMissionPoint(
        point: Point,
        historyPoint: Boolean = false
    ): CastPoint?//添加投放点
    fun updateLineDis()
    /**
     * Implementations run one of the two callbacks for point, and editPoint receives the CastPoint
     * concerned.
     */
    fun checkAddOrEditPoint(
        point: Point,
        addPoint: () -> Unit,
        editPoint: (castPoint: CastPoint) -> Unit
    )//检查是新增还是编辑投放点
    fun checkAddPointBefore(point: Point): Boolean//添加点前先做检查


}
