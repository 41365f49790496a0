/*
 * Replays a stored flight log on a Mapbox map with play, pause, seek and speed controls. onCreate
 * reads the LogEntity and map type from the intent. initView then registers an observer for the
 * view model's frame list, and initMap builds the map style, wires the controls and asks the view
 * model to load frames by logId. The playback position currentVideoSeconds is shared by the seek
 * bar listener, the one-second timer and refreshPage, and it doubles as an index into mLogFrames,
 * choosing which frame drives the drone marker and the readouts. Sources and layers are created
 * lazily, added to the style once, and afterwards only their geometry or properties change.
 */
package com.telrolio.dronelog.ui

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.dsl.cameraOptions
import com.mapbox.maps.extension.style.image.image
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import com.telrolio.droneBase.base.BaseDroneActivity
import com.telrolio.droneBase.utils.CommonUtil
import com.telrolio.dronelog.R
import com.telrolio.dronelog.databinding.LogActivityLogDetailBinding
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import com.telrolio.base.R as BaseR
import com.telrolio.droneBase.R as DroneBaseR

/**
 * mBinding, used throughout, comes from the base class, typed by the generated layout binding.
 */
class LogDetailActivity : BaseDroneActivity<LogActivityLogDetailBinding>() {
    /**
     * Playback position in seconds, also used directly as the index into mLogFrames; written by
     * the seek bar listener and by each timer tick.
     */
    private var currentVideoSeconds = 0
    private val mLogViewModel by viewModels<LogViewModel>()
    /**
     * Seconds added per timer tick, indexed by speedTimes; for example index 2 advances the replay
     * 4 seconds per real second.
     */
    private val speedTimesArr = arrayListOf(1, 2, 4, 8)
    /**
     * Starts at a fixed coordinate; refreshPage replaces its geometry with each drawn frame's
     * position.
     */
    private val mBoatSource by lazy {
        geoJsonSource(BOAT_SOURCE_ID) {
            feature(Feature.fromGeometry(Point.fromLngLat(174.770356, -36.835745)))
        }
    }
    /**
     * Overlap is allowed so the drone icon is not hidden by other symbols; its rotation is set per
     * frame in refreshPage.
     */
    private val mBoatLayer by lazy {
        symbolLayer(BOAT_LAYER_ID, BOAT_SOURCE_ID) {
            iconImage(BOAT_ICON_ID)
            iconAllowOverlap(true)
        }
    }

    /**
     * Geometry is replaced in initMap from the log entity, and per frame when the frame carries
     * home coordinates.
     */
    private val mHomeSource by lazy {
        geoJsonSource(HOME_SOURCE_ID) {
            feature(Feature.fromGeometry(Point.fromLngLat(174.770356, -36.835745)))
        }
    }

    private val mPathLineLayer by lazy {
        lineLayer(PATH_LAYER_LINE_ID, PATH_SOURCE_LINE_ID) {
            lineColor(Color.parseColor("#05CC48"))
            lineWidth(2.0)
        }
    }

    /**
     * Holds an empty collection until frames arrive, then the initView observer replaces it with
     * one LineString through every frame.
     */
    private val mPathSource by lazy {
        geoJsonSource(PATH_SOURCE_LINE_ID) {
            featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
        }
    }

    /**
     * Replaced as a whole by the LiveData observer; stays empty until loading finishes, which is
     * why the seek and tick code check its size before indexing.
     */
    private var mLogFrames: List<LogFrame> = mutableListOf()
    /**
     * True means paused; playback starts paused until the switch is tapped.
     */
    private var isStop = true //是否暂停

    /**
     * Index 0..3 into speedTimesArr, cycled by the speed button.
     */
    private var speedTimes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        //隐藏StatusBar
        super.onCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //这行代码可以隐藏掉导航栏
        if (Build.VERSION.SDK_INT >= 28) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // Must be read before initView and initMap, since both use mLogEntity; when it is null,
        // initMap wires no playback controls and loads no frames.
        mLogEntity = intent.getParcelableExtra<LogEntity>("bean")
        // A missing extra falls back to 1, which selects the streets style.
        mMapType = intent.getIntExtra("mapType", 1)
        // initView registers the frame observer before initMap calls loadLogFrames.
        initView()
        initMap()
    }

    private var mLogEntity: LogEntity? = null

    /**
     * Sources, layers and images are linked by these IDs, and layer stacking in initMap refers to
     * the layer IDs.
     */
    companion object {
        private const val BOAT_SOURCE_ID = "boat_source_id"
        private const val BOAT_LAYER_ID = "boat_layer_id"
        private const val BOAT_ICON_ID = "boat_icon_id"

        private const val HOME_SOURCE_ID = "home_source_id"
        private const val HOME_LAYER_ID = "home_layer_id"
        private const val HOME_ICON_ID = "home_icon_id"

        private const val PATH_SOURCE_LINE_ID = "path_source_line_id"
        private const val PATH_LAYER_LINE_ID = "path_layer_line_id"

    }

    /**
     * The only live timer subscription; initInterval disposes it before starting another, so two
     * tickers never advance playback at once.
     */
    private var mDisposable: Disposable? = null
    private var mMapType: Int = 1

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun initMap() {
        // When a log entity exists, the camera is centred on its home point before the style
        // loads.
        mBinding.mapView.apply {
            mLogEntity?.let {
                cameraHome(
                    Point.fromLngLat(
                        it.homeLongitude,
                        it.homeLatitude
                    )
                )
            }
            logo.enabled = false    //关闭logo
            compass.enabled = false //关闭指南针
            attribution.enabled = false //关闭attribution
            gestures.rotateEnabled = false //关闭手势到旋转
            gestures.pitchEnabled = false //屏幕倾斜手势
            scalebar.enabled = false //关闭比例尺
            scalebar.marginTop = resources.getDimension(BaseR.dimen.dp_32)
            scalebar.metricUnits = true
        }

        mBinding.mapView.getMapboxMap().apply {
            // Map type picks the style: 1 streets, 3 satellite, and 2 or any other value
            // satellite-streets.
            loadStyle(
                style(
                    when (mMapType) {
                        1 -> {//街道
                            "mapbox://styles/mapbox/streets-v11"
                        }

                        3 -> {//卫星
                            "mapbox://styles/mapbox/satellite-v9"
                        }

                        2 -> {
                            "mapbox://styles/mapbox/satellite-streets-v11"
                        }

                        else -> "mapbox://styles/mapbox/satellite-streets-v11"
                    }
                )
                {
                    // Registers the bitmap under BOAT_ICON_ID, the name the boat layer's iconImage
                    // refers to.
                    this.addImage(image(BOAT_ICON_ID) {
                        bitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                DroneBaseR.drawable.drone_base_ic_flying
                            )
                        )
                    })
                    this.addSource(mBoatSource) //飞机source
                    this.addLayer(mBoatLayer) //飞机图层

                    this.addImage(image(HOME_ICON_ID) {
                        bitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                DroneBaseR.drawable.drone_base_ic_location_home
                            )
                        )
                    })
                    this.addSource(mHomeSource) //Home点source
                    // The home layer is inserted below BOAT_LAYER_ID so the drone icon draws over
                    // the home icon; this needs the boat layer added first.
                    this.addLayerAtPosition(
                        this.layerAtPosition(symbolLayer(HOME_LAYER_ID, HOME_SOURCE_ID) {
                            iconImage(HOME_ICON_ID)
                            iconAnchor(IconAnchor.BOTTOM)
                            iconSize(0.8)
                            iconAllowOverlap(true)
                        }, above = null, below = BOAT_LAYER_ID)
                    )

                    this.addSource(mPathSource) //飞行轨迹source
                    // Placed below the home layer, so the stacking from bottom to top is path,
                    // home, drone.
                    this.addLayerAtPosition(
                        this.layerAtPosition(
                            mPathLineLayer,
                            above = null,
                            below = HOME_LAYER_ID
                        )
                    )
                })
        }

        mLogEntity?.let {
            // Creation time is formatted with the default locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date: String = sdf.format(it.createTime)
            mBinding.tvCurrentTime.text = date //创建时间
            mBinding.tvFlyDistance.text = String.format("%.2fm", it.distance)  //距离
            mBinding.tvFlyTimelength.text = CommonUtil.formatTimeS(it.duration) //飞行时间

            //update UI
            mBinding.tvVideoTime.text = CommonUtil.formatTimeS(it.duration)
            mBinding.sbVideo.progress = 0
            // Progress is measured in whole seconds, so max equals the flight duration; for a
            // 300-second log the bar runs from 0 to 300.
            mBinding.sbVideo.max = it.duration
            mBinding.sbVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Fires for user drags and also for progress set by the timer; it only updates
                    // the time text, while frames are drawn by the timer or on release.
                    currentVideoSeconds = progress
                    mBinding.tvVideoTime.text =
                        "${CommonUtil.formatTimeS(currentVideoSeconds)}/${CommonUtil.formatTimeS(mLogEntity!!.duration)}"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                // On release the position is synced and that frame is drawn; if playing, the timer
                // restarts so ticks count from the new position.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    currentVideoSeconds = seekBar.progress
                    // A seek past the loaded frames shows the last frame instead of indexing out
                    // of range. With no frames loaded, nothing is drawn.
                    val logFrame: LogFrame? =
                        if (currentVideoSeconds >= mLogFrames.size) mLogFrames.lastOrNull()
                        else mLogFrames[currentVideoSeconds]
                    logFrame?.let { frame -> refreshPage(frame) }
                    mBinding.tvVideoTime.text =
                        "${CommonUtil.formatTimeS(currentVideoSeconds)}/${CommonUtil.formatTimeS(mLogEntity!!.duration)}"

                    if (!isStop) {
                        initInterval()
                    }
                }
            })

            mBinding.tvVideoSwitch.clickWithTrigger {
                isStop = !isStop
                if (!isStop) {
                    initInterval()
                    mBinding.tvVideoSwitch.background =
                        getDrawable(R.drawable.log_ic_log_pause)
                } else {
                    // Disposing only stops the ticker; currentVideoSeconds is kept, so the next
                    // play resumes from the same second.
                    mDisposable?.dispose()
                    mBinding.tvVideoSwitch.background =
                        getDrawable(R.drawable.log_ic_log_play)
                }
            }

            // The icon shows the multiplier that is in effect after this click: from index 0 the
            // icon becomes speed_2 and the index moves to 1, whose multiplier is 2.
            mBinding.tvSpeed.clickWithTrigger {
                if (speedTimes == 0) {
                    mBinding.tvSpeed.background =
                        getDrawable(R.drawable.log_ic_log_speed_2)
                } else if (speedTimes == 1) {
                    mBinding.tvSpeed.background =
                        getDrawable(R.drawable.log_ic_log_speed_4)
                } else if (speedTimes == 2) {
                    mBinding.tvSpeed.background =
                        getDrawable(R.drawable.log_ic_log_speed_8)

                } else if (speedTimes == 3) {
                    mBinding.tvSpeed.background =
                        getDrawable(R.drawable.log_ic_log_speed_1)
                }

                // Wraps from 3 back to 0, returning to 1x.
                speedTimes++
                if (speedTimes > 3) {
                    speedTimes = 0
                }
            }

            // The lambda parameter is ignored; `it` here is the LogEntity from the enclosing let.
            mBinding.tvHome.clickWithTrigger { _ ->
                cameraHome(
                    Point.fromLngLat(
                        it.homeLongitude,
                        it.homeLatitude
                    )
                )
            }

//            无人机HomePoint
            mHomeSource.geometry(
                Point.fromLngLat(
                    it.homeLongitude,
                    it.homeLatitude
                )
            )

            // Results arrive through the mLogFrames LiveData observed in initView, not as a return
            // value.
            mLogViewModel.loadLogFrames(it.logId)
        }
    }

    /**
     * Moves the camera at once, without animation, to the point at zoom 16.
     */
    private fun cameraHome(point: Point) {
        //                跳转至Home位置
        mBinding.mapView.getMapboxMap()
            .setCamera(
                cameraOptions {
                    center(point)
                    zoom(16.0)
                }
            )
    }

    @SuppressLint("SetTextI18n")
    private fun initInterval() {
        mDisposable?.dispose()
        // interval emits on a background scheduler, so observeOn moves ticks to the main thread
        // for view updates; AutoDispose ends the stream with the activity lifecycle.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so the pause button and later initInterval calls can cancel this
                    // subscription.
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    // For example, at second 10 with speedTimes 1, the position becomes 12.
                    currentVideoSeconds += speedTimesArr[speedTimes]
                    mBinding.sbVideo.progress = currentVideoSeconds
                    // At or past the end, playback stops and rewinds. Setting progress to 0 also
                    // triggers onProgressChanged, which resets currentVideoSeconds to 0, and then
                    // the first frame is redrawn.
                    if (currentVideoSeconds >= mBinding.sbVideo.max) {
                        mDisposable?.dispose()
                        isStop = true
                        mBinding.sbVideo.progress = 0
                        mBinding.tvVideoSwitch.background =
                            getDrawable(R.drawable.log_ic_log_play)
                        mLogFrames.firstOrNull()?.let { frame -> refreshPage(frame) }
                        return
                    }
                    // When there are fewer frames than seconds, the position keeps advancing while
                    // the display holds the last frame drawn.
                    if (currentVideoSeconds >= mLogFrames.size) {
                        return
                    }
                    val logFrame: LogFrame = mLogFrames[currentVideoSeconds]
                    refreshPage(logFrame)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    private fun initView() {
        mBinding.tvQuit.clickWithTrigger {
            finish()
        }
        // Each emission draws the first frame and rebuilds the flight path from all frames in list
        // order.
        mLogViewModel.mLogFrames.observe(this) {
            mLogFrames = it
            if (mLogFrames.isNotEmpty()) {
                refreshPage(mLogFrames.first())
            }
            mPathSource.geometry(LineString.fromLngLats(mLogFrames.map {
                Point.fromLngLat(it.longitude, it.latitude)
            }))
        }
    }


    @SuppressLint("SetTextI18n", "CheckResult")
    private fun refreshPage(logFrame: LogFrame) {
        Log.d("log", "refreshPage: ${logFrame.longitude}---${logFrame.latitude}")
        // fcMode values map to string resources; any value without a branch shows the unknown-mode
        // string.
        mBinding.tvCurrentFlyMode.text =
            getString(
                when (logFrame.fcMode) {
                    -1 -> {
                        DroneBaseR.string.drone_base_connection_fail
                    }

                    0 -> {
                        DroneBaseR.string.drone_base_connection_success_mode_manual
                    }

                    5 -> DroneBaseR.string.drone_base_connection_success_mode_stop
                    10 -> {
                        DroneBaseR.string.drone_base_connection_success_mode_auto
                    }

                    11 -> {
                        DroneBaseR.string.drone_base_connection_success_mode_rtl
                    }

                    else -> DroneBaseR.string.drone_base_connection_success_mode_unknown
                }
            )

        //update time
        mBinding.tvVideoTime.text =
            "${CommonUtil.formatTimeS(currentVideoSeconds)}/${CommonUtil.formatTimeS(mLogEntity!!.duration)}"
        // Distance is measured from the frame's position to the log entity's home point, not to
        // the frame's own home fields.
        val point1 =
            Point.fromLngLat(logFrame.longitude, logFrame.latitude)
        val point2 = Point.fromLngLat(
            mLogEntity!!.homeLongitude,
            mLogEntity!!.homeLatitude
        )
        //distance
        mBinding.boatDistance.text = "D " + String.format(
            "%.2f",
            TurfMeasurement.distance(
                point1,
                point2,
                TurfConstants.UNIT_METERS,
            )
        ) + "m"
        // vSpeed is divided by 100, so 250 shows "S 2.50m/s"; zero or negative values show 0.00.
        mBinding.boatSpeed.text = "S " + String.format(
            "%.2fm/s",
            if (logFrame.vSpeed > 0) logFrame.vSpeed / 100f else 0f
        )
        // fcVoltage is divided by 1000 before choosing the icon, so 12600 passes 12.6 along with
        // the device type.
        val battery = ContextCompat.getDrawable(
            this,
            CommonUtil.getBatteryDrawable(
                mLogEntity!!.deviceType,
                logFrame.fcVoltage / 1000.0
            )
        )!!
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with whatever bounds the drawable already has.
        battery.setBounds(
            0,
            0,
            battery.minimumWidth,
            battery.minimumHeight
        )
        mBinding.tvVoltage.setCompoundDrawables(battery, null, null, null)
        mBinding.tvVoltage.text =
            String.format("%.2fV", if (logFrame.fcVoltage > 0) logFrame.fcVoltage / 1000f else 0f)
        // 图标方向角更新
        mBoatLayer.iconRotate(logFrame.direction)

        //无人机Layer
        mBoatSource.geometry(
            Point.fromLngLat(
                logFrame.longitude,
                logFrame.latitude
            )
        )

        //home-source
        //无人机HomePoint
        if (logFrame.homeLongitude != null && logFrame.homeLatitude != null) {
            // The home marker moves only when the frame carries both home coordinates; otherwise
            // the position set in initMap from the entity stays.
            mHomeSource.geometry(
                Point.fromLngLat(
                    logFrame.homeLongitude,
                    logFrame.homeLatitude
                )
            )
        }
    }
}
