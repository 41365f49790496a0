/*
 * Holds UI state shared between screens as LiveData: button visibility flags, waypoint edit mode,
 * phone and screen positions, mission status, home and work modes and the map layer. Most setters
 * write through `.value`, so LiveData requires them to run on the main thread. Two setters gate
 * their input: edit-point visibility depends on the mission status, and the home button depends on
 * the drone connection. The safe-distance methods pick a centre from the phone location or the
 * drone home point and cache it in mCirclePosition, which getCirclePosition prefers over the live
 * phone location.
 */
package com.telrolio.catchxfast.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfTransformation
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.mission.MiniMissionInf
import com.telrolio.catchxfast.ext.isInvalid

class SharedViewModel : ViewModel() {
    val mSetting by lazy { MutableLiveData<Boolean>() }

    //首页HomeBtn
    val mViewHomeBtn by lazy { MutableLiveData<Boolean>() }

    val mViewMissionCast by lazy { MutableLiveData<Boolean>() }

    //是否显示检测任务按钮
    val mViewMissionDetection by lazy { MutableLiveData<Boolean>() }

    //是否显示释放钩子按钮
    val mViewReleaseHook by lazy { MutableLiveData<Boolean>() }

    //编辑航点模式按钮
    val mViewEditPoint by lazy { MutableLiveData<Boolean>() }
    val mViewHideSlideDialog by lazy { MutableLiveData<Boolean>() }
    /**
     * Unlike the lazy flags above, this is a plain var created with the object; it is written
     * through setBoatMarkerPoint.
     */
    var showBoatMarkerPoint = MutableLiveData<Boolean>()

    //开启航点编辑
    val mOpenEditPoint by lazy { MutableLiveData<Boolean>() }

    //选中航点
    val mEditSelectPointCount by lazy { MutableLiveData<Int>() }

    //手机的实时位置
    var mLocationPosition = MutableLiveData<Point?>()
    /**
     * Written by setCirclePosition and by both safe-distance methods; read only through
     * getCirclePosition.
     */
    private val mCirclePosition = MutableLiveData<Point?>()

    /**
     * Exposed to Java as a public field, with no getter or setter.
     */
    @JvmField
    var screenCenterPosition = MutableLiveData<Point>()

    @Deprecated("")
    var showCircle = MutableLiveData<Boolean>()

    //显示历史航点
    var showHistoryPoint = MutableLiveData<Boolean>()

    //任务
    @JvmField
    var missionType = MutableLiveData<Int>()
    @JvmField
    var mission = MutableLiveData<MiniMissionInf>()

    //是否显示home点
    var showHome = MutableLiveData<Boolean>()

    @JvmField
    var homeMode = MutableLiveData<Boolean>()

    @JvmField
    var workMode = MutableLiveData<Int>()

    //地图图层
    var mMapLayer = MutableLiveData<Int>()

    fun setBoatMarkerPoint(showBoatMarkerPoint: Boolean) {
        this.showBoatMarkerPoint.value = showBoatMarkerPoint
    }

    fun hideSlideDialog() {
        mViewHideSlideDialog.value = true
    }

    fun viewEditPointEnable(enable: Boolean) {
        // With status 0, enable passes through unchanged; with any other status, for example 1,
        // the button is forced hidden even when enable is true.
        if (getMissionStatus() == 0) {
            mViewEditPoint.value = enable
        } else {
            mViewEditPoint.value = false
        }
    }

    fun setSetting(enable: Boolean) {
        mSetting.value = enable
    }

    fun homeEnable(enable: Boolean) {
        // Hidden whenever the drone is not connected, whatever the caller asked.
        mViewHomeBtn.value = checkConnect(enable)
    }

    fun setOpenEditPoint(enable: Boolean) {
        mOpenEditPoint.value = enable
    }

    fun setEditSelectPointCount(count: Int) {
        mEditSelectPointCount.value = count
    }

    fun setMapLayer(style: Int) {
        mMapLayer.value = style
    }

    fun setLocationPosition(latLng: Point?) {
        mLocationPosition.value = latLng
    }

    fun setScreenCenterPosition(latLng: Point) {
        screenCenterPosition.value = latLng
    }

    /**
     * Returns the cached circle centre first, then falls back to the phone location, then to null.
     */
    fun getCirclePosition(): Point? {
        if (mCirclePosition.value != null) {
            return mCirclePosition.value
        } else if (mLocationPosition.value != null) {
            return mLocationPosition.value
        }
        return null
    }

    fun setCirclePosition(latlng: Point?) {
        mCirclePosition.value = latlng
    }

    /** Property forms of the accessors, for Kotlin callers. */
    val circlePosition: Point?
        @JvmName("circlePositionValue") get() = getCirclePosition()

    /**
     * The JvmName renames stop the property's accessors from clashing on the JVM with the explicit
     * getCirclePosition, setHomeMode and setShowHomePosition functions.
     */
    var isHomeMode: Boolean
        @JvmName("isHomeModeValue") get() = homeMode.value ?: false
        @JvmName("setHomeModeValue") set(value) = setHomeMode(value)

    var showHomePosition: Boolean
        @JvmName("showHomePositionValue") get() = showHome.value ?: false
        @JvmName("setShowHomePositionValue") set(value) = setShowHomePosition(value)


    fun setShowHistoryPoint(showHistoryPoint: Boolean) {
        this.showHistoryPoint.value = showHistoryPoint
    }

    fun setMissionStatus(status: Int) {
        missionType.value = status
    }

    fun getMissionStatus(): Int {
        // An unset status reads as 1, so viewEditPointEnable hides the edit button until a status
        // is stored.
        return missionType.value ?: 1
    }

    fun setShowHomePosition(isShow: Boolean) {
        showHome.value = isShow
    }

    fun setHomeMode(status: Boolean) {
        homeMode.value = status
    }

    fun setWorkMode(mode: Int) {
        workMode.value = mode
    }

    /**
     * Sets the starting values observers first receive. This block must stay below these property
     * declarations, because Kotlin runs initializers in textual order.
     */
    init {
        setMissionStatus(0)
        setShowHomePosition(true)
        setHomeMode(false)
        setShowHistoryPoint(false)
    }

    private fun checkConnect(enable: Boolean): Boolean {
        //没连上检测 编辑航点按钮
        if (!Define.getIns().uavCatchx.isConnect) {
            return false
        }
        return enable
    }

    fun getSafeDistanceCircle(): Polygon? {
        // Mode 0 centres on the phone location, and any other mode centres on the drone home
        // point. A missing location becomes the 0,0 point before the isInvalid check.
        if (DroneParamManager.safeDistanceMode == 0) {
            val value = mLocationPosition.value ?: Point.fromLngLat(0.0, 0.0)
            if (value.isInvalid()) return null
            // The chosen centre is cached so getCirclePosition returns it later.
            mCirclePosition.value = value
            // Builds a polygon ring around the centre whose radius is safeDistance metres; for
            // example, safeDistance 50 gives a 50-metre radius.
            return TurfTransformation.circle(
                value,
                DroneParamManager.safeDistance.toDouble(),
                "meters"
            )
        } else {
            val homePoint = Define.getIns().uavCatchx.homePoint
            if (homePoint.isInvalid()) return null
            mCirclePosition.value = Define.getIns().uavCatchx.homePoint
            return TurfTransformation.circle(
                Define.getIns().uavCatchx.homePoint,
                DroneParamManager.safeDistance.toDouble(),
                "meters"
            )
        }
    }

    /**
     * Discards the result and is called only for getSafePolygonPoint's side effect of updating
     * mCirclePosition.
     */
    fun getCirclePolygon() {
        getSafePolygonPoint()
    }

    /**
     * Uses the same centre choice as getSafeDistanceCircle but returns the point without a
     * polygon. When the point is invalid it returns null and leaves mCirclePosition unchanged.
     */
    fun getSafePolygonPoint(): Point? {
        return if (DroneParamManager.safeDistanceMode == 0) {
            val value = mLocationPosition.value ?: Point.fromLngLat(0.0, 0.0)
            if (value.isInvalid()) return null
            mCirclePosition.value = value
            value
        } else {
            val homePoint = Define.getIns().uavCatchx.homePoint
            if (homePoint.isInvalid()) return null
            mCirclePosition.value = Define.getIns().uavCatchx.homePoint
            Define.getIns().uavCatchx.homePoint
        }
    }
}
