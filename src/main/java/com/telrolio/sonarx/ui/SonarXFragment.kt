/*
 * Runs the sonar screen. It builds a FishingDetectorSurfaceView, a FishingDetectorManager that
 * drives the live sonar, and a FishingRecordManager that plays recorded tracks on a map. Settings
 * in the shared activity view model are pushed to the manager through LiveData observers. Listener
 * callbacks update the connection state and the depth, temperature and battery readouts. A
 * 5-second timer reconnects while the sonar is disconnected. SonarModeEvent messages from EventBus
 * start and stop recording, and while fish saving is enabled, fish detections are stored as map
 * points with a screenshot. initCreate reads the Wi-Fi SSID before the manager is created, so the
 * AP or station decision has an SSID to work with.
 */
package com.telrolio.sonarx.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle

import com.bhsh.fishing.detector.external.FishingDetectorData
import com.bhsh.fishing.detector.external.FishingDetectorGpsData
import com.bhsh.fishing.detector.external.FishingDetectorListener
import com.bhsh.fishing.detector.external.FishingDetectorManager
import com.bhsh.fishing.detector.external.FishingDetectorSurfaceView
import com.bhsh.fishing.detector.external.FishingMapView
import com.bhsh.fishing.detector.external.FishingRecordListener
import com.bhsh.fishing.detector.external.FishingRecordManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfTransformation
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.widget.SwitchButton
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.database.entity.SonarMapRecordEntity
import com.telrolio.droneBase.ext.launch
import com.telrolio.sonarx.base.BaseSonarFragment
import com.telrolio.sonarx.databinding.FragmentSonarBhshBinding
import com.telrolio.sonarx.event.SonarAPModeEvent
import com.telrolio.sonarx.event.SonarModeEvent
import com.telrolio.sonarx.ui.guide.SonarGuideFragment
import com.telrolio.sonarx.ui.setting.SonarxSettingFragment
import com.telrolio.sonarx.utils.SonarSpUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SonarXFragment : BaseSonarFragment<FragmentSonarBhshBinding>(), FishingDetectorListener,
    NetworkUtils.OnNetworkStatusChangedListener {

    private val mSonarXViewModel by activityViewModels<SonarXViewModel>()

    /**
     * Gate for saveFishesPoint in onReceiveData. It is changed only by openSaveFish, which
     * startRecord and stopRecord call, as does a SonarModeEvent whose eventType is not 0.
     */
    private var isNeedSaveFishes = false


    //鱼群轨迹点
    private val mFishesPoints by lazy { mutableListOf<PointEntity>() }

    /**
     * Map layer ids returned by FishingRecordManager.loadMapRecord, kept so removeRecord can
     * remove exactly those layers before the next load.
     */
    private val mRecordLayers by lazy { mutableListOf<Int>() }

    companion object {
        private const val TAG = "SonarXFragment"

        @JvmStatic
        fun newInstance(): SonarXFragment {
            return SonarXFragment()
        }
    }


    /**
     * The view created by createDetectorView, kept so saveFishesPoint can copy its pixels into a
     * fish snapshot.
     */
    private var mSurfaceView: com.bhsh.fishing.detector.external.FishingDetectorSurfaceView? = null


    /**
     * Last SSID read by getWifiSSID, as returned by WifiManager (normally wrapped in double
     * quotes). isWifiAPMode tests substrings of it.
     */
    private var mWifiSsid: String = ""

    /**
     * Order matters: the SSID is read first, then initView creates the detector manager, which
     * asks isWifiAPMode, and only then are the observers and the retry timer attached.
     */
    override fun initCreate() {
        initNetWork()
        initView()
        initLiveData()
        interval()
    }

    private fun initNetWork() {
        NetworkUtils.registerNetworkStatusChangedListener(this)
        getWifiSSID()
    }

    var mDetectorManager: FishingDetectorManager? = null

    var mRecordManager: FishingRecordManager? = null

    private var mSonarMapRecord: SonarMapRecordEntity? = null

    /**
     * Each observer forwards one view-model setting to mDetectorManager. The safe-call means a
     * value that arrives while the manager is null is not applied, but onSonarOpened reapplies the
     * saved values after each open.
     */
    private fun initLiveData() {

        mSonarXViewModel.mSonarMode.observe(this) {
            // Both depth radii are reset on every mode change, before the frequency is switched.
            mDetectorManager?.setLowDepthRadius(1.3f)
            mDetectorManager?.setHighDepthRadius(0.8f)

            // Mode 1 selects the low frequency. Any other value, including 0, selects the high
            // frequency, the same rule onSonarOpened applies to SonarSpUtil.sonarMode.
            if (it == 1) {
                mDetectorManager?.setLowFreq()
            } else {
                mDetectorManager?.setHighFreq()
            }
        }

        mSonarXViewModel.mSonarFishAlarmMode.observe(this) {
            // Any positive alarm mode turns the alarm on, so modes 1 and 2 both enable it and 0
            // disables it.
            mDetectorManager?.setFishAlarm(it > 0)
        }

        mSonarXViewModel.mSonarFilterSmallFish.observe(this) {
            // The small-fish filter flag maps to fish model 2 when set and 1 when not.
            // initFdManager and initFrManager use the same mapping.
            mDetectorManager?.setFishModel(if (it) 2 else 1)
        }

        mSonarXViewModel.mSonarOpenView.observe(this) {
            // Applies the same switch state that initView sets from SonarSpUtil.soanrModelView, so
            // the saved state and the live state stay in sync.
            if (it) {
                mBinding.btnSwitchShowfish.setChecked(true)
                mBinding.btnSwitchShowfish.setIsOpen(false)
            } else {
                mBinding.btnSwitchShowfish.setIsOpen(true)
            }
            mDetectorManager?.setBasicModel(it)
        }

        mSonarXViewModel.mSonarDeepUnit.observe(this) {
            mDetectorManager?.setDepthUnitType(it)
        }

        mSonarXViewModel.mShowSmallSonar.observe(this) { show: Boolean? ->
            switchView(show)
        }

        // isSonarConnected tracks mIsSonarConnected only through this observer. The retry timer
        // and showWifiStatus read the field, not the LiveData.
        mSonarXViewModel.mIsSonarConnected.observe(this) {
            isSonarConnected = it
        }
    }

    /**
     * A true value gives the compact layout: the top bar, parameter panel and big readouts are
     * hidden and the detector's top padding drops to 0. It also closes the settings child fragment
     * found by the "setting" tag that the settings button uses. A false or null value restores the
     * full layout with 32dp top padding.
     */
    private fun switchView(show: Boolean?) {
        LogUtils.dTag("wss", show)

        if (show != null && show) {
            mBinding.rlSonarTop.setVisibility(View.GONE)
            mBinding.llParamSetting.setVisibility(View.GONE)
            mBinding.tvBigTemp.setVisibility(View.GONE)
            mBinding.tvBigDeep.setVisibility(View.GONE)
            mBinding.flFishingDetector.setPadding(0, 0, 0, 0)
            val fragment = childFragmentManager.findFragmentByTag("setting")
            if (fragment != null) {
                Log.d(TAG, "switchView: 退出setting")
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
        } else {
            LogUtils.dTag("wss", "show")
            mBinding.rlSonarTop.setVisibility(View.VISIBLE)
            mBinding.llParamSetting.setVisibility(View.VISIBLE)
            mBinding.tvBigTemp.setVisibility(View.VISIBLE)
            mBinding.tvBigDeep.setVisibility(View.VISIBLE)
            mBinding.flFishingDetector.setPadding(0, ConvertUtils.dp2px(32f), 0, 0)
        }
    }


    protected fun initView() {
        EventBus.getDefault().register(this)
        mBinding.root.clickWithTrigger {
        }
        // The guide is shown only for the "sonarx" device while SonarSpUtil.sonarFirst is false.
        // It replaces the content of soanrxsettframe and goes on the back stack so Back can close
        // it.
        if(DroneParamManager.mWorkDevice == "sonarx" && !SonarSpUtil.sonarFirst){
            val fm = childFragmentManager.beginTransaction()
            val fragment = SonarGuideFragment.newInstance()
            fm.replace(com.telrolio.sonarx.R.id.soanrxsettframe, fragment)
            fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fm.addToBackStack(null)
            fm.commit()
        }

        mBinding.ivFinish.setOnClickListener {
            mSonarXViewModel.setBack()
        }

        // Each tap adds a new settings fragment tagged "setting" on top of the frame. The ball
        // version is passed as an empty string if no manager exists or no version is known yet.
        mBinding.imageSetting.setOnClickListener {
            val fm = childFragmentManager.beginTransaction()
            val fragment = SonarxSettingFragment.newInstance(mDetectorManager?.ballVersion ?: "")
            fm.add(com.telrolio.sonarx.R.id.soanrxsettframe, fragment, "setting")
            fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fm.addToBackStack(null)
            fm.commit()
        }


        mBinding.sbSensitive.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {
                // Progress 0 is ignored, so the stored sensitivity and the label never drop to 0%.
                if (progress > 0) {
                    mDetectorManager?.setSensitivity(progress)
                    SonarSpUtil.sonarSensitivity = progress
                    mBinding.cbSensitive.setText("$progress%")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        mBinding.btnSwitchShowfish.setChecked(SonarSpUtil.sonarShowFish)
        mBinding.btnSwitchShowfish.setOnCheckedChangeListener { switchButton: SwitchButton?, isChecked: Boolean ->
            SonarSpUtil.setSoanrShowFish(isChecked)
            mDetectorManager?.setShowFish(isChecked)
        }
        // Runs after the stored show-fish value is applied, so when model view is saved on, the
        // switch ends checked whatever sonarShowFish held.
        if (SonarSpUtil.soanrModelView) {
            mBinding.btnSwitchShowfish.setChecked(true)
            mBinding.btnSwitchShowfish.setIsOpen(false)
        }

        // initTextView must run before initFdManager so the placeholders are already in place when
        // the first callbacks arrive.
        initTextView()
        initFdManager()
        // The stored sensitivity is set after the seek-bar listener is attached, so a positive
        // value also passes through onProgressChanged to the manager and the label.
        mBinding.sbSensitive.setProgress(SonarSpUtil.sonarSensitivity)
        mBinding.cbSensitive.setText(SonarSpUtil.sonarSensitivity.toString() + "%")
        mBinding.cbSensitive.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            mBinding.sbSensitive.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }

    }

    /**
     * Creates the surface view and the record manager first, then builds the detector manager
     * around the same view and connects it. The connect mode comes from isWifiAPMode, which may
     * compute and cache the mode in the view model.
     */
    fun initFdManager() {
        val fdView = createDetectorView()
        initFrManager(fdView)
        val manager = FishingDetectorManager(activity).apply {
            // The qualified this is needed because inside apply a plain this refers to the
            // manager.
            setFishingDetectorListener(this@SonarXFragment)
            setFishingDetectorView(fdView)
            setDepthUnitType(SonarSpUtil.sonarUnitDept)
            setShowFish(SonarSpUtil.sonarShowFish)
            setFishDrawableResId(
                com.telrolio.sonarx.R.drawable.sonar_ic_fish_s,
                com.telrolio.sonarx.R.drawable.sonar_ic_fish_m,
                com.telrolio.sonarx.R.drawable.sonar_ic_fish_l
            )
            setFishModel(if (SonarSpUtil.sonarFilterSamllFish) 2 else 1)
            setAlarmResId(com.telrolio.sonarx.R.raw.yd_sonar_fish_alarm_audio)
            setLeftDepthScale(true)
            // Inside apply this call resolves to the manager's own stopRecord, not to the
            // fragment's method of the same name.
            stopRecord()
        }
        mDetectorManager = manager
        manager.connect(isWifiAPMode)
    }

    /**
     * The record manager receives only the fish icons, the fish model, the depth scale side and a
     * minimum depth of 1.2. fdView is not passed to it. Its listener callbacks all do nothing.
     */
    private fun initFrManager(fdView: FishingDetectorSurfaceView) {
        mRecordManager = FishingRecordManager().apply {
            setFishingRecordListener(object : FishingRecordListener {
                override fun onReceiveData(list: MutableList<FishingDetectorData>?) {
                }

                override fun onPausePlay() {

                }

                override fun onError(error: Int) {

                }

                override fun onFinishPlay() {
                }

                override fun onLoadFinish() {

                }
            })

            setFishDrawableResId(
                com.telrolio.sonarx.R.drawable.sonar_ic_fish_s,
                com.telrolio.sonarx.R.drawable.sonar_ic_fish_m,
                com.telrolio.sonarx.R.drawable.sonar_ic_fish_l
            )
            setFishModel(if (SonarSpUtil.sonarFilterSamllFish) 2 else 1)
            setLeftDepthScale(true)
            setMinDepth(1.2f)
        }
    }

    /**
     * Returns the cached mode from mInSonarWifiApMode when it is set. When it is null, the mode is
     * worked out from the current SSID and cached through setSonarWifiAPMode. getWifiSSID clears
     * the cache whenever the SSID changes, so the rule runs again after each network change.
     */
    private val isWifiAPMode: Boolean
        get() {
            getWifiSSID()
            var isAPMode: Boolean
            if (mSonarXViewModel.mInSonarWifiApMode.value == null) {
                //catchx 如果连接上本地wifi，默认进入底部相连模式，使用wifi配置接口直接连接声纳
                //其它情况默认进入wifi-ap模式
                isAPMode = true
                // AP mode is the default. Station mode is chosen only for catchx_pro, and only
                // when the SSID is not empty, contains none of RIP-/PLK-, and contains one of
                // IN-/SWP/Telrolio.
                if (DroneParamManager.mWorkDevice == "catchx_pro"
                    && mWifiSsid.isNotEmpty()
                    && !mWifiSsid.contains("RIP-") && !mWifiSsid.contains("PLK-")
                    && (mWifiSsid.contains("IN-") || mWifiSsid.contains("SWP") || mWifiSsid.contains(
                        "Telrolio"
                    ))
                ) {
                    // Example: on "catchx_pro" with an SSID containing "SWP" and neither "RIP-"
                    // nor "PLK-", the result is false, meaning station mode. On any other device
                    // the result is true.
                    isAPMode = false
                }
                mSonarXViewModel.setSonarWifiAPMode(isAPMode)
            } else {
                // The non-null assertion relies on the null check above, with the value read twice
                // on the main thread.
                isAPMode = mSonarXViewModel.mInSonarWifiApMode.value!!
            }
            return isAPMode
        }

    /**
     * The frame is emptied before the new view is added, so the container holds only this one
     * detector view. The view fills its parent (-1 is MATCH_PARENT) and has the same 32dp top
     * padding as the full layout in switchView.
     */
    private fun createDetectorView(): FishingDetectorSurfaceView {
        val fdView = FishingDetectorSurfaceView(requireContext()).also {
            mSurfaceView = it
            it.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
            it.setPadding(0, ConvertUtils.dp2px(32f), 0, 0)
        }
        mBinding.flFishingDetector.removeAllViews()
        mBinding.flFishingDetector.addView(fdView)
        return fdView
    }

    /**
     * Fires every 5 seconds after subscription. observeOn moves each tick to the main thread so
     * view and lifecycle access is allowed there. The Disposable is kept so onDestroyView can stop
     * the timer.
     */
    fun interval() {
        Observable.interval(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onNext(number: Long) {
                    // While connected, a tick only refreshes the Wi-Fi icon and makes no
                    // connection attempt.
                    if(isSonarConnected){
                        showWifiStatus()
                        return
                    }
                    Log.d(TAG, "onNext: 尝试重新连接2")
                    // Reconnects are attempted only while the fragment is RESUMED, so no attempts
                    // run while it is paused or in the background.
                    if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return
                    }
                    val isAPMode = isWifiAPMode
                    mDetectorManager?.connect(isAPMode)
                    Log.d(TAG, "onNext: 尝试重新连接3---$isAPMode")
                }

                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    private var mDisposable: Disposable? = null

    /**
     * The sonar is opened as soon as the link is up. onSonarOpened then applies the saved
     * settings.
     */
    override fun onSonarConnected() {
        LogUtils.dTag("wu", "onSonarConnected")
        mSonarXViewModel.setSonarConnect(true)
        mDetectorManager?.open()
    }


    /**
     * Keeps the error code, marks the sonar disconnected and resets the readouts to placeholders.
     * Only code 10003 triggers forceConnect here; other codes wait for the retry timer.
     */
    override fun onSonarDisConnected(error: Int) {
        LogUtils.dTag("wu", "onSonarDisConnected$error")
        disconnectCode = error
        mSonarXViewModel.setSonarConnect(false)
        showWifiStatus()
        if (error == 10003) {
            mDetectorManager?.forceConnect()
        }
        initTextView()
    }

    private var disconnectCode = 0

    var isSonarConnected = false

    /**
     * Resets the readouts to "--" with the unit from SonarSpUtil (0 means °C or m, any other value
     * means ℉ or ft). It also clears the big readouts and sets the battery to -1.
     */
    private fun initTextView() {
        mBinding.tvConnectState.setVisibility(View.VISIBLE)
        mBinding.tvWaterTemperature.setText("--" + if (SonarSpUtil.sonarUnitTemperature == 0) "°C" else "℉")
        mBinding.tvDeep.setText("--" + if (SonarSpUtil.sonarUnitDept == 0) "m" else "ft")
        mBinding.tvDeep.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                com.telrolio.sonarx.R.color.sonarx_white
            )
        )
        mBinding.tvBigDeep.setText("")
        mBinding.tvBigTemp.setText("")
        mBinding.tvBattery.setBattery(-1)
    }

    /**
     * Runs after each open, including reconnects. It reapplies sensitivity, frequency, model view,
     * background, alarm and a minimum depth of 1.2 so the sonar matches the saved settings, then
     * stores the ball version reported by the manager, or an empty string.
     */
    override fun onSonarOpened() {
        LogUtils.dTag("wu", "onSonarOpened")


        if(DroneParamManager.mWorkDevice == "sonarx"){
            UserManager.setConnectDevice("sonarx")
        }
        mSonarXViewModel.setSonarConnect(true)
        showWifiStatus()
        mDetectorManager?.setSensitivity(SonarSpUtil.sonarSensitivity)
        if (SonarSpUtil.sonarMode == 1) {
            mDetectorManager?.setLowFreq()
        } else {
            mDetectorManager?.setHighFreq()
        }
        mBinding.tvConnectState.setVisibility(View.GONE)
        mBinding.imageSetting.setVisibility(View.VISIBLE)
        // Reapplies the current compact or full layout, since the readouts hidden by switchView
        // are what this callback would otherwise show.
        switchView(mSonarXViewModel.mShowSmallSonar.value)
        mDetectorManager?.setBasicModel(SonarSpUtil.soanrModelView)
        mDetectorManager?.setBgDrawableRes(com.telrolio.sonarx.R.drawable.sonarx_ic_sea_sonar_bg)
        mDetectorManager?.setFishAlarm(SonarSpUtil.sonarAlarm)
        mDetectorManager?.setMinDepth(1.2f)
        SonarSpUtil.sonarBallVersion = mDetectorManager?.ballVersion ?:""
    }


    /**
     * Deepest depth seen, in metres. It starts at 1.0, only grows in onReceiveData, is reset to
     * 1.0 by startRecord, and is rounded up into the map record by stopRecord.
     */
    private var mMaxDeep: Float = 1.0f

    override fun onSonarClosed() {
        LogUtils.dTag("wu", "onSonarClosed")
        mSonarXViewModel.setSonarConnect(false)
        showWifiStatus()
    }

    /**
     * Depth and temperature arrive in metres and degrees Celsius and are converted only for
     * display. Example: 3.0 m with feet selected gives 3.0 / 0.3048 = 9.84, shown as "9.8ft". 20°C
     * with Fahrenheit selected gives 68.0℉.
     */
    override fun onReceiveData(detectorData: FishingDetectorData) {
        // 深度（单位：米）
        val lDepth = detectorData.depth
        // 水温（单位：摄氏度）
        val sTemp = detectorData.temp
        val sSTemp: String
        // 深度（单位：米或英尺）
        val sDepth: String
        if (mMaxDeep < lDepth) {
            mMaxDeep = lDepth
        }
        sDepth = getFloatFormat(if (SonarSpUtil.sonarUnitDept == 0) lDepth else distanceUnitM2Ft(lDepth))
        mSonarMapRecord?.apply {
            // The record's maxDeep is the depth rounded up to a whole metre, so 3.2 m stores 4.
            if (maxDeep < lDepth) {
                maxDeep = Math.ceil(lDepth.toDouble()).toInt()
            }
        }
        sSTemp = getFloatFormat(if (SonarSpUtil.sonarUnitTemperature != 0) tempUnitC2F(sTemp) else sTemp)

        mBinding.tvBattery.setBattery(detectorData.battery)
        // Depth readings of 0 or below leave the previous depth text and colour in place, while
        // battery and temperature still update.
        if (lDepth > 0) {
            mBinding.tvConnectState.setVisibility(View.GONE)
            mBinding.tvDeep.setText(sDepth + if (SonarSpUtil.sonarUnitDept == 0) "m" else "ft")
            mBinding.tvBigDeep.setText(sDepth + if (SonarSpUtil.sonarUnitDept == 0) "m" else "ft")
            // Both limits are exclusive. A depth equal to either alarm limit, or outside them, is
            // drawn in the alarm colour sonar_colorF23. Only depths strictly inside the range are
            // white.
            if(lDepth > SonarSpUtil.sonarMinDeepAlarm && lDepth < SonarSpUtil.sonarMaxDeepAlarm){
                mBinding.tvBigDeep.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.telrolio.sonarx.R.color.sonarx_white
                    )
                )
                mBinding.tvDeep.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.telrolio.sonarx.R.color.sonarx_white
                    )
                )
            }else{
                mBinding.tvBigDeep.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.telrolio.sonarx.R.color.sonar_colorF23
                    )
                )
                mBinding.tvDeep.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        com.telrolio.sonarx.R.color.sonar_colorF23
                    )
                )
            }
        }
        mBinding.tvWaterTemperature.setText(sSTemp + if (SonarSpUtil.sonarUnitTemperature == 0) "°C" else "℉")

        mBinding.tvBigTemp.setText(sSTemp + if (SonarSpUtil.sonarUnitTemperature == 0) "°C" else "℉")


        val fishList = detectorData.fishList
        if (fishList != null && fishList.isNotEmpty()) {
            // Any non-empty fish list triggers a 500 ms vibration when the alarm is on, whatever
            // the device or save state.
            if (SonarSpUtil.sonarAlarm) {
                val vib = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vib.vibrate(500) //震动500ms
            }
            //鱼群回传
            if (DroneParamManager.mWorkDevice == "catchx_pro" &&
                SonarSpUtil.sonarFishAlarmMode == 2 && isNeedSaveFishes
            ) {
                // Fish type 1 is the type that the small-fish filter skips. When the filter is on
                // and any fish in the frame has that type, the whole frame is skipped and no point
                // is saved.
                val isContainsSmallFish = fishList!!.map { it.fishType }.contains(1)
                //只回传大鱼
                if (SonarSpUtil.sonarFilterSamllFish && isContainsSmallFish) {
                    return
                }
                saveFishesPoint()

            }
        }
    }

    /**
     * Saves at most one fish point within about 5 m. The boat position is rounded to 6 decimals, a
     * circle of 5 m radius is built around it, and its bounding box is queried in the database. If
     * any fish point already exists in the box, nothing is saved. Otherwise the point is added to
     * the list, inserted, and updated 6 seconds later with a snapshot path.
     */
    private fun saveFishesPoint() {
        Log.d(TAG, "saveFishesPoint: ")
        //保存5m半径园内
        val droneGpsData = mSonarXViewModel.mBoatGpsData1.value ?: return
        launch({
            val context = requireContext()
            //查询5m内有没有鱼群点
            val lat = BigDecimal.valueOf(droneGpsData.latitude).setScale(6, RoundingMode.HALF_UP)
            val lng = BigDecimal.valueOf(droneGpsData.longitude).setScale(6, RoundingMode.HALF_UP)
            val centerPoint = Point.fromLngLat(lng.toDouble(), lat.toDouble())
            val circle =
                TurfTransformation.circle(centerPoint, 5.0, 4, TurfConstants.UNIT_METERS).outer()
            if (circle == null) return@launch
            val points = circle.coordinates()
            if (points.isNullOrEmpty()) return@launch

            val maxLat = points.maxBy { it.latitude() }.latitude()
            val minLat = points.minBy { it.latitude() }.latitude()
            val maxLng = points.maxBy { it.longitude() }.longitude()
            val minLng = points.minBy { it.longitude() }.longitude()
            val fishesPoints = TelrolioPointManage.getInstance().getFishesPointsByBounds(
                context,
                UserManager.userId,
                minLat, maxLat, minLng, maxLng
            )
            LogUtils.dTag(
                TAG,
                "查询5m范围内鱼群点：",
                centerPoint,
                points.toString(),
                "maxLat= $maxLat",
                "minLat= $minLat",
                "maxLng= $maxLng",
                "minLng= $minLng",
                GsonUtils.toJson(fishesPoints)
            )
            if (fishesPoints.isNotEmpty()) {
                Log.d(TAG, "5m内有鱼群点")
                //5m内有鱼群点,不保存新点
                return@launch

            }

            //保存点
            val point = PointEntity()
            point.userId = UserManager.userId
            point.pointId = UUID.randomUUID().toString()
            point.latitude = lat.toDouble()
            point.longitude = lng.toDouble()
            point.type = 2
            mFishesPoints.add(point)
            mSonarXViewModel.mSonarFishesPointEntity.value = mFishesPoints
            Log.d(TAG, "saveFishesPoint: " + GsonUtils.toJson(point))

            // The id from insertPoint is stored on the entity so the later updatePoint targets the
            // same row.
            point.id = TelrolioPointManage.getInstance().insertPoint(context, point)
            if (mSurfaceView == null) return@launch
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                .format(System.currentTimeMillis())
            val description =
                "${mBinding.tvDeep.text} ${mBinding.tvWaterTemperature.text} $date"
            // The snapshot is requested 6 seconds after the detection, so it shows the sonar view
            // at that later moment, not the frame that triggered the save.
            delay(6000)
            generateFishImage(mSurfaceView!!, point.pointId.toString(), description)
            // This path is built the same way as the file generateFishImage writes: the app files
            // directory, then "fishes", then the point id with ".jpg".
            point.pointPics = requireContext().filesDir.absolutePath + File.separator + "fishes" + File.separator + point.pointId.toString() + ".jpg"
            TelrolioPointManage.getInstance().updatePoint(context, point)

        },
            { _, msg -> Log.d(TAG, "saveFishesPoint-error->$msg") })

    }

    /**
     * Copies the surface view into a screen-sized bitmap with PixelCopy, available only from API
     * 24. Below that nothing happens. On success, description is drawn in white near the top and
     * the bitmap is saved as a JPEG at quality 60 under files/fishes. The copy finishes
     * asynchronously on the main looper, after this method has returned.
     */
    private fun generateFishImage(view: SurfaceView, name: String, description: String) {
        val bitmap = Bitmap.createBitmap(
            ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight(),
            Bitmap.Config.ARGB_8888
        )
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PixelCopy.request(view, bitmap, { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS && bitmap != null && bitmap.width != 0 && bitmap.height != 0) {
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = Color.parseColor("#FFFFFF")
                        paint.setTextSize(resources.getDimension(com.telrolio.sonarx.R.dimen.sp_14))
                        val bounds = Rect()
                        paint.getTextBounds(description, 0, description.length, bounds)
                        val canvas = Canvas(bitmap)
                        // The x offset right-aligns the text 200 px from the right edge. Example:
                        // width 1080 and text width 300 with left 0 give x = 580, with the
                        // baseline at y = 50.
                        canvas.drawText(
                            description,
                            (bitmap.width - 200 - bounds.width() - bounds.left).toFloat(),
                            50f,
                            paint
                        )
                        val path =
                            requireContext().filesDir.absolutePath + File.separator + "fishes" + File.separator
                        if (FileUtils.createOrExistsDir(path)) {
                            val file = File(path, "$name.jpg")
                            try {
                                val fos = FileOutputStream(file)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)
                                fos.flush()
                                fos.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }, Handler(Looper.getMainLooper()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    // 格式化浮点数
    fun getFloatFormat(pValue: Float, pPattern: String = "0.0"): String {
        val lNumberFormat = DecimalFormat(pPattern)
        lNumberFormat.roundingMode = RoundingMode.FLOOR
        val lStrDepth = lNumberFormat.format(pValue)
        return lStrDepth
    }

    /**
     * An error only marks the sonar disconnected. Reconnection is left to the 5-second timer.
     */
    override fun onError(error: Int) {
        LogUtils.dTag("wu", "onError")
        mSonarXViewModel.setSonarConnect(false)
    }

    override fun onHighFreq() {}

    override fun onLowFreq() {}

    override fun onDisconnected() {
    }

    /**
     * Draws the icon from isSonarConnected, which the LiveData observer updates. A call made right
     * after setSonarConnect may still see the old value if the observer has not run yet.
     */
    private fun showWifiStatus() {
        if (isSonarConnected) {
            mBinding.ivWifi.refreshWifi()

        } else {
            mBinding.ivWifi.disConnected()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAPModeEvent(sonarAPModeEvent: SonarAPModeEvent) {
        mSonarXViewModel.mInSonarWifiApMode.value = sonarAPModeEvent.isApMode
        if (sonarAPModeEvent.isApMode) {
            mDetectorManager?.setWifiToAp()
        } else {
            // Passes the event content and the fixed "12345678" string to setWifiToSta.
            mDetectorManager?.setWifiToSta(sonarAPModeEvent.content, "12345678")
            mSonarXViewModel.setSonarConnect(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getModeEvent(modeEvent: SonarModeEvent) {
        if (modeEvent.eventType == 0) {
            if (modeEvent.startRecord) {
                mSonarXViewModel.setSonarMode(modeEvent.mode)
                mSonarXViewModel.setSonarModeSettingEnable(false)
                startRecord(modeEvent.centerLat, modeEvent.centerLng)
            } else {
                mSonarXViewModel.setSonarModeSettingEnable(true)
                stopRecord()
            }
        } else {
            //是否保存鱼群
            openSaveFish(modeEvent.startRecord)
        }
    }

    /**
     * Shuts down in this order: EventBus, the detector manager (disconnect, stop recording,
     * destroy), the record manager, the retry timer, and the network listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView: ")
        EventBus.getDefault().unregister(this)
        mDetectorManager?.let {
            it.disconnect()
            it.stopRecord()
            it.onDestroy()
        }
        mRecordManager?.onDestroy()

        mDisposable?.dispose()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    /**
     * Only Wi-Fi connections reread the SSID, which may clear the cached AP mode.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        Log.d(TAG, "onConnected: $networkType")
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            getWifiSSID()
        }
    }

    /**
     * A changed SSID clears mInSonarWifiApMode, so the next isWifiAPMode call works the mode out
     * again. An unchanged SSID keeps the cached choice.
     */
    private fun getWifiSSID() {
        val wm = mActivity.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wi = wm.connectionInfo
        Log.d(TAG, "getWifiSSID: ${wi.ssid}")
        if (wi.ssid != mWifiSsid) {
            mSonarXViewModel.mInSonarWifiApMode.value = null
        }
        mWifiSsid = wi.ssid
    }

    /**
     * Both managers draw on the same map view and Mapbox map, and the detector's track layers go
     * below "boat_layer_id". It must be called after the managers exist; otherwise the safe-calls
     * skip it.
     */
    fun initSonarMap(mapView: FishingMapView, mapboxMap: MapboxMap, style: Style) {
        mDetectorManager?.setFishingMapView(mapView)
        mRecordManager?.setFishingMapView(mapView)
        mDetectorManager?.setMapDrawBelowLayerId("boat_layer_id")
        mDetectorManager?.initBoxMap(mapboxMap, style)
        mRecordManager?.initBoxMap(mapboxMap, style)
    }

    /**
     * Returns without recording while disconnected or with no manager, but the fish list is
     * cleared even then. Raw sonar, GPS and map data go to three files that share one millisecond
     * timestamp name, under sonar, gps and map folders in the external app files directory. Only
     * when the manager confirms does it reset the max depth, open fish saving and create a
     * SonarMapRecordEntity.
     */
    fun startRecord(lat: Double, lng: Double) {
        if (!isSonarConnected) return
        Log.d(TAG, "startRecord: ")
        mFishesPoints.clear()
        mSonarXViewModel.mSonarFishesPointEntity.value = mFishesPoints
        mDetectorManager ?: return
        mDetectorManager?.setMapDrawBelowLayerId("boat_layer_id")
        val fileName = System.currentTimeMillis().toString()
        val prifix =
            PathUtils.getExternalAppFilesPath() + File.separator + "bohai" + File.separator
        val od = prifix + "sonar" + File.separator + fileName//保存声纳原始数据文件
        val gps = prifix + "gps" + File.separator + fileName   //保存gps数据文件
        val map = prifix + "map" + File.separator + fileName
        FileUtils.createOrExistsFile(od)
        FileUtils.createOrExistsFile(gps)
        FileUtils.createOrExistsFile(map)
        val isStartRecored = mDetectorManager!!.startRecord(
            File(od), File(gps),
            File(map)
        )
        Log.d(TAG, "startRecord: $isStartRecored")
        if (isStartRecored) {
            mMaxDeep = 1.0f
            isStartRecord = true
            openSaveFish(true)
            val calendar = Calendar.getInstance()
            mSonarMapRecord = SonarMapRecordEntity().apply {
                this.latitude = lat
                this.longitude = lng
                // Calendar.MONTH starts at 0, so the + 1 stores January as 1.
                this.month = calendar[Calendar.MONTH] + 1
                this.filePath = map
            }
        }
    }

    fun openSaveFish(isOpen: Boolean) {
        if (!isOpen) {
            mFishesPoints.clear()
            mSonarXViewModel.mSonarFishesPointEntity.value = mFishesPoints
        }

        isNeedSaveFishes = isOpen
    }

    private var isStartRecord = false

    /**
     * Before stopping, a GPS sample at latitude and longitude 0.0 with the current time is added
     * to the manager. On a confirmed stop it closes fish saving and inserts the map record with
     * maxDeep rounded up, for example 7.1 becomes 8. The map view is reset 1 second later whether
     * or not the stop succeeded.
     */
    fun stopRecord() {
        mFishesPoints.clear()
        mSonarXViewModel.mSonarFishesPointEntity.value = mFishesPoints
        mDetectorManager ?: return
        val fishingDetectorGpsData = FishingDetectorGpsData()
        fishingDetectorGpsData.latitude = 0.0
        fishingDetectorGpsData.longitude = 0.0
        fishingDetectorGpsData.timeMillis = System.currentTimeMillis()
        mDetectorManager?.addGpsData(fishingDetectorGpsData)
        val isStopRecord = mDetectorManager!!.stopRecord()
        if (isStopRecord) {
            isStartRecord = false
            openSaveFish(false)
        }
        Log.d(TAG, "stopRecord: $isStopRecord")
        if (isStopRecord) {
            mSonarMapRecord?.apply {
                maxDeep = Math.ceil(mMaxDeep.toDouble()).toInt()
                TelrolioDatabase.getInstance(requireContext()).sonarMapRecordEntityDao()
                    .insertMapRecord(mSonarMapRecord)
            }
        }
        launch({
            delay(1 * 1000L)
            mDetectorManager?.resetMapView()
        })
    }

    fun testSaveFish() {
        saveFishesPoint()
    }
    fun testRemoveFish() {
        mFishesPoints.clear()
        mSonarXViewModel.mSonarFishesPointEntity.value = mFishesPoints
    }

    /**
     * Rounds the maximum depth up to a multiple of 5 before loading: 12 becomes 15, 15 stays 15
     * and 0 stays 0. Previously loaded layers are removed first, so only one set of record layers
     * is tracked at a time.
     */
    fun loadMapRecord(files: MutableList<File>, maxdeep: Int) {
        val maxDeep = maxdeep
        var newMaxDeep = maxDeep
        val grade = maxDeep % 5
        if (grade != 0) {
            newMaxDeep = maxDeep - grade + 5
        }
        removeRecord()
        val list = mRecordManager?.loadMapRecord(files, newMaxDeep, "boat_layer_id")
        LogUtils.dTag("wuuu", mRecordManager, "files: " + files.size, list)
        mRecordLayers.addAll(list ?: arrayListOf())
    }

    fun removeRecord() {
        LogUtils.dTag("wuuu", mRecordManager, "removeRecord: $mRecordLayers")
        mRecordManager?.removeMapLayers(mRecordLayers)
        mRecordLayers.clear()
    }


    /**
     * Forwards a GPS fix to the detector manager. It is dropped silently when no manager exists.
     */
    fun setGPSData(lat: Double, lng: Double, timeMillis: Long) {
        Log.d(TAG, "setGPSData: $mDetectorManager")
        val fishingDetectorGpsData = FishingDetectorGpsData()
        fishingDetectorGpsData.latitude = lat
        fishingDetectorGpsData.longitude = lng
        fishingDetectorGpsData.timeMillis = timeMillis
        mDetectorManager?.addGpsData(fishingDetectorGpsData)
    }

    /**
     * Metres to feet: 0.3048 m per foot, so 1 m gives about 3.28 ft.
     */
    private fun distanceUnitM2Ft(pDistance: Float): Float {
        return pDistance / 0.3048f
    }

    /**
     * Celsius to Fahrenheit: 0°C gives 32℉ and 100°C gives 212℉.
     */
    private fun tempUnitC2F(pTemp: Float): Float {
        return 32 + pTemp * 1.8f
    }


}
