/*
 * Holds the shared UI state for the drone control screens as LiveData fields that views observe,
 * with setters that write them on the main thread. Most button-enable setters pass the caller's
 * flag through checkConnect, so a control shows as enabled only while Define.uavConnected is true
 * at the moment of the call. Edit and reset availability also depend on the current mission status
 * and the mission object's work state, both stored here. The init block seeds mission status, home
 * visibility, home mode and track display before any observer attaches.
 */
package com.telrolio.catchxblack.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.mapbox.geojson.Point
import com.telrolio.base.other.SingleLiveData
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.bean.UavCatchx
import com.telrolio.catchxblack.catchxlin.mission.Cast2Mission
import com.telrolio.catchxblack.catchxlin.mission.FreeMission
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionState

class SharedViewModel : ViewModel() {

    /**
     * The lazy LiveData fields are created on first access and hold no value until a setter writes
     * one, so new observers get nothing before that.
     */
    val mSetting: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mViewHomeBtn: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mViewMissionCast: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mViewMissionDetection: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mViewReset: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mViewReleaseHook: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mViewMapping: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val mViewEditPoint: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mViewHideSlideDialog: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mOpenEditPoint: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val mEditSelectPointCount: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    @JvmField
    var uavCatchx = MutableLiveData<UavCatchx>()

    // 定位坐标
    var mLocationPosition = MutableLiveData<Point?>()

    // 半径圆参考坐标
    private val mCirclePosition = MutableLiveData<Point?>()

    // 屏幕中心坐标
    @JvmField
    var screenCenterPosition = MutableLiveData<Point?>()

    // home点坐标
    @JvmField
    var homePosition = MutableLiveData<Point?>()


    // 配置标志，决定绘图标记的显示
    var showCircle = MutableLiveData<Boolean>()     // 是否展示半径圆
    /**
     * Written only through setCanRun, which forces false while the UAV is disconnected.
     */
    @JvmField
    var canRun = MutableLiveData<Boolean>()           // 是否允许起飞
    var showHistoryPoint =
        MutableLiveData<Boolean>()      // 是否允许展示轨迹
    var showBoatMarkerPoint = MutableLiveData<Boolean>()      // 是否展示船只视角

    // 任务状态
    @JvmField
    var missionStatus = MutableLiveData<Int>()
    @JvmField
    var mission = MutableLiveData<BaseMissionInterface>()

    var showHome = MutableLiveData<Boolean>()       // 是否显示Home点
    @JvmField
    var homeMode = MutableLiveData<Boolean>()          // true设置模式 false查看模式

    @JvmField
    var workMode = MutableLiveData<Int>()       // 记录控制页面人员操作行为

    var mMapLayer = MutableLiveData<Int>()

    // 声纳
    val mShowSonar: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    // 控制设置页面的显示
    val mSettingView: SingleLiveData<Boolean> by lazy {
        SingleLiveData()
    }

    val mMapStyleLoaded: SingleLiveData<Boolean> by lazy {
        SingleLiveData()
    }

    /**
     * Mission status must be seeded here: getMissionStatus and viewEditPointEnable read it, and
     * status 0 is what allows point editing.
     */
    init {
        setMissionStatus(0)
        setShowHomePosition(true)
        setHomeMode(false)
        setShowHistoryPoint(false)
    }

    fun hideSlideDialog() {
        mViewHideSlideDialog.value = true
    }

    /**
     * Point editing follows the caller only while mission status is 0. With any other status, for
     * example 2, the field is set to false even when enable is true.
     */
    fun viewEditPointEnable(enable: Boolean) {
        if (getMissionStatus() == 0) {
            mViewEditPoint.value = enable
        } else {
            mViewEditPoint.value = false
        }
    }
    fun viewViewMappingEnable(enable: Boolean) {
        mViewMapping.value = enable
    }


    // 查看设置页面
    fun setSetting(setting: Boolean) {
        mSetting.value = setting
    }

    ////   回家
    fun homeEnable(enable: Boolean) {
        mViewHomeBtn.value = checkConnect(enable)
    }

    ////   巡航
    fun viewMissionCastEnable(enable: Boolean) {
        mViewMissionCast.value = checkConnect(enable)
    }

    ////   监控
    fun viewMissionDetectionEnable(enable: Boolean) {
        mViewMissionDetection.value = checkConnect(enable)
    }

    ////   复位
    fun viewReset(enable: Boolean) {
        // The result starts from the connection check, then the current mission can only lower it
        // to false. A Cast2Mission blocks reset while working. A FreeMission blocks it while
        // working or paused. Any other mission type, or no mission, leaves the connection result
        // as it is.
        var state = checkConnect(enable)
        if (mission.value is Cast2Mission) {
            if ((mission.value as Cast2Mission).getWorkState() == MissionState.MISSION_WORKING) {
                state = false
            }
        } else if (mission.value is FreeMission) {
            if ((mission.value as FreeMission).getWorkState() == MissionState.MISSION_WORKING) {
                state = false
            }
            if ((mission.value as FreeMission).getWorkState() == MissionState.MISSION_PAUSE) {
                state = false
            }

        }
        mViewReset.value = state
    }

    ////   释放
    fun viewReleaseHookEnable(enable: Boolean) {
        mViewReleaseHook.value = checkConnect(enable)
    }

    fun setOpenEditPoint(enable: Boolean) {
        mOpenEditPoint.value = enable
    }

    fun setEditSelectPointCount(count: Int) {
        mEditSelectPointCount.value = count
    }

    fun setShowCircle(showCircle: Boolean) {
        this.showCircle.value = showCircle
    }

    fun setShowHistoryPoint(showHistoryPoint: Boolean) {
        this.showHistoryPoint.value = showHistoryPoint
    }

    fun setBoatMarkerPoint(showBoatMarkerPoint: Boolean) {
        this.showBoatMarkerPoint.value = showBoatMarkerPoint
    }

    fun setMapLayer(layer: Int) {
        mMapLayer.value = layer
    }

    fun setUavCatchx(uavCatchx: UavCatchx) {
        this.uavCatchx.value = uavCatchx
    }

    /**
     * A null value here removes the fallback that getCirclePosition uses when no circle position
     * is set.
     */
    fun setLocationPosition(latLng: Point?) {
        mLocationPosition.value = latLng
    }

    fun setScreenCenterPosition(latLng: Point) {
        screenCenterPosition.value = latLng
    }

    /**
     * Prefers the explicit circle reference point and falls back to the located position. It
     * returns null only when both are unset, for example before the first location fix.
     */
    fun getCirclePosition(): Point? {
        var center: Point? = null
        if (mCirclePosition.value != null) {
            LogUtils.dTag("tester", "getCirclePosition: 当前获取mCirclePosition")
            center = mCirclePosition.value
        } else if (mLocationPosition.value != null) {
            LogUtils.dTag("tester", "getCirclePosition: 当前获取mLocationPosition")
            center = mLocationPosition.value
        }
        return center
    }

    /**
     * Passing null clears the override, so getCirclePosition returns the located position again.
     */
    fun setCirclePosition(latlng: Point?) {
        mCirclePosition.value = latlng
    }

    /**
     * Uses postValue, unlike the other setters, so it can be called off the main thread. The value
     * lands on a later main-loop pass, so reading homePosition.value right after this call can
     * still return the old point.
     */
    fun setHomePosition(latLng: Point) {
        homePosition.postValue(latLng)
    }

    fun setCanRun(canRun: Boolean) {
        this.canRun.value = checkConnect(canRun)
    }

    fun setMissionStatus(status: Int) {
        missionStatus.value = status
    }

    /**
     * Maps an unset status to 0 so callers never handle null, although init already sets 0.
     */
    fun getMissionStatus(): Int {
        var missionState = 0
        if (missionStatus.value != null) {
            missionState = missionStatus.value!!
        }
        return missionState
    }

    fun setMission(mission: BaseMissionInterface) {
        this.mission.value = mission
    }

    fun setShowHomePosition(isShow: Boolean) {
        showHome.setValue(isShow)
    }

    fun setHomeMode(status: Boolean) {
        homeMode.value = status
    }

    fun setWorkMode(mode: Int) {
        workMode.setValue(mode)
    }

    /**
     * Reads the global connection flag once, at call time. A later connect or disconnect does not
     * update fields already written, so callers must call the setters again. Example: enable =
     * true while disconnected gives false.
     */
    private fun checkConnect(enable: Boolean): Boolean {
        var checkResult = enable
        if (!Define.uavConnected) {
            checkResult = false
        }
        return checkResult
    }

    fun showSonarView(isShowSonar: Boolean) {
        mShowSonar.value = isShowSonar
    }

    // 显示Setting 页面
    fun showSettingView(show: Boolean) {
        mSettingView.value = show
    }

    // MapboxMap加载完成
    fun onMapStyleLoaded() {
        mMapStyleLoaded.value = true
    }
}
