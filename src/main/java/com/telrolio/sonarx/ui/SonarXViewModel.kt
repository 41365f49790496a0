/*
 * Holds the sonar screen state as LiveData and saves most user settings to SonarSpUtil as they
 * change. Each settings setter updates its LiveData and writes the matching preference. These
 * setters assign .value, so they must run on the main thread. The two record queries run through
 * launch and publish with postValue, which may be called off the main thread, and their errors go
 * to showException.
 */
package com.telrolio.sonarx.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bhsh.fishing.detector.external.FishingDetectorGpsData
import com.telrolio.base.other.SingleLiveData
import com.telrolio.database.TelrolioSonarRecordManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.database.entity.SonarMapRecordEntity
import com.telrolio.droneBase.base.BaseViewModel
import com.telrolio.droneBase.ext.launch
import com.telrolio.sonarx.app.SonarxApp
import com.telrolio.sonarx.utils.SonarSpUtil

class SonarXViewModel : BaseViewModel() {
    val mShowSmallSonar = MutableLiveData<Boolean>()
    val mViewBack = MutableLiveData<Boolean>()
    val mIsSonarConnected = MutableLiveData<Boolean>()
    val mInSonarWifiApMode = MutableLiveData<Boolean>()
    val mSonarMode = MutableLiveData<Int>()
    val mSonarDeepAlarm = MutableLiveData<Int>()
    val mSonarFishAlarmMode = MutableLiveData<Int>()
    val mSonarFilterSmallFish = MutableLiveData<Boolean>()
    val mSonarOpenView = MutableLiveData<Boolean>()

    val mSonarDeepUnit = MutableLiveData<Int>()

    val mSonarTempUnit = MutableLiveData<Int>()
    val mBoatGpsData = MutableLiveData<FishingDetectorGpsData>()
    /**
     * Set only by setBoatGps1, separately from mBoatGpsData. Both GPS setters build a new
     * FishingDetectorGpsData on each call, so a later call does not change an object that was
     * already emitted.
     */
    val mBoatGpsData1 = MutableLiveData<FishingDetectorGpsData>()
    val mSonarModeSettingEnable = MutableLiveData<Boolean>()
    val mCountSonarRecordsByRegion = MutableLiveData<List<Int>>()
    val mSonarRecordsByMonths = MutableLiveData<List<SonarMapRecordEntity>>()
    val mSonarFishesPointEntity = SingleLiveData<List<PointEntity>>()
    fun setBoatGps(latitude: Double, longitude: Double, timeMillis: Long) {
        val data = FishingDetectorGpsData()
        data.latitude = latitude
        data.longitude = longitude
        data.timeMillis = timeMillis
        mBoatGpsData.value = data
    }

    fun setBoatGps1(latitude: Double, longitude: Double, timeMillis: Long) {
        val data = FishingDetectorGpsData()
        data.latitude = latitude
        data.longitude = longitude
        data.timeMillis = timeMillis
        mBoatGpsData1.value = data
    }
    fun setSonarModeSettingEnable(enable:Boolean){
        mSonarModeSettingEnable.value=enable
    }
    /**
     * mIsSonarConnected starts as false, so its observers get a value at once. The other LiveData
     * here start with no value.
     */
    init {
        mIsSonarConnected.value = false
    }

    fun setBack() {
        mViewBack.value = true
    }

    /**
     * Backed by mShowSmallSonar. The getter returns false both when the value was never set and
     * when it is false.
     */
    var sonarView: Boolean
        get() = mShowSmallSonar.value == true
        set(isSmallView) {
            mShowSmallSonar.value = isSmallView
        }

    fun setSonarMode(mode: Int) {
        mSonarMode.value = mode
        SonarSpUtil.sonarMode = mode
    }

    /**
     * Always sets 1. LiveData still dispatches a value that has not changed, so each call reaches
     * active observers again.
     */
    fun refreshSonarDeepAlarm() {
        mSonarDeepAlarm.value = 1
    }

    // 0: off, >0: alarm on, 2: alarm with spot
    fun setSonarFishAlarm(mode: Int) {
        // For example, mode 2 stores alarm true and spot true, mode 1 stores true and false, and
        // mode 0 or below stores false and false.
        SonarSpUtil.sonarAlarm = mode > 0
        SonarSpUtil.sonarFishAlarmWithSpot = mode == 2
        mSonarFishAlarmMode.value = mode
    }

    fun setSonarFilterSmallFish(isClose: Boolean) {
        SonarSpUtil.sonarFilterSamllFish = isClose
        mSonarFilterSmallFish.value = isClose
    }

    fun setSonarOpenView(isLeft: Boolean) {
        SonarSpUtil.soanrModelView = isLeft
        mSonarOpenView.value = isLeft
    }

    fun setSonarDeepUnit(unit: Int) {
        SonarSpUtil.sonarUnitDept = unit
        mSonarDeepUnit.value = unit
    }

    fun setSonarTempUnit(unit: Int) {
        SonarSpUtil.sonarUnitTemperature = unit
        mSonarTempUnit.value = unit
    }

    fun setSonarConnect(b: Boolean) {
        mIsSonarConnected.value = b
    }

    fun setSonarWifiAPMode(isApMode: Boolean) {
        mInSonarWifiApMode.value = isApMode
    }


    fun queryRecordsMonthByRegion(
        minX: Double,
        minY: Double,
        maxX: Double,
        maxY: Double
    ) {
        launch({
            // The four bounds form the region box passed to queryCountByMonth. The resulting list
            // of counts is posted as is.
            val result = TelrolioSonarRecordManage.instance
                .queryCountByMonth(SonarxApp.instance(),
                    minX,
                    minY,
                    maxX,
                    maxY)
            Log.d("TAG", "查询queryRecordsMonthByRegion: $result")
            mCountSonarRecordsByRegion.postValue(result)

        }, {
            showException(it, "querySonarRecords")

        })
    }

    // month 0 queries all records in the region regardless of month
    fun queryRecordsByMonth(month: Int, minX: Double, minY: Double, maxX: Double, maxY: Double) {
        launch({
            // Both branches post to the same LiveData, so observers cannot tell whether they got a
            // month query, such as month 3, or the query for the whole region.
            mSonarRecordsByMonths.postValue(if (month != 0) {
                TelrolioSonarRecordManage.instance
                    .queryAllRecordByMonth(SonarxApp.instance(), month, minX, minY, maxX, maxY)

            } else {
                TelrolioSonarRecordManage.instance
                    .queryAllRecordByRegion(SonarxApp.instance(), minX, minY, maxX, maxY)
            })
        }, {
            // Unlike queryRecordsMonthByRegion, this call passes no tag to showException.
            showException(it)
        })
    }
}
