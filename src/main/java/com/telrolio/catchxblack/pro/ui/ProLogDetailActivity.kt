/*
 * Replays a recorded flight log on a Mapbox map. The activity reads a LogEntity and a map type
 * from the intent, then builds a style with a boat icon, a home icon and a green path line, and
 * asks LogViewModel for the log's frames. When the frames arrive, they are drawn as the path and
 * the first one fills the status panel through refreshPage. A seek bar, a play/pause button and a
 * speed button drive playback. An RxJava one-second interval advances currentVideoSeconds by the
 * chosen multiplier and uses it as an index into the frame list. All map sources and layers are
 * found again by the IDs in the companion object.
 */
package com.telrolio.catchxblack.pro.ui

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.pluginscalebar.ScaleBarOptions
import com.mapbox.pluginscalebar.ScaleBarPlugin
import com.mapbox.turf.TurfMeasurement
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.databinding.ProLogActivityLogDetailBinding
import com.telrolio.catchxblack.pro.toLatLng
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import com.telrolio.droneBase.base.BaseDroneActivity
import com.telrolio.droneBase.utils.CommonUtil
import com.telrolio.dronelog.ui.LogViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ProLogDetailActivity : BaseDroneActivity<ProLogActivityLogDetailBinding>(), OnMapReadyCallback {

    /**
     * Its loadLogFrames call fills the mLogFrames LiveData, which initView observes.
     */
    private val mLogViewModel: LogViewModel by viewModels()

    /**
     * Read from the "bean" extra in onCreate. refreshPage and the seek bar listener dereference it
     * with !!, so both expect it to be present.
     */
    private var mLogEntity: LogEntity? = null

    /**
     * Set in onMapReady, so any code that reads it must run after the map is ready.
     */
    private lateinit var mMapboxMap: MapboxMap

    /**
     * Selects the style in initMap: 1 streets, 2 satellite streets, 3 satellite, and any other
     * value satellite streets. The default is 1 when the extra is missing.
     */
    private var mMapType = 1

    /**
     * Holds the current playback interval. It is disposed on pause, before a new interval starts,
     * and when playback reaches the end.
     */
    private var mDisposable: Disposable? = null

    /**
     * Index into speedTimesArr. The speed button keeps it in the range 0..3.
     */
    private var speedTimes = 0

    /**
     * Seconds added to the position on each one-second tick.
     */
    private val speedTimesArr = arrayListOf(1, 2, 4, 8)

    /**
     * Playback position in seconds. It is also the seek bar progress and the index into
     * mLogFrames.
     */
    private var currentVideoSeconds = 0

    /**
     * Stays empty until the view model delivers frames.
     */
    private var mLogFrames: List<LogFrame> = ArrayList()

    /**
     * True while paused. Playback starts paused.
     */
    private var isStop = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // From Android P on, the navigation bar is hidden as well. Older versions only hide the
        // status bar and lay out fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        mLogEntity = intent.getParcelableExtra("bean")
        mMapType = intent.getIntExtra("mapType", 1)
        // initView registers the frame observer before the map is requested, so frames that load
        // early are still kept in mLogFrames.
        initView()
        // MapView needs onCreate before getMapAsync. The other lifecycle overrides below forward
        // the rest of the events.
        mBinding.mapView.onCreate(savedInstanceState)
        mBinding.mapView.getMapAsync(this)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        mMapboxMap = mapboxMap
        initMap(mapboxMap)
    }

    private fun initMap(mapboxMap: MapboxMap) {
        val mapView = mBinding.mapView
        // Centres the camera on the log's home before the style loads. Both home coordinates must
        // be non-null.
        mLogEntity?.let {
            val homePoint = Point.fromLngLat(it.homeLongitude!!, it.homeLatitude!!)
            cameraHome(homePoint)
        }
        val uiSettings = mMapboxMap.uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isLogoEnabled = false
        uiSettings.isAttributionEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false

        // The margin is passed as a dimension resource ID rather than a pixel value.
        val scaleBarPlugin = ScaleBarPlugin(mBinding.mapView, mMapboxMap)
        val scaleBarOptions = ScaleBarOptions(this)
            .setTextSize(28f)
            .setBarHeight(8f)
            .setBorderWidth(5f)
            .setMetricUnit(true)
            .setRefreshInterval(15)
            .setMarginTop(com.telrolio.base.R.dimen.dp_32)
            .setTextBarMargin(15f)
        scaleBarPlugin.create(scaleBarOptions)

        val map: String = when (mMapType) {
            1 -> {
                Style.MAPBOX_STREETS
            }
            2 -> {
                Style.SATELLITE_STREETS
            }
            3 -> {
                Style.SATELLITE
            }
            else -> {
                Style.SATELLITE_STREETS
            }
        }

        // Sources and layers only exist once this callback runs. Code that reads mMapboxMap.style
        // elsewhere uses ?.let, because the style may not be loaded yet.
        mapboxMap.setStyle(map) { style ->
            //船的图标、数据源和图层
            style.addImage(
                BOAT_ICON_ID,
                BitmapFactory.decodeResource(resources, R.mipmap.catchx_flying)
            )
            // The boat and home sources start at a fixed point. refreshPage and the home lookups
            // move them later.
            val geoJsonSource =
                GeoJsonSource(BOAT_SOURCE_ID, Feature.fromGeometry(Point.fromLngLat(174.770356, -36.835745)))
            style.addSource(geoJsonSource)
            val boatLayer = SymbolLayer(BOAT_LAYER_ID, BOAT_SOURCE_ID).withProperties(
                iconImage(BOAT_ICON_ID),
                iconAllowOverlap(true)
            )
            style.addLayer(boatLayer)

            style.addImage(
                HOME_ICON_ID,
                BitmapFactory.decodeResource(resources, com.telrolio.droneBase.R.drawable.drone_base_ic_location_home)
            )
            val homeSource =
                GeoJsonSource(HOME_SOURCE_ID, Feature.fromGeometry(Point.fromLngLat(174.770356, -36.835745)))
            style.addSource(homeSource)

            val homeLayer = SymbolLayer(HOME_LAYER_ID, HOME_SOURCE_ID).withProperties(
                iconImage(HOME_ICON_ID),
                iconAllowOverlap(true),
                iconSize(0.8f),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM)
            )
            //boatLayer 必须在homeLayer之上
            style.addLayerBelow(homeLayer, BOAT_LAYER_ID)

            val flyPathSource =
                GeoJsonSource(PATH_SOURCE_LINE_ID, FeatureCollection.fromFeatures(ArrayList()))
            style.addSource(flyPathSource)
            val pathLayer = LineLayer(PATH_LAYER_LINE_ID, PATH_SOURCE_LINE_ID).withProperties(
                PropertyFactory.lineColor(Color.parseColor("#05CC48")),
                PropertyFactory.lineWidth(2f)
            )
            // Adding the layers this way gives the stacking path, then home, then boat from bottom
            // to top.
            style.addLayerBelow(pathLayer, HOME_LAYER_ID)
            // Draws the path here if frames arrived before the style loaded. Otherwise the
            // observer in initView draws it.
            if (mLogFrames.isNotEmpty()) {
                flyPathSource.setGeoJson(LineString.fromLngLats(mLogFrames.map { log ->
                    Point.fromLngLat(log.longitude, log.latitude)
                }))
            }

        }
        mLogEntity?.let {
            // Uses the device's default locale and time zone.
            val dataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dateStr = dataFormat.format(it.createTime)
            mBinding.tvCurrentTime.text = dateStr
            mBinding.tvFlyDistance.text = String.format("%.2fm", it.distance)
            mBinding.tvFlyTimelength.text = CommonUtil.formatTimeS(it.duration)
            mBinding.tvVideoTime.text = CommonUtil.formatTimeS(it.duration)
            mBinding.sbVideo.progress = 0
            // The seek bar is measured in seconds of the log's duration, not in frame count.
            mBinding.sbVideo.max = it.duration
            mBinding.sbVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Fires both for user drags and when onNext sets the progress, so the time label
                // follows playback.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    currentVideoSeconds = progress
                    mBinding.tvVideoTime.text =
                        CommonUtil.formatTimeS(currentVideoSeconds) + "/" + CommonUtil.formatTimeS(mLogEntity!!.duration)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                // On release, the frame at the chosen second is shown. A position past the list
                // falls back to the last frame: with 300 frames, seeking to 320 shows frame 299.
                // An empty list shows nothing. If playing, the interval restarts so the next tick
                // counts from here.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    currentVideoSeconds = seekBar.progress
                    val frame =
                        if (currentVideoSeconds >= mLogFrames.size)
                            mLogFrames.lastOrNull()
                        else
                            mLogFrames[currentVideoSeconds]
                    frame?.let { f -> refreshPage(f) }
                    mBinding.tvVideoTime.text =
                        CommonUtil.formatTimeS(currentVideoSeconds) + "/" + CommonUtil.formatTimeS(mLogEntity!!.duration)
                    if (!isStop) {
                        initInterval()
                    }
                }

            })

            // Toggles between playing and paused. Playing starts a fresh interval; pausing
            // disposes it. The button background shows the action that is now available.
            mBinding.tvVideoSwitch.clickWithTrigger {
                isStop = !isStop
                if (!isStop) {
                    initInterval()
                    mBinding.tvVideoSwitch.background= getDrawable(com.telrolio.dronelog.R.drawable.log_ic_log_pause)

                } else {
                    mDisposable?.dispose()
                    mBinding.tvVideoSwitch.background= getDrawable(com.telrolio.dronelog.R.drawable.log_ic_log_play)
                }

            }

            // Cycles speedTimes 0→1→2→3→0. The icon shown matches the new value, for example the
            // 2x icon when moving from 0 to 1. onNext reads the new value on its next tick.
            mBinding.tvSpeed.clickWithTrigger {
                if (speedTimes == 0){
                    mBinding.tvSpeed.background= getDrawable(com.telrolio.dronelog.R.drawable.log_ic_log_speed_2)
                }
                else if (speedTimes == 1){
                    mBinding.tvSpeed.background= getDrawable(com.telrolio.dronelog.R.drawable.log_ic_log_speed_4)
                }
                else if (speedTimes == 2){
                    mBinding.tvSpeed.background= getDrawable(com.telrolio.dronelog.R.drawable.log_ic_log_speed_8)
                }
                else if (speedTimes == 3){
                    mBinding.tvSpeed.background= getDrawable(com.telrolio.dronelog.R.drawable.log_ic_log_speed_1)
                }
                speedTimes++
                if (speedTimes > 3){
                    speedTimes = 0
                }

            }
            // Re-centres on the log's home point at zoom 16.
            mBinding.tvHome.clickWithTrigger { _ ->
                val point = Point.fromLngLat(it.homeLongitude!!, it.homeLatitude!!)
                cameraHome(point)
            }

            // Only takes effect if the style has already loaded. Otherwise the home icon stays at
            // its initial point until a frame carrying home coordinates reaches refreshPage.
            mMapboxMap.style?.let { style ->

                val homeSource =
                    style.getSourceAs<GeoJsonSource>(HOME_SOURCE_ID)
                homeSource?.setGeoJson(Point.fromLngLat(it.homeLongitude!!,it.homeLatitude!!))
            }
            // Loading is asynchronous. Results come back through the observer set up in initView.
            mLogViewModel.loadLogFrames(it.logId)
        }
    }

    /**
     * Moves the camera at once, without animation, to zoom 16.
     */
    private fun cameraHome(point: Point) {
        mMapboxMap?.let {
            it.moveCamera(
                CameraUpdateFactory.newLatLngZoom(point.toLatLng(), 16.0)
            )
        }
    }

    private fun initInterval() {
        // Disposes any running interval first, so only one ticker advances the position.
        mDisposable?.dispose()
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Long>(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : Observer<Long> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so that pause, seek and the end check can stop this interval.
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    // At 2x (speedTimes 1), a position of 10 becomes 12, so frame 11 is skipped.
                    currentVideoSeconds += speedTimesArr[speedTimes]
                    mBinding.sbVideo.progress = currentVideoSeconds
                    // At the end, playback stops and the progress resets to 0. Through
                    // onProgressChanged, that reset also sets currentVideoSeconds to 0. The play
                    // icon and the first frame are then shown.
                    if (currentVideoSeconds >= mBinding.sbVideo.max) {
                        mDisposable?.dispose()
                        isStop = true
                        mBinding.sbVideo.progress = 0
                        mBinding.tvVideoSwitch.background= getDrawable(com.telrolio.dronelog.R.drawable.log_ic_log_play)
                        mLogFrames.firstOrNull()?.let { f -> refreshPage(f) }
                        return
                    }
                    // The duration can exceed the number of frames. The position still advances,
                    // but the map keeps the last frame shown.
                    if (currentVideoSeconds >= mLogFrames.size){
                        return
                    }
                    val frame = mLogFrames[currentVideoSeconds]
                    refreshPage(frame)
                }

                override fun onError(e: Throwable) {
                }

            })
    }

    private fun initView() {
        mBinding.tvQuit.clickWithTrigger {
            finish()
        }
        // Each emission replaces the frame list, shows the first frame and redraws the path once
        // the map and its style are ready.
        mLogViewModel.mLogFrames.observe(this) {
            mLogFrames = it
            if (!it.isNullOrEmpty()) {
                refreshPage(it.first())
            }
            mMapboxMap?.let { map ->
                map.style?.let { style ->
                    val lineSource =
                        style.getSourceAs<GeoJsonSource>(PATH_SOURCE_LINE_ID)

                    lineSource?.setGeoJson(LineString.fromLngLats(mLogFrames.map { log ->
                        Point.fromLngLat(log.longitude, log.latitude)
                    }))
                }
            }
        }
    }

    private fun refreshPage(logFrame: LogFrame) {
        Log.d("log", "refreshPage: ${logFrame.longitude}---${logFrame.latitude}")
        // Maps the recorded fcMode codes to status strings. Codes not listed show the unknown-mode
        // string.
        when(logFrame.fcMode){
            0->{
                mBinding.tvCurrentFlyMode.text = getString(com.telrolio.droneBase.R.string.drone_base_connection_success_mode_manual)
            }
            10->{
                mBinding.tvCurrentFlyMode.text = getString(com.telrolio.droneBase.R.string.drone_base_connection_success_mode_auto)
            }
            11->{
                mBinding.tvCurrentFlyMode.text = getString(com.telrolio.droneBase.R.string.drone_base_connection_success_mode_rtl)
            }
            5->{
                mBinding.tvCurrentFlyMode.text = getString(com.telrolio.droneBase.R.string.drone_base_connection_success_mode_stop)
            }
            -1->{
                mBinding.tvCurrentFlyMode.text = getString(com.telrolio.droneBase.R.string.drone_base_connection_fail)
            }
            else->{
                mBinding.tvCurrentFlyMode.text = getString(com.telrolio.droneBase.R.string.drone_base_connection_success_mode_unknown)
            }
        }
        // Also refreshes the time label, because refreshPage runs from seeks, ticks and the first
        // load.
        mBinding.tvVideoTime.text =
            CommonUtil.formatTimeS(currentVideoSeconds) + "/" + CommonUtil.formatTimeS(mLogEntity!!.duration)

        // The distance is measured in metres from the frame's position to the home stored on the
        // log entity, not the frame's own home.
        val currentFlyHomeDistance = TurfMeasurement.distance(
            Point.fromLngLat(logFrame.longitude, logFrame.latitude),
            Point.fromLngLat(mLogEntity!!.homeLongitude!!, mLogEntity!!.homeLatitude!!),
            "meters"
        )
        mBinding.boatDistance.text = "D ${String.format("%.2f", currentFlyHomeDistance)}m"
        // vSpeed is divided by 100, so 250 shows as 2.50m/s. Zero or negative values show 0.
        val speed = if (logFrame.vSpeed > 0) logFrame.vSpeed.toFloat() / 100f else 0f
        mBinding.boatSpeed.text = "S ${String.format("%.2fm/s", speed)}"
        // fcVoltage is divided by 1000 to pick the battery icon for the device type: 12600 gives
        // 12.6. The !! expects that a drawable always exists for the returned resource.
        val drawable: Drawable = ContextCompat.getDrawable(
            this,
            CommonUtil.getBatteryDrawable(
                mLogEntity!!.deviceType,
                logFrame.fcVoltage.toDouble() / 1000
            )
        )!!
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic
        // minimum size is set first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mBinding.tvVoltage.setCompoundDrawables(drawable, null, null, null)
        mBinding.tvVoltage.text =
            String.format("%.2fV", if (logFrame.fcVoltage > 0) logFrame.fcVoltage / 1000f else 0f)
        // Rotates the boat icon to the frame's heading.
        mMapboxMap.style?.let { style ->
            val boatSymbolLayer = style.getLayer(BOAT_LAYER_ID)
            if (boatSymbolLayer is SymbolLayer) {
                boatSymbolLayer.withProperties(
                    iconRotate(logFrame.direction.toFloat())
                )
            }
        }
        mMapboxMap.style?.let { style ->
            val boatSource =
                style.getSourceAs<GeoJsonSource>(BOAT_SOURCE_ID)
            boatSource?.setGeoJson(Point.fromLngLat(logFrame.longitude, logFrame.latitude))
        }
        // When a frame carries its own home coordinates, they move the home icon and replace the
        // position set from the log entity.
        if (logFrame.homeLongitude != null && logFrame.homeLatitude != null){
            mMapboxMap.style?.let { style ->
                val homeSource =
                    style.getSourceAs<GeoJsonSource>(HOME_SOURCE_ID)
                homeSource?.setGeoJson(Point.fromLngLat(logFrame.homeLongitude!!.toDouble(),logFrame.homeLatitude!!.toDouble()))
            }
        }

    }

    /**
     * This override and the ones below forward each lifecycle event to the MapView, which the
     * Mapbox SDK requires.
     */
    override fun onStart() {
        super.onStart()
        mBinding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mBinding.mapView.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mBinding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.mapView.onDestroy()
    }

    /**
     * These IDs link the sources and layers created in initMap to the lookups in refreshPage and
     * the observers.
     */
    companion object {
        private const val HOME_LAYER_ID = "home_layer_id"
        private const val BOAT_LAYER_ID = "boat_layer_id"
        private const val PATH_LAYER_LINE_ID = "path_layer_line_id"

        private const val HOME_SOURCE_ID = "home_source_id"
        private const val BOAT_SOURCE_ID = "boat_source_id"
        private const val PATH_SOURCE_LINE_ID = "path_source_line_id"

        private const val BOAT_ICON_ID = "boat_icon_id"
        private const val HOME_ICON_ID = "home_icon_id"
    }


}
