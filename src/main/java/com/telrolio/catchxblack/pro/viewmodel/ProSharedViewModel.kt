/*
 * Holds the shared screen state as LiveData fields: button enable flags, map and location
 * positions, mission status, the active mission and display toggles. Callers change the state
 * through the setter methods and observe the fields. Most setters write with setValue, so they
 * must run on the main thread; setHomePosition posts its value instead. Several button setters
 * pass their input through checkConnect, so those flags can only turn on while Define.uavConnected
 * is true. viewReset and viewEditPointEnable also check the stored mission or mission status
 * before enabling.
 */
package com.telrolio.catchxblack.pro.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.telrolio.base.other.SingleLiveData
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.bean.UavCatchx
import com.telrolio.catchxblack.event.SonarRecordEvent
import com.telrolio.catchxblack.pro.toPoint
import com.telrolio.catchxblack.pro.mission.ProCast2Mission
import com.telrolio.catchxblack.pro.mission.ProFreeMission
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionState

class ProSharedViewModel : ViewModel() {
    //首页设置按钮
    val mSetting by lazy { MutableLiveData<Boolean>() }
    /**
     * homeEnable writes this flag through checkConnect, so it reads false whenever the UAV is
     * disconnected, whatever the caller passes.
     */
    val mViewHomeBtn: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    //发射指令
    val mViewMissionCast by lazy { MutableLiveData<Boolean>() }
    //雷达扫描
    val mViewMissionDetection by lazy { MutableLiveData<Boolean>() }

    val mViewReset by lazy { MutableLiveData<Boolean>() }

    val mViewReleaseHook by lazy { MutableLiveData<Boolean>() }

    val mViewMapping: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * viewEditPointEnable forces this flag to false unless the mission status is 0.
     */
    val mViewEditPoint: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * hideSlideDialog only ever writes true here, so each call sends the same value again rather
     * than toggling it.
     */
    val mViewHideSlideDialog: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val mOpenEditPoint: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    @JvmField
    var uavCatchx: MutableLiveData<UavCatchx> = MutableLiveData()
    //当前位置
    var mLocationPosition: MutableLiveData<LatLng> = MutableLiveData()
    //当前地图中心点
    @JvmField
    var screenCenterPosition = MutableLiveData<LatLng>()
    //记录的Home点
    @JvmField
    var homePosition = MutableLiveData<LatLng>()
    //是否显示Circle
    var showCircle = MutableLiveData<Boolean>()
    //是否手动控制可移动
    @JvmField
    var canRun = MutableLiveData<Boolean?>()
    //绘制运行过的线
    var showHistoryPoint = MutableLiveData<Boolean>()
    //是否显示船的标记点
    var showBoatMarkerPoint = MutableLiveData<Boolean?>()
    //任务状态  0是正常状态
    @JvmField
    var missionStatus = MutableLiveData<Int>()
    //实际任务
    @JvmField
    var mission = MutableLiveData<BaseMissionInterface?>()
    //是否显示home
    var showHome = MutableLiveData<Boolean?>()
    //home模式
    @JvmField
    var homeMode = MutableLiveData<Boolean?>()
    //工作模式
    @JvmField
    var workMode = MutableLiveData<Int?>()
    //地图图层
    var mMapLayer = MutableLiveData<Int?>()

    //未连接时一律为false
    private fun checkConnect(enable: Boolean) = if (Define.uavConnected) enable else false

    //首页设置按钮状态
    fun setSetting(enable: Boolean) {
        mSetting.value = enable
    }

    fun viewEditPointEnable(enable: Boolean) {
        // Editing is allowed only while the status is 0, the normal state. With status 1 and
        // enable true, this still emits false.
        if (getMissionStatus() == 0) {
            mViewEditPoint.value = enable
        } else {
            mViewEditPoint.value = false
        }

    }

    fun viewViewMappingEnable(enable: Boolean) {
        mViewMapping.value = enable
    }

    fun homeEnable(enable: Boolean) {
        mViewHomeBtn.value = checkConnect(enable)
    }

    fun viewMissionCastEnable(enable: Boolean) {
        mViewMissionCast.value = checkConnect(enable)
    }

    fun viewMissionDetectionEnable(enable: Boolean) {
        mViewMissionDetection.value = checkConnect(enable)
    }

    fun viewReset(enable: Boolean) {
        // Starts from the connection-gated value, then lets the active mission's work state veto
        // it. A ProCast2Mission blocks reset only while working. A ProFreeMission blocks it while
        // working or paused. Any other mission type, or no mission, leaves the gated flag
        // unchanged.
        var flag = checkConnect(enable)
        if (mission.value is ProCast2Mission) {
            if ((mission.value as ProCast2Mission).getWorkState() == MissionState.MISSION_WORKING)
                flag = false
        } else if (mission.value is ProFreeMission) {
            if ((mission.value as ProFreeMission).getWorkState() == MissionState.MISSION_WORKING)
                flag = false
            if ((mission.value as ProFreeMission).getWorkState() == MissionState.MISSION_PAUSE)
                flag = false
        }
        mViewReset.value = flag
    }

    fun viewReleaseHookEnable(enable: Boolean) {
        mViewReleaseHook.value = checkConnect(enable)
    }

    fun hideSlideDialog() {
        mViewHideSlideDialog.value = true
    }


    fun setOpenEditPoint(enable: Boolean) {
        mOpenEditPoint.value = enable
    }

    fun setShowCircle(enable: Boolean) {
        showCircle.value = enable
    }

    fun setCanRun(enable: Boolean) {
        // Manual control goes through the same connection gate as the buttons, so it reads false
        // whenever the UAV is disconnected.
        canRun.value = checkConnect(enable)
    }

    fun setShowHistoryPoint(enable: Boolean) {
        showHistoryPoint.value = enable
    }

    fun setBoatMarkerPoint(enable: Boolean) {
        showBoatMarkerPoint.value = enable
    }

    fun setMapLayer(layer: Int) {
        mMapLayer.value = layer
    }

    fun setUavCatchx(uavCatchx: UavCatchx) {
        this.uavCatchx.value = uavCatchx
    }

    fun setLocationPosition(latlng: LatLng?) {
        mLocationPosition.value = latlng
    }

    fun setScreenCenterPosition(latLng: LatLng) {
        screenCenterPosition.value = latLng
    }

    /**
     * 圆心位置，未设置时取当前位置
     * @return LatLng
     */
    private val mCirclePosition: MutableLiveData<LatLng> = MutableLiveData()
    /**
     * Returns the explicitly set circle centre first, then the current location, then null.
     * Calling setCirclePosition(null) clears the override, so later calls fall back to the
     * location again. Each branch logs its source under the dev tag.
     */
    fun getCirclePosition(): LatLng? {
        return when {
            mCirclePosition.value != null -> {
                LogUtils.dTag("dev", "getCirclePosition: 当前获取mCirclePosition")
                mCirclePosition.value
            }
            mLocationPosition.value != null -> {
                LogUtils.dTag("dev", "getCirclePosition: 当前获取mLocationPosition")
                mLocationPosition.value
            }
            else -> null
        }
    }

    fun setCirclePosition(latlng: LatLng?) {
        mCirclePosition.value = latlng
    }

    fun setHomePosition(latLng: LatLng) {
        // postValue delivers the value later on the main thread. A getHomePosition call right
        // after this can still see the previous home or the fallback point. Unlike the other
        // setters, this one may be called off the main thread.
        homePosition.postValue(latLng)
    }

    fun getHomePosition(): Point {
        // If no home has been recorded, this returns a fixed fallback coordinate instead of null,
        // so callers always get a Point.
        return if (homePosition.value != null) {
            homePosition.value!!.toPoint()
        } else {
            Point.fromLngLat(174.770356, -36.835745)
        }
    }

    /**
     * Reads an unset status as 0, so a missing value still permits editing in viewEditPointEnable.
     */
    fun getMissionStatus() = if (missionStatus.value != null) missionStatus.value!! else 0

    fun setMissionStatus(status: Int) {
        missionStatus.value = status
    }

    fun setMission(mission: BaseMissionInterface) {
        this.mission.value = mission
    }
    fun setShowHomePosition(isShow: Boolean){
        showHome.value=isShow
    }

    fun setHomeMode(status: Boolean){
        homeMode.value=status
    }

    fun setWorkMode(mode: Int) {
        workMode.value=mode
    }

    //声纳
    val mShowSonar by lazy { MutableLiveData<Boolean>() }

    val mSettingView: SingleLiveData<Boolean> by lazy { SingleLiveData<Boolean>() }

    fun showSonarView(enable: Boolean) {
        mShowSonar.value = enable
    }

    fun showSettingView(enable: Boolean) {
        mSettingView.value = enable
    }

    val mMapStyleLoaded: SingleLiveData<Boolean> by lazy { SingleLiveData<Boolean>() }

    fun onMapStyleLoaded() {
        mMapStyleLoaded.value = true
    }

    //查询声纳历史记录
    val mQuerySonarRecord by lazy { MutableLiveData<SonarRecordEvent>() }
    fun setQuerySonarRecord(enable: SonarRecordEvent) {
        mQuerySonarRecord.value = enable
    }

    /**
     * Returns false when no SonarRecordEvent has been set; otherwise it returns that event's
     * enable flag.
     */
    fun getQuerySonarRecordEnable() = if (mQuerySonarRecord.value == null) false else {
        mQuerySonarRecord.value!!.enable
    }

    /**
     * These defaults are written with setValue, so the ViewModel must be constructed on the main
     * thread.
     */
    init {
        setMissionStatus(0)
        setShowHomePosition(true)
        setHomeMode(false)
        setShowHistoryPoint(false)
    }

}
