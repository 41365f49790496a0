/*
 * Hosts the main map screen: it loads a map style with sources and layers for the boat, home,
 * safety circle and saved points, and keeps them in step with SharedViewModel and PointViewModel
 * through LiveData observers and EventBus events. Every style load, whether first or after a layer
 * switch, re-adds the cached point images, the point feature list and the selected feature,
 * because the new style starts empty. Map taps and long presses go to the active mission if there
 * is one; otherwise taps select or multi-select points. A 20-second handler message turns a
 * stalled style load into an error dialog.
 */
package com.telrolio.catchxblack.ui.fragment

import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.observable.model.MapLoadErrorType
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.extension.style.image.image
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.getLocationComponent
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scaleBar
import com.mapbox.turf.TurfTransformation
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.LoadingDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.catchxlin.mission.Cast2Mission
import com.telrolio.catchxblack.catchxlin.mission.FreeMission
import com.telrolio.catchxblack.catchxlin.mission.MultiMission
import com.telrolio.catchxblack.catchxlin.mission.RegionMission
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentCatchxMapBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.domain.event.LocationEvent
import com.telrolio.catchxblack.event.ClickViewEvent
import com.telrolio.catchxblack.event.MapLayerEvent
import com.telrolio.catchxblack.event.MessageDataEvent
import com.telrolio.catchxblack.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxblack.ui.viewmodel.PointViewModel
import com.telrolio.catchxblack.ui.viewmodel.SharedViewModel
import com.telrolio.catchxblack.utils.DoubleClickUtil
import com.telrolio.catchxblack.utils.NavigationLocationProvider
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.mission.MissionSpotOperationInterface
import com.telrolio.droneBase.mission.MissionState
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Gets taps and long presses from the map gestures plugin, and point add or delete callbacks from
 * the four missions, each of which is given this fragment through setSpotOperationCallback.
 */
class CatchXBlackMapFragment : BaseBlackFragment<CatchxBlackFragmentCatchxMapBinding>(),
    OnMapLongClickListener, OnMapClickListener, MissionSpotOperationInterface {

    /**
     * Created in initCreate before the first initSymbolLayer call, which reads isShowing on it, so
     * any style load must come after initCreate.
     */
    private lateinit var mLoadingDialog: BaseDialog
    /**
     * Set while the load-error dialog is open and cleared by its dismiss listener, so the timeout
     * and the error callback cannot both open a dialog.
     */
    private var isShowErrorDialog: Boolean = false
    /**
     * Holds the load-timeout message (what = 1); it is nulled in onDestroyView so a late style
     * load can no longer schedule or cancel it.
     */
    private var mHandler: MyHandler? = null

    companion object {
        @JvmStatic
        fun newInstance(): CatchXBlackMapFragment {
            return CatchXBlackMapFragment()
        }

        /**
         * The style builder in initSymbolLayer creates these ids and the observers, click query
         * and delete code look them up, so a renamed id must be changed in both places.
         */
        private const val BOAT_SOURCE_ID = "boat_source_id"
        private const val BOAT_LAYER_ID = "boat_layer_id"
        private const val BOAT_ICON_ID = "boat_icon_id"
        private const val HOME_SOURCE_ID = "home_source_id"
        const val HOME_LAYER_ID = "home_layer_id"
        const val POINT_LAYER_ID = "point_layer_id"
        private const val HOME_ICON_ID = "home_icon_id"

        private const val POINT_NORMAL_IMAGE_ID="point_normal_image_id"
        private const val POINT_HISTORY_IMAGE_ID="point_history_image_id"
        private const val POINT_BOAT_MARKER_IMAGE_ID="point_boat_marker_image_id"

        private const val CIRCLE_SOURCE_ID = "circle_source_id"
        private const val CIRCLE_LAYER_ID = "circle_layer_id"
        const val POINT_SOURCE_ID = "point_source_id"
        private const val POINT_SELECT_LAYER_ID = "point_select_layer_id"
        private const val POINT_EDIT_LAYER_ID = "point_edit_layer_id"
        private const val POINT_FISHES_IMAGE_ID = "point_fishes_image_id"
        private const val POINT_EDIT_CHECK_IMAGE_ID = "point_edit_check_image_id"
        private const val POINT_EDIT_UNCHECK_IMAGE_ID = "point_edit_uncheck_image_id"

        private const val POINT_SELECT_SOURCE_ID = "point_select_source_id"

        /**
         * 174.770356, -36.835745 auckland
         */
        internal val DEFAULT_LNG = 174.770356
        /**
         * Together with DEFAULT_LNG this centres the first camera, at zoom 9, before any location
         * fix arrives.
         */
        internal val DEFAULT_LAT = -36.835745
    }

    /**
     * Time in milliseconds of the last position sent to the view model; it starts at 0 so the
     * first fix is always sent.
     */
    private var lastLocationTime: Long = 0

    /**
     * Runs on each location-puck position change. It is added in initMapView and again in onStart,
     * and removed in onStop.
     */
    private val onMyLocationChangedListener = OnIndicatorPositionChangedListener {

        // Sends at most one position every 5 seconds: after a push at t=10000 ms, fixes are
        // dropped until the clock passes 15000 ms.
        if(lastLocationTime +5000 < System.currentTimeMillis()){
            mSharedViewModel.setLocationPosition(it)
            logI("更新位置：lat:${it.latitude()};lng:${it.longitude()}")
            lastLocationTime = System.currentTimeMillis()
        }

        // Only the first fix after start, or after onLocationEvent found no position, draws the
        // safety circle there and moves the camera to it.
        if (isFirstLocation) {
            val circle =
                TurfTransformation.circle(it, SPCatchXBlackManager.getInstance().safeDistance.toDouble(), "meters")
            mCircleSource.geometry(circle)
            mSharedViewModel.setCirclePosition(it)

            // The builder already holds zoom 16 and both branches set 16 again, so the first fix
            // always lands at zoom 16, whatever the current zoom.
            val builder = CameraOptions.Builder().center(it).zoom(16.0)
            if (mMapboxMap.cameraState.zoom < 16.0) {
                builder.zoom(16.0)
            } else if (mMapboxMap.cameraState.zoom > 18.0) {
                builder.zoom(16.0)
            }
            val cameraOptions2 = builder.build()

            mMapboxMap.setCamera(cameraOptions2)

            isFirstLocation = false
        }
    }

    /**
     * Starts true, is cleared after the first fix is handled, and is set again by onLocationEvent
     * when no position is known.
     */
    private var isFirstLocation = true

    fun logI(message: String) {
        // Logging is currently disabled.
    }

    /**
     * Assigned in initCreate; the mission lazies and every style lookup read it, so none may run
     * before initCreate.
     */
    lateinit var mMapboxMap: MapboxMap
    private var mLearnerModeDialog: BaseDialog? = null
    private var mPermissionsDialog: BaseDialog? = null
    private var mGspDialog: BaseDialog? = null

    /**
     * Lazy, so the same source and layer objects are handed to every style load; the observers
     * change them directly without looking them up.
     */
    private val mBoatSource: GeoJsonSource by lazy { createBoatSource() }
    private val mBoatLayer: SymbolLayer by lazy { createBoatLayer() }
    private val mHomeSource: GeoJsonSource by lazy { createHomeSource() }
    private val mHomeLayer: SymbolLayer by lazy { createHomeLayer() }

    private val mCircleSource: GeoJsonSource by lazy { createCircleSource() }
    private val mCircleLayer: FillLayer by lazy { createCircleLayer() }

    /**
     * Bitmaps keyed by point_label value; every style load re-adds each entry, since a new style
     * drops runtime images. onNext checks it before fetching a custom tag image.
     */
    val spotImgMap: MutableMap<String, Bitmap> = mutableMapOf()
    /**
     * In-memory copy of the point source. Each change (load, check toggle, edit exit) edits this
     * list and then republishes the whole collection, so the list and the source must not be
     * changed apart.
     */
    val spotFeatureList: MutableList<Feature> = mutableListOf()

    private val mPointSource: GeoJsonSource by lazy { geoJsonSource(POINT_SOURCE_ID) { pointSourceConfig() } }
    private val mPointLayer: SymbolLayer by lazy { createPointLayer() }
    /**
     * Draws the selected point from POINT_SELECT_SOURCE_ID; it is hidden when edit mode opens,
     * when history points are turned off, and on point event type 2.
     */
    val mPointSelectLayer: SymbolLayer by lazy { createPointSelectLayer() }
    private val mPointEditLayer: SymbolLayer by lazy {createPointEditLayer()}

    /**
     * Each mission is built on first access, which happens at the latest in the first style-loaded
     * callback, and keeps this fragment as its spot-operation callback.
     */
    private val mCastMission: Cast2Mission by lazy {
        Cast2Mission(requireContext(), mMapboxMap, mSharedViewModel).apply {
            setSpotOperationCallback(this@CatchXBlackMapFragment)
        }
    }
    private val mFreeMission: FreeMission by lazy {
        FreeMission(requireContext(), mMapboxMap, mSharedViewModel).apply {
            setSpotOperationCallback(this@CatchXBlackMapFragment)
        }
    }
    private val mMultiMission: MultiMission by lazy {
        MultiMission(requireContext(), mMapboxMap, mSharedViewModel).apply {
            setSpotOperationCallback(this@CatchXBlackMapFragment)
        }
    }
    private val mRegionMission: RegionMission by lazy {
        RegionMission(requireContext(), mMapboxMap, mSharedViewModel).apply {
            setSpotOperationCallback(this@CatchXBlackMapFragment)
        }
    }

    /**
     * The last selected point feature; style loads put it back into the select source, and point
     * event type 5 relabels it.
     */
    var mSelectFeature: Feature? = null

    val mSharedViewModel by activityViewModels<SharedViewModel>()
    val mPointViewModel by activityViewModels<PointViewModel>()

    /**
     * The order matters: the dialog and handler must exist before initSymbolLayer, and mMapboxMap
     * must be set before initMapView and before any mission is created.
     */
    override fun initCreate() {
        mLoadingDialog = LoadingDialog.Builder(mActivity).setMessage(R.string.catchx_map_loading).create()
        mHandler = MyHandler(this)

        EventBus.getDefault().register(this)

        mMapboxMap = mBinding.mapView.getMapboxMap()
        initMapView()
        initSymbolLayer()
        initObserver()
    }

    /**
     * Sets up the camera, the location puck and provider, the gestures and the map ornaments once
     * per view; the style itself is loaded separately in initSymbolLayer.
     */
    private fun initMapView() {
        mBinding.mapView.apply {
            getMapboxMap().setCamera(
                CameraOptions.Builder().center(Point.fromLngLat(DEFAULT_LNG, DEFAULT_LAT)).zoom(9.0)
                    .build()
            )

            // The listener is also added in onStart, so it is removed only in onStop.
            getLocationComponent().addOnIndicatorPositionChangedListener(onMyLocationChangedListener)
            getLocationComponent().locationPuck = LocationPuck2D()

            // The test listener only forwards to logI, which does nothing, so it has no effect on
            // the map.
            val locationProvider = NavigationLocationProvider(requireContext())
            locationProvider.setMTestLocationListener(object: NavigationLocationProvider.TestLocationListener{
                override fun bestProvider(provider: String) {
                    logI("bestProvider $provider")
                }

                override fun location(location: Location) {
                    logI("location ${location.latitude}  lng:${location.longitude}")
                }

            })
            getLocationComponent().setLocationProvider(locationProvider)


            getLocationComponent().updateSettings(initMapViewSettings())
            // Logo, compass and attribution are hidden, and rotation and pitch are turned off, so
            // bearing and tilt stay fixed and only pan and zoom change the camera.
            logo.enabled = false
            compass.enabled = false
            attribution.enabled = false
            gestures.rotateEnabled = false
            gestures.pitchEnabled = false
            gestures.addOnMoveListener(initMapViewMoveListener())
            // On every camera change the screen centre is pushed to the view model, so it always
            // holds the coordinate under the middle of the map.
            getMapboxMap().addOnCameraChangeListener(object : OnCameraChangeListener {
                override fun onCameraChanged(eventData: CameraChangedEventData) {
                    Log.d("kai--set", "onCameraChanged: $eventData")
                    LogUtils.dTag("kaiset", mMapboxMap.cameraState.center)
                    val position = mMapboxMap.cameraState.center
                    //更新屏幕中心位置
                    mSharedViewModel.setScreenCenterPosition(position)

                }

            })
            // Both click listeners are this fragment, so every gesture goes through onMapClick and
            // onMapLongClick below.
            gestures.addOnMapLongClickListener(this@CatchXBlackMapFragment)
            gestures.addOnMapClickListener(this@CatchXBlackMapFragment)

            scaleBar.enabled = true
            scaleBar.marginTop = resources.getDimension(com.telrolio.base.R.dimen.dp_32)
        }
    }

    /**
     * Loads a whole new style for mapType, which defaults to the stored layer, and rebuilds every
     * source, layer and image in it. It is called at start, from the mMapLayer observer and from
     * MapLayerEvent.
     */
    private fun initSymbolLayer(
        mapType: Int = SPCatchXBlackManager.getInstance().mapLayer,
        showLoading: Boolean = false
    ) {
        // The loading dialog appears only when asked for and not already showing; both finish
        // callbacks hide it.
        if (showLoading) {
            if (!mLoadingDialog.isShowing) {
                mLoadingDialog.show()
            }
        }

        // Sets a 20-second timeout. If neither the loaded nor the error callback removes it first,
        // MyHandler calls mapLoadError.
        mHandler?.sendEmptyMessageDelayed(1, 20000)
        // mapType 1 picks streets, 3 picks satellite only, and any other value (2, 0 or unknown)
        // keeps satellite-streets.
        var urlStyle = "mapbox://styles/mapbox/satellite-streets-v11"
        if (mapType == 1) {
            urlStyle = "mapbox://styles/mapbox/streets-v11"
        } else if (mapType == 3) {
            urlStyle = "mapbox://styles/mapbox/satellite-v9"
        }
        mMapboxMap.loadStyle(
            style(urlStyle) {
                //添加文字layer
                addSource(geoJsonSource("text_source_id") {
                    textSourceConfig()
                })
                addLayer(symbolLayer("text_layer_id", "text_source_id") {
                    textLayerConfig()
                })
                addImage(image(BOAT_ICON_ID) {
                    boatIconConfig()
                })
                // Layers are placed relative to named layers, so the boat icon draws over home,
                // and home draws over the point layers and the safety circle.
                addSource(mBoatSource)
                addLayer(mBoatLayer)
                addImage(image(HOME_ICON_ID) {
                    homeIconConfig()
                })
                addSource(mHomeSource)
                addLayerAtPosition(layerAtPosition(mHomeLayer, below = BOAT_LAYER_ID))

                //添加圆圈 安全半径
                addSource(mCircleSource)
                addLayerAtPosition(layerAtPosition(mCircleLayer, below = HOME_LAYER_ID))
                addSource(mPointSource)
                addLayerAtPosition(layerAtPosition(mPointLayer, below = HOME_LAYER_ID))
                // The edit and select layers are placed above the point layer, so check marks and
                // the selected point draw over the normal point icons.
                addLayerAtPosition(layerAtPosition(mPointEditLayer, above = POINT_LAYER_ID))
                addSource(geoJsonSource(POINT_SELECT_SOURCE_ID) {
                    pointSelectSourceConfig()
                })
                addLayerAtPosition(layerAtPosition(mPointSelectLayer, above = POINT_LAYER_ID))
            },
            { style ->
                Log.d("loading", "onStyleLoaded: $mapType")
                // Loaded: the timeout is cancelled and only now is mapType stored, so the stored
                // layer is always the last one that loaded.
                mHandler?.removeMessages(1)
                SPCatchXBlackManager.getInstance().setMapLayer(mapType)
                if (mLoadingDialog.isShowing) {
                    mLoadingDialog.hide()
                }
                // Touching the missions here creates any that do not exist yet; each then sets
                // itself up on the new style.
                mCastMission.initMapView()
                mFreeMission.initMapView()
                mMultiMission.initMapView()
                mRegionMission.initMapView()
                // Restores state that the new style dropped: the cached custom images, the point
                // collection from spotFeatureList and the selected feature.
                spotImgMap.forEach {
                    style.addImage(it.key, it.value)
                }
                style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                    ?.featureCollection(
                        FeatureCollection.fromFeatures(spotFeatureList)
                    )
                mSelectFeature?.let { feature->
                    style.getSourceAs<GeoJsonSource>(POINT_SELECT_SOURCE_ID)
                        ?.feature(feature)
                }

                // The three icons are loaded at 36 dp by Glide and added whenever each bitmap is
                // ready, so points may draw without an icon for a moment after a style load.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(R.drawable.catchx_ic_map_tag_normal)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage(POINT_NORMAL_IMAGE_ID,resource)
                        }
                    })

                Glide.with(requireContext())
                    .asBitmap()
                    .load(R.drawable.catchx_history_point)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage(POINT_HISTORY_IMAGE_ID,resource)
                        }
                    })


                Glide.with(requireContext())
                    .asBitmap()
                    .load(com.telrolio.droneBase.R.drawable.drone_base_ic_point_type_boat_marker)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage(POINT_BOAT_MARKER_IMAGE_ID,resource)
                        }
                    })


                // The check and uncheck icons are decoded at once, so they are in the style as
                // soon as the callback returns.
                var mBitmap = BitmapFactory.decodeResource(
                    resources, R.drawable.catchx_map_point_edit_check
                )
                style.addImage(POINT_EDIT_CHECK_IMAGE_ID,mBitmap
                )
                mBitmap = BitmapFactory.decodeResource(
                    resources, R.drawable.catchx_map_point_edit_uncheck
                )
                style.addImage(POINT_EDIT_UNCHECK_IMAGE_ID,mBitmap)

            },
            object : OnMapLoadErrorListener {
                // Any load error hides the dialog and cancels the timeout, but only a STYLE error
                // goes on to the error dialog; other error types end here.
                override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
                    if (mLoadingDialog.isShowing) {
                        mLoadingDialog.hide()
                    }
                    mHandler?.removeMessages(1)
                    Log.e("loading", "onMapLoadError: " + eventData.type)
                    if (eventData.type != MapLoadErrorType.STYLE) {
                        return
                    }
                    mapLoadError()
                }

            }
        )
    }

    @Synchronized
    private fun mapLoadError(){
        if (isShowErrorDialog) {
            return
        }
        Log.e("hhhh", "mapLoadError: showDialog")
        // Sends the last stored layer back to the view model and posts a failure message on
        // EventBus before the dialog opens.
        mSharedViewModel.setMapLayer(SPCatchXBlackManager.getInstance().mapLayer)
        EventBus.getDefault().post(MsgToSend("CatchxOtherSettingCategoryFailed"))
        // The flag is set before show(), and only the dismiss listener clears it; confirm opens
        // the system Wi-Fi settings.
        isShowErrorDialog = true
        AddPointCheckDialog.Builder(requireContext())
            .setMessage(R.string.catchx_setting_category_initialization_failed)
            .setConfirm(R.string.catchx_setting_category_go_to_connect)
            .setListener(object : AddPointCheckDialog.OnListener {

                override fun onConfirm(dialog: BaseDialog) {
                    dialog.dismiss()

                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog.dismiss()
                }
            })
            .addOnDismissListener {
                isShowErrorDialog = false
            }
            .show()
    }

    /**
     * Runs on the main looper and holds the fragment only through a WeakReference, so a pending
     * timeout does not keep the fragment alive.
     */
    private class MyHandler(activity: CatchXBlackMapFragment) :
        Handler(Looper.getMainLooper()) {
        private val mActivityWeakReference: WeakReference<CatchXBlackMapFragment> =
            WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Acts only on the timeout message (what = 1) while the fragment is still reachable;
            // any other message is ignored.
            if (mActivityWeakReference.get() != null && msg.what == 1) {
                mActivityWeakReference.get()!!.mapLoadError()
            }
        }
    }

    /**
     * All observers are bound to the fragment's lifecycle, so they stop with it and replay the
     * current value when it starts again.
     */
    private fun initObserver() {
        // A layer change from the view model reloads the whole style with that type.
        mSharedViewModel.mMapLayer.observe(this) {
            initSymbolLayer(it)
        }
        // Moves the boat icon to the reported position and rotates it by yaw; the boat layer is
        // made visible only once a style is loaded.
        mSharedViewModel.uavCatchx.observe(this) {
            mBoatSource.geometry(it.pos)
            val st = mMapboxMap.getStyle()
            if (st != null) {
                val layer = st.getLayer(BOAT_LAYER_ID)
                if (layer != null && layer is SymbolLayer) {
                    // The signed yaw is used, so yaw -30 and 30 rotate the icon in opposite directions.
                    layer.iconRotate(it.yaw.toDouble())
                    layer.visibility(Visibility.VISIBLE)
                }
            }
        }
        mSharedViewModel.homePosition.observe(this) {
            // A null home is ignored. After the home moves, a mission in the MISSION_READLY state
            // redraws its map line.
            mHomeSource.geometry(it ?: return@observe)
            if (mSharedViewModel.mission.value != null) {
                if (mSharedViewModel.mission.value!!.getWorkState() == MissionState.MISSION_READLY) {
                    mSharedViewModel.mission.value?.updateMapLine()
                }
            }
        }
        // Shows or hides the home layer as long as a style is loaded; with no style the change is
        // dropped.
        mSharedViewModel.showHome.observe(this) {
            val st = mMapboxMap.getStyle()
            if (st != null) {
                val layer = st.getLayer(HOME_LAYER_ID)
                if (layer != null) {
                    layer.visibility(if (it) Visibility.VISIBLE else Visibility.NONE)
                }
            }
        }
        mSharedViewModel.mLocationPosition.observe(this) {
        }

        // When turned on, it centres the circle on the last known position, or on lng 0, lat 0 if
        // none is known; the camera moves only for a real position.
        mSharedViewModel.showCircle.observe(this) { it ->
            if (it) {
                val position = mSharedViewModel.mLocationPosition.value ?: Point.fromLngLat(0.0, 0.0)
                mSharedViewModel.setCirclePosition(position)
                if (mSharedViewModel.mLocationPosition.value != null) {
                    val builder = CameraOptions.Builder().center(position)
                    // Zooms below 16 or above 18 become 16; anything from 16 to 18 is kept, e.g.
                    // 12 becomes 16, 17 stays 17 and 19 becomes 16.
                    val zoom =
                        if (mMapboxMap.cameraState.zoom < 16.0) 16.0 else if (mMapboxMap.cameraState.zoom > 18.0) 16.0 else mMapboxMap.cameraState.zoom
                    builder.zoom(zoom)
                    val cameraOptions2 = builder.build()
                    mMapboxMap.setCamera(cameraOptions2)
                }

                val circle =
                    TurfTransformation.circle(position, SPCatchXBlackManager.getInstance().safeDistance.toDouble(), "meters")
                mCircleSource.geometry(circle)
                mCircleLayer.visibility(Visibility.VISIBLE)
            } else {
                mCircleLayer.visibility(Visibility.NONE)
            }
        }

        // Turning history on shows the point layer and reloads points; turning it off hides the
        // point and select layers but keeps spotFeatureList.
        mSharedViewModel.showHistoryPoint.observe(this) { showHistoryPoint ->
            if (showHistoryPoint) {
                mPointLayer.visibility(Visibility.VISIBLE)
                loadPoints()
            } else {
                mPointSelectLayer.visibility(Visibility.NONE)
                mPointLayer.visibility(Visibility.NONE)
            }
        }

        // Only a true value acts; a false value leaves the point layer as it is.
        mSharedViewModel.showBoatMarkerPoint.observe(this) { showBoatMarkerPoint ->
            if (showBoatMarkerPoint) {
                mPointLayer.visibility(Visibility.VISIBLE)
                loadPoints(true)
            }
        }

        // Entering edit mode swaps the select layer for the check layer. Leaving it clears every
        // check, republishes the points and resets the selected count to 0.
        mSharedViewModel.mOpenEditPoint.observe(this) {isEdit->
            if(isEdit){
                mPointSelectLayer.visibility(Visibility.NONE)
                mPointEditLayer.visibility(Visibility.VISIBLE)
            }else{
                mPointEditLayer.visibility(Visibility.NONE)
                spotFeatureList.forEach {
                    it.addNumberProperty("is_point_check",0)
                }
                mMapboxMap.getStyle()?.let { style ->
                    style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                        ?.featureCollection(
                            FeatureCollection.fromFeatures(spotFeatureList)
                        )
                }
                mSharedViewModel.setEditSelectPointCount(0)
            }
        }

        // Maps the status to a mission: 0 clears it, 1 cast, 2 multi, 3 region, 4 free; any other
        // value changes nothing. Each chosen mission is put into MISSION_READLY.
        mSharedViewModel.missionStatus.observe(this) {
            when (it) {
                0 -> {
                    mSharedViewModel.mission.setValue(null)
                }
                1 -> {
                    mSharedViewModel.mission.setValue(mCastMission)
                    mCastMission.workStateChange(MissionState.MISSION_READLY)
                    // The reminder opens only in learner mode when that mission's stored guide
                    // flag is true; cast (1) and free (4) read the same key.
                    if (SPCatchXBlackManager.getInstance().learnerMode && SPUtils.getInstance().getBoolean("catchx_black_guide_nast")) {
                        showLearnerDialog()
                    }
                }
                4 -> {
                    mSharedViewModel.mission.setValue(mFreeMission)
                    mFreeMission.workStateChange(MissionState.MISSION_READLY)
                    if (SPCatchXBlackManager.getInstance().learnerMode && SPUtils.getInstance().getBoolean("catchx_black_guide_nast")) {
                        showLearnerDialog()
                    }
                }
                2 -> {
                    mSharedViewModel.mission.setValue(mMultiMission)
                    mMultiMission.workStateChange(MissionState.MISSION_READLY)

                    if (SPCatchXBlackManager.getInstance().learnerMode && SPUtils.getInstance().getBoolean("catchx_black_guide_multi")) {
                        showLearnerDialog()
                    }
                }
                3 -> {
                    mSharedViewModel.mission.setValue(mRegionMission)
                    mRegionMission.workStateChange(MissionState.MISSION_READLY)

                    if (SPCatchXBlackManager.getInstance().learnerMode && SPUtils.getInstance().getBoolean("catchx_black_guide_region")) {
                        showLearnerDialog()
                    }
                }
            }
        }


        // Point events by type: 2 hides the selection, 3 and 4 run helper blocks (4 with an error
        // handler), 5 relabels the selected feature and 6 reloads points; other types do nothing.
        mPointViewModel.mPointEvent.observe(this){
            when(it.type){
                2 ->{
                    mPointSelectLayer.visibility(Visibility.NONE)
                }
                3 -> {
                    lifecycleScope.launch {
                        pointEventSuspendBlock(it, this@CatchXBlackMapFragment)
                    }
                }
                4 -> {
                    launch(pointEventBlock(it,this),pointEventError())
                }
                5 -> {
                    // Type 5 acts only when a feature is selected and needs a non-null pointTag,
                    // or the !! throws.
                    mSelectFeature?.let {feature->
                        it.pointTag!!.let { tag->
                            val tagId = tag.tagId
                            // A non-empty tag makes the label custom_<tagId>; if that bitmap is
                            // not cached yet, it is fetched at 36 dp into pointTagTarget,
                            // otherwise the selected feature is pushed again.
                            if(tagId.isNotEmpty()){
                                feature.addStringProperty("point_label","custom_"+tagId)
                                if(!spotImgMap.containsKey("custom_"+tagId)){
                                    Glide.with(requireContext())
                                        .asBitmap()
                                        .load(PointTagsUtils.getPointTagsResId(requireContext(),tagId))
                                        .override(ConvertUtils.dp2px(36f))
                                        .into(pointTagTarget(this,tagId))
                                }else{
                                    mMapboxMap.getStyle()?.let { style ->
                                        style.getSourceAs<GeoJsonSource>("point_select_source_id")
                                            ?.feature(mSelectFeature!!)
                                    }
                                }
                            }
                            else{
                                // With no tag, the label follows the entity type: 1 is history, 3
                                // is boat marker, and any other type is normal.
                                if(it.pointEntity.type == 1 ){
                                    feature.addStringProperty("point_label",CatchXBlackMapFragment.POINT_HISTORY_IMAGE_ID)
                                }else if(it.pointEntity.type == 3){
                                    feature.addStringProperty("point_label",CatchXBlackMapFragment.POINT_BOAT_MARKER_IMAGE_ID)
                                }else{
                                    feature.addStringProperty("point_label",POINT_NORMAL_IMAGE_ID)
                                }
                                mMapboxMap.getStyle()?.let { style ->
                                    style.getSourceAs<GeoJsonSource>("point_select_source_id")
                                        ?.feature(mSelectFeature!!)
                                }
                            }

                        }
                    }
                }

                // Type 6 reloads all points from the database with the current filters.
                6 ->{
                    loadPoints()
                }
            }

        }
    }

    /**
     * Queries the user's points in lifecycleScope and hands them to addPoint2Map; the query
     * depends on the history switch.
     */
    internal fun loadPoints(onlyLoadBoatMaker:Boolean = false) {
        lifecycleScope.launch {
            // Any value other than false, including null before the first set, loads all four
            // point kinds.
            val list = if (mSharedViewModel.showHistoryPoint.value != false) {//打开历史点 所有点都获取
                TelrolioPointManage.getInstance().queryUserMapPoint(
                    CatchXBlackApp.instance(),
                    UserManager.userId,
                    showMarkedPoint = true,
                    showFishesPoint = true,
                    showHistoryPoint = true,
                    showBoatMarkedPoint = true
                )
            } else {//关闭历史点，只拿当前任务的点
                // With history off, only marked points are loaded, plus boat-marked points when
                // onlyLoadBoatMaker is true.
                TelrolioPointManage.getInstance().queryUserMapPoint(
                    CatchXBlackApp.instance(),
                    UserManager.userId,
                    showMarkedPoint = true,
                    showFishesPoint = false,
                    showHistoryPoint = false,
                    showBoatMarkedPoint = onlyLoadBoatMaker
                )
            }
            addPoint2Map(list)
        }
    }

    /**
     * Turns each PointEntity into a map feature and replaces spotFeatureList with the result. The
     * source is published once, in onComplete.
     */
    private fun addPoint2Map(list: List<PointEntity>) {
        Log.d("catch_map", "addPoint2Map: " + list.size)
        // The list is cleared at once, but the source keeps the old points until onComplete
        // publishes the new ones.
        spotFeatureList.clear()
        // Features are built on the io scheduler and collected on the main thread. AutoDispose
        // drops the subscription with the lifecycle, and in that case onComplete never publishes.
        Observable.fromIterable(list)
            .map { spot ->
                var feature = Feature.fromGeometry(
                    Point.fromLngLat(
                        spot.longitude, spot.latitude
                    ), null, spot.pointId
                )
                // An empty tagId picks a built-in icon by type (1 history, 2 fishes, 3 boat
                // marker, else normal); any tag makes the label custom_<tagId>.
                val tagId = spot.tagId
                if(tagId.isEmpty()){
                    when(spot.type){
                        1->{//历史点
                            feature.addStringProperty("point_label", POINT_HISTORY_IMAGE_ID)
                        }
                        2->{
                            feature.addStringProperty("point_label", POINT_FISHES_IMAGE_ID)
                        }

                        3->{
                            feature.addStringProperty("point_label", POINT_BOAT_MARKER_IMAGE_ID)
                        }
                        else->
                           feature.addStringProperty("point_label", POINT_NORMAL_IMAGE_ID)
                    }
                }else{
                    feature.addStringProperty("point_label", "custom_"+spot.tagId)
                }
                 // Each feature starts unchecked, and its id and spot_id both hold pointId, so
                 // check toggles match features by id.
                 feature.addNumberProperty("is_point_check",0)
                feature.addStringProperty("spot_id", spot.pointId)
                // The whole entity goes into the feature as JSON, so onMapClick and deletePoints
                // can rebuild the PointEntity without another query.
                feature.addStringProperty("spot_json", GsonUtils.toJson(spot))
                feature
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : io.reactivex.Observer<Feature>{
                override fun onSubscribe(d: Disposable) {

                }

                // A custom label whose bitmap is not cached starts a 36 dp Glide load into
                // pointNameTarget; the feature is added to the list either way.
                override fun onNext(t: Feature) {
                    val label = t.getStringProperty("point_label")
                    if (label.startsWith("custom_")) {
                        if (!spotImgMap.containsKey(label)) {//添加私有标签的漂浮物
                            val tagId = label.substringAfter("custom_")
                            Glide.with(requireContext())
                                .asBitmap()
                                .load(PointTagsUtils.getPointTagsResId(requireContext(),tagId))
                                .override(ConvertUtils.dp2px(36f))
                                .into(pointNameTarget(this@CatchXBlackMapFragment,label))
                        }
                    }
                    spotFeatureList.add(t)
                }

                override fun onError(e: Throwable) {

                }

                // Publishes the finished list if a style is loaded; with no style, the next
                // style-loaded callback publishes it.
                override fun onComplete() {
                    mMapboxMap.getStyle()?.let { style ->
                        style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                            ?.featureCollection(
                                FeatureCollection.fromFeatures(spotFeatureList)
                            )
                    }
                }

            })
    }

    /**
     * Adds the location listener when the fragment becomes visible, in pair with the removal in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        // register the listener to the location plugin
        mBinding.mapView.getLocationComponent().addOnIndicatorPositionChangedListener(
            onMyLocationChangedListener
        )
    }

    override fun onStop() {
        super.onStop()
        // unregister the location listener
        mBinding.mapView.getLocationComponent()
            .removeOnIndicatorPositionChangedListener(onMyLocationChangedListener)
    }

    /**
     * Unregisters from EventBus and cancels any pending timeout; once mHandler is null, later
     * initSymbolLayer calls schedule no timeout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    /**
     * Centres the camera on the last known position. With none known, it sets isFirstLocation so
     * the next puck fix centres the camera and redraws the circle.
     */
    @Subscribe
    fun onLocationEvent(event: LocationEvent) {
        if (mSharedViewModel.mLocationPosition.value != null) {
            Log.d(
                "kai",
                "onLocationEvent: 有位置信息" + mSharedViewModel.mLocationPosition.value!!.latitude() + " " +
                        mSharedViewModel.mLocationPosition.value!!.longitude()
            )

            val builder = CameraOptions.Builder().center(mSharedViewModel.mLocationPosition.value!!)

            // Zoom is changed only outside 16–18: 12 becomes 16, 19 becomes 16, and 17 is kept,
            // since the builder then carries no zoom.
            if (mMapboxMap.cameraState.zoom < 16.0) {
                builder.zoom(16.0)
            } else if (mMapboxMap.cameraState.zoom > 18.0) {
                builder.zoom(16.0)
            }
            val cameraOptions2 = builder.build()
            mMapboxMap.setCamera(cameraOptions2)
        } else {
            Log.d("kai", "onLocationEvent: 没有位置信息")
            isFirstLocation = true
        }
    }

    /**
     * A layer event reloads the style with the event's type, without the loading dialog.
     */
    @Subscribe
    fun onLocationEvent(event: MapLayerEvent) {
        initSymbolLayer(event.type)
    }


    /**
     * Only event 1 in learner mode opens the reminder; other event values are ignored.
     */
    @Subscribe
    fun onMessageDataEvent(event: MessageDataEvent) {
        if (event.event == 1) {
            if (SPCatchXBlackManager.getInstance().learnerMode) {
                showLearnerDialog()
            }
        }
    }

    /**
     * Dismisses any reminder that is showing and builds a new one, whose text is chosen by the
     * current mission status: 2 multi, 3 region, 4 free, anything else cast.
     */
    private fun showLearnerDialog() {
        if (mLearnerModeDialog != null) {
            if (mLearnerModeDialog!!.isShowing) {
                mLearnerModeDialog?.dismiss()
            }
        }
        mLearnerModeDialog =
            MessageDialog.Builder(requireContext()).setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(
                    when (mSharedViewModel.getMissionStatus()) {
                        2 -> {
                            R.string.catchx_black_multi_mission_kind_reminder_text
                        }
                        3 -> {
                            R.string.catchx_black_region_mission_kind_reminder_text
                        }
                        4 -> {
                            R.string.catchx_black_free_mission_kind_reminder_text
                        }
                        else -> {//0 1
                            R.string.catchx_black_cast_mission_kind_reminder_text

                        }
                    }
                ).setCancel("").create()
        if (!mLearnerModeDialog!!.isShowing) {
            mLearnerModeDialog?.show()
        }
    }


    /**
     * Always returns true. Fast repeat taps are dropped. With an active mission the tap goes to
     * it; otherwise the tap looks for a point under it.
     */
    override fun onMapClick(point: Point): Boolean {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return true
        }
        if (mSharedViewModel.mission.value != null) {
            mSharedViewModel.mission.value?.onMapClick(point)
        } else {
            //点击飘浮物 进行操作
            val screenCoordinate = mMapboxMap.pixelForCoordinate(point)
            // The hit box spans 35 px each way, a 70 × 70 px square: a tap at pixel (400, 600)
            // searches (365, 565) to (435, 635).
            val screenBox = ScreenBox(
                ScreenCoordinate(screenCoordinate.x - 35, screenCoordinate.y - 35),
                ScreenCoordinate(screenCoordinate.x + 35, screenCoordinate.y + 35)
            )

            // Searches the point and select layers. Only the first hit is used, and only a hit
            // from POINT_SOURCE_ID is handled, so taps on the selected feature do nothing.
            mMapboxMap.queryRenderedFeatures(RenderedQueryGeometry(screenBox), RenderedQueryOptions(
                listOf(CatchXBlackMapFragment.POINT_LAYER_ID, CatchXBlackMapFragment.POINT_SELECT_LAYER_ID),
                null
            ), {

                if (it.value!!.isEmpty()) {
                    return@queryRenderedFeatures
                }
                LogUtils.dTag("json", GsonUtils.toJson(it.value))
                val queriedFeature = it.value!![0]

                val feature = queriedFeature.feature
                val sourceId = queriedFeature.source


                when (sourceId) {
                    CatchXBlackMapFragment.POINT_SOURCE_ID -> {//选择集合
                        val json = feature.getStringProperty("spot_json")
                        if (json.isEmpty()) {
                            return@queryRenderedFeatures
                        }
                        val pointEntity = GsonUtils.fromJson(json, PointEntity::class.java)

                        // Edit mode is read from the edit layer's visibility as the style reports
                        // it, not from the view model.
                        val mVisibility =
                             mMapboxMap.getStyle()?.getLayer(CatchXBlackMapFragment.POINT_EDIT_LAYER_ID)?.visibility
                        if(mVisibility == Visibility.VISIBLE){//多选
                            val isCheck = feature.getNumberProperty("is_point_check").toInt()
                            var count = 0
                            // Flips the check on the feature with the same non-empty id and counts
                            // all checked features: with checks 1,0,0, tapping the second gives
                            // 1,1,0 and a count of 2.
                            spotFeatureList.forEach {
                                if(!it.id().isNullOrEmpty() &&  it.id() == feature.id()){
                                    it.addNumberProperty("is_point_check",if(isCheck == 0) 1 else 0)
                                    Log.d("1233", "onMapClick: setcheck")

                                }
                                if(it.getNumberProperty("is_point_check").toInt() == 1 ){
                                    count++
                                }
                            }
                            mMapboxMap.getStyle()?.let { style ->
                                style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                                    ?.featureCollection(
                                        FeatureCollection.fromFeatures(spotFeatureList)
                                    )
                            }
                            mSharedViewModel.setEditSelectPointCount(count)

                            LogUtils.dTag("123", "onMapClick: $isCheck",feature.id())
                        }else{//显示弹窗
                            // Outside edit mode, the tapped entity and feature go to
                            // mapClickDetailBlock in lifecycleScope.
                            lifecycleScope.launch {
                                mapClickDetailBlock(this@CatchXBlackMapFragment,pointEntity,feature)
                            }
                        }
                    }
                }
            })
        }
        return true
    }


    /**
     * Always returns true. It does nothing while status is 0 or no mission is set, and only points
     * the mission accepts in checkBeforeAddPoint start the animation.
     */
    override fun onMapLongClick(point: Point): Boolean {
        if (mSharedViewModel.getMissionStatus() == 0) {
            return true
        }
        if (mSharedViewModel.mission.value != null) {
            val checkLong = mSharedViewModel.mission.value!!.checkBeforeAddPoint(point)
            if (checkLong) {//判断长按的点是否可以添加到当前任务
                EventBus.getDefault().post(ClickViewEvent(true))
                // The view is moved inside post() so its width and height are measured: for pixel
                // (500, 800) and a 200 × 200 view it lands at (400, 700).
                val mLongPointCoord = mBinding.mapView.getMapboxMap().pixelForCoordinate(point)
                mBinding.lottieView.post {
                    mBinding.lottieView.visibility = View.VISIBLE
                    mBinding.lottieView.x = mLongPointCoord.x.toFloat() - mBinding.lottieView.width / 2
                    mBinding.lottieView.y = mLongPointCoord.y.toFloat() - mBinding.lottieView.height / 2
                }

                mBinding.lottieView.playAnimation()
                mBinding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    // At the end it posts ClickViewEvent(false), hides the view and removes all
                    // listeners, so the next long press does not fire this one again; then the
                    // mission opens its add dialog.
                    override fun onAnimationEnd(animation: Animator) {
                        EventBus.getDefault().post(ClickViewEvent(false))
                        mBinding.lottieView.visibility = View.GONE
                        mBinding.lottieView.removeAllAnimatorListeners()
                        mSharedViewModel.mission.value?.showLongClickDialog(point)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
            }
        }


        return true
    }

    /**
     * Called by a mission through MissionSpotOperationInterface; the work runs in lifecycleScope
     * in missionAddPointsBlock.
     */
    override fun missionAddPoints(pointEntities: MutableList<PointEntity>) {
        lifecycleScope.launch {
            missionAddPointsBlock(pointEntities, this@CatchXBlackMapFragment)
        }


    }

    /**
     * Mission callback for removing one point, run in lifecycleScope through
     * missionDeletePointBlock.
     */
    override fun missionDeletePoint(pointEntity: PointEntity) {
        lifecycleScope.launch {
            missionDeletePointBlock(pointEntity, this@CatchXBlackMapFragment)
        }

    }

    /**
     * Works only in edit mode, again read from the edit layer's visibility; otherwise it returns
     * without a message.
     */
    fun deletePoints() {
        val mVisibility =
            mMapboxMap.getStyle()?.getLayer(CatchXBlackMapFragment.POINT_EDIT_LAYER_ID)?.visibility
        if (mVisibility == Visibility.VISIBLE) {//多选
            val deletePointList = mutableListOf<PointEntity>()
            // Collects the entity of every checked feature from its spot_json, skipping features
            // with empty JSON.
            spotFeatureList.forEach {
                val isCheck = it.getNumberProperty("is_point_check").toInt()
                if(isCheck == 1){
                    val json = it.getStringProperty("spot_json")
                    if (json.isEmpty()) {
                        return@forEach
                    }
                    val pointEntity = GsonUtils.fromJson(json, PointEntity::class.java)
                    deletePointList.add(pointEntity)
                }
            }
            // With nothing checked, it shows a toast and opens no dialog.
            if(deletePointList.isEmpty()){
                ToastUtils.show(getString(R.string.catchx_point_edit_no_select))
                return
            }
            MessageDialog.Builder(requireContext())
                .setMessage(getString(R.string.catchx_point_edit_check_delete))
                .setConfirm(R.string.catchx_delete)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        // Only on confirm are the collected points passed to deletePointsBlock,
                        // with deletePointsError as the error handler.
                        this@CatchXBlackMapFragment.launch(deletePointsBlock(deletePointList,this@CatchXBlackMapFragment),deletePointsError(this@CatchXBlackMapFragment))
                    }

                    override fun onCancel(dialog: BaseDialog?) {

                    }
                })
                .show()
        }

    }

}
