/*
 * Shows a Mapbox map for boat missions, saved spots, sonar depth records and the user's own
 * location, and feeds map gestures into whichever mission is active. MapView lifecycle calls are
 * forwarded by hand, and a style is loaded for the chosen layer type under a 20-second timeout
 * that opens an error dialog. Once a style is ready, sources and layers for the boat, home, safety
 * circle and spots are rebuilt, and the feature list and selection kept in fields are put back on.
 * Live updates arrive through activity-scoped view models and EventBus, and sonar work goes to a
 * sibling fragment found by tag.
 */
package com.telrolio.catchxblack.pro.ui

import com.telrolio.catchxblack.pro.ui.missionAddPoints as storeMissionPoints
import com.telrolio.catchxblack.pro.ui.missionDeletePoint as deleteStoredMissionPoint
import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.OnIndicatorPositionChangedListener
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_BOTTOM
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.Property.VISIBLE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.pluginscalebar.ScaleBarOptions
import com.mapbox.pluginscalebar.ScaleBarPlugin
import com.mapbox.turf.TurfTransformation
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.app.CatchXBlackApp
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.databinding.CatchxProFragmentCatchxProMapV9Binding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.domain.event.LocationEvent
import com.telrolio.catchxblack.event.ClickViewEvent
import com.telrolio.catchxblack.event.MapLayerEvent
import com.telrolio.catchxblack.event.MessageDataEvent
import com.telrolio.catchxblack.pro.mission.ProCast2Mission
import com.telrolio.catchxblack.pro.mission.ProFreeMission
import com.telrolio.catchxblack.pro.mission.ProMappingMission
import com.telrolio.catchxblack.pro.mission.ProMultiMission
import com.telrolio.catchxblack.pro.mission.ProRegionMission
import com.telrolio.catchxblack.pro.toLatLng
import com.telrolio.catchxblack.pro.toPoint
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.catchxblack.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxblack.utils.DoubleClickUtil
import com.telrolio.catchxblack.utils.LocationComponent
import com.telrolio.droneBase.utils.LocationUtil
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.mission.MissionSpotOperationInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.droneBase.ui.fragment.PointEditEvent
import com.telrolio.droneBase.ui.fragment.PointEvent
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import com.telrolio.sonarx.ui.SonarXFragment
import com.telrolio.sonarx.ui.SonarXViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import com.telrolio.base.R as BaseR
import com.telrolio.droneBase.R as DroneBaseR

/**
 * Serves as its own map click and long-click listener, as the callback missions use to add or
 * remove spots, as the map-ready callback, as the callback for finished camera moves, and as the
 * receiver of location fixes.
 */
class ProMapFragmentV9 : BaseBlackFragment<CatchxProFragmentCatchxProMapV9Binding>(),
    MapboxMap.OnMapLongClickListener, MapboxMap.OnMapClickListener,
    MissionSpotOperationInterface,
    OnMapReadyCallback, MapboxMap.CancelableCallback,
    LocationComponent.GetLocationListener {
    /**
     * Carries the style-load timeout as message 1, sent 20 seconds after each style request and
     * removed when a style finishes loading; it is nulled in onDestroyView so nothing can be
     * posted later.
     */
    private var mHandler: MyHandler? = null
    /**
     * Holds the layer type last requested from initSymbolLayer; it is copied into
     * DroneParamManager.mapLayer only when a style actually finishes loading, so the stored type
     * is always one that loaded.
     */
    private var mLoadingMapType = DroneParamManager.mapLayer
    /**
     * Becomes true the first time a setStyle callback runs; until then the style-finished listener
     * in initMapView does the same setup itself.
     */
    private var isInitMap = false
    /**
     * Assigned in onMapReady; any use before that, including the first access to a lazy mission,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mMapboxMap: MapboxMap
    /**
     * The spot currently highlighted in the select layer; initMapResources draws it again after a
     * style reload, and it is cleared when history is hidden or a point event of type 2 arrives.
     */
    internal var mSelectFeature: Feature? = null

    /**
     * Shared throttle for publishing the user's location: the indicator listener waits 5000 ms
     * between updates, getLocationSuccess waits 3000 ms, and both read and write this one
     * timestamp.
     */
    private var lastLocationTime: Long = 0


    /**
     * Created in onMapReady; the mShowSmallSonar observer switches it on and off.
     */
    private var mScaleBarPlugin: ScaleBarPlugin? = null


    /**
     * 共享数据
     */
    private val mSharedViewModel by activityViewModels<ProSharedViewModel>()
    /**
     * Activity-scoped, so point events sent by other fragments reach the observer in initObserver.
     */
    private val mPointViewModel by activityViewModels<PointViewModel>()
    /**
     * Activity-scoped sonar state: fish points, records by month, the small-sonar flag and the
     * boat GPS feed.
     */
    private val mSonarViewModel by activityViewModels<SonarXViewModel>()

    /**
     * 位置图层
     */
    private var mLocationComponent: LocationComponent? = null

    /**
     * 初始化第一次定位和之后的定位显示规则
     */
    private var isFirstLocation = true

    /**
     * 学习模式提示框和定位提示框
     */
    private var mLearnerModeDialog: BaseDialog? = null
    /**
     * Dismissed as soon as any location fix arrives, from either location path.
     */
    private var mLocationDialog: BaseDialog? = null

    /**
     * 标注图层
     */
    private var mPointSource: GeoJsonSource? = null
    /**
     * Draws saved spots; each feature chooses its icon through its own "point_label" property.
     */
    private var mPointLayer: SymbolLayer? = null
    /**
     * Holds fish points from the sonar view model, apart from the saved spots.
     */
    private var mPointFishSource: GeoJsonSource? = null
    private var mPointFishLayer: SymbolLayer? = null
    /**
     * Draws the selected spot larger and above the normal spot layer, so the highlight covers the
     * spot's own icon.
     */
    var mPointSelectLayer: SymbolLayer? = null


    /**
     * mapView.onCreate receives the saved state here, first of the MapView lifecycle calls that
     * onStart, onResume, onPause, onStop, onLowMemory and onDestroyView forward in turn.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        //地图初始化
        mBinding.mapView.onCreate(savedInstanceState)
        return rootView
    }

    /**
     * The handler is created before initMapView so that the style timeout posted later through
     * mHandler is not lost to a null handler; EventBus registration is paired with unregister in
     * onDestroyView.
     */
    override fun initCreate() {
        mHandler = MyHandler(this)
        EventBus.getDefault().register(this)
        initMapView()
        //测试保存鱼点
        mBinding.btnTestFish.clickWithTrigger {
            getSonarFragment()?.testSaveFish()
        }
    }

    /**
     * Runs once the MapView hands over its MapboxMap: it sets the starting camera, registers
     * listeners, sets up the scale bar and UI, then loads the style and begins observing shared
     * state, which needs mMapboxMap to be assigned.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {

        this.mMapboxMap = mapboxMap
        // The starting camera is the default coordinates at zoom 9; location fixes and boat
        // updates move it later.
        val build = CameraPosition.Builder()
        build.target(LatLng(DEFAULT_LAT, DEFAULT_LNG))

        mapboxMap.cameraPosition = build.zoom(9.0).build()
        mapboxMap.setMaxZoomPreference(20.0)
        mapboxMap.addOnMoveListener(object: MapboxMap.OnMoveListener{
            override fun onMoveBegin(detector: MoveGestureDetector) {

            }

            override fun onMove(detector: MoveGestureDetector) {

            }

            // After the user finishes a pan, sonar records are fetched again for the newly visible
            // area, using the control fragment's month or 0 if that fragment is missing.
            override fun onMoveEnd(detector: MoveGestureDetector) {
                if(mSharedViewModel.getQuerySonarRecordEnable()){
                    Log.d("wuuuuu", "onMoveEnd: 查询地图")
                    launch({
                        //查询当前区域的测深记录
                        querySonarRecord(true, getControlFragment()?.getSeekBarMonth() ?: 0)
                    })
                }

                // Each guide flag that is set posts its own "next" message, so if several flags
                // are set, several messages go out from one pan.
                if(GuideCatchXPro.isGuidingInNastStep2){
                    EventBus.getDefault().post(MsgToSend("guide_nast_next"))
                }

                if(GuideCatchXPro.isGuidingInMultiStep2){
                    EventBus.getDefault().post(MsgToSend("guide_multi_next"))
                }

                if(GuideCatchXPro.isGuidingInRegionStep2){
                    EventBus.getDefault().post(MsgToSend("guide_region_next"))
                }

            }

        })
        // Fires on every camera change, including programmatic moves, so the shared view model
        // always holds the current screen center.
        mapboxMap.addOnCameraMoveListener {
            val target = mMapboxMap.cameraPosition.target

            mSharedViewModel.setScreenCenterPosition(target)

        }
        mapboxMap.addOnMapClickListener(this)
        mapboxMap.addOnMapLongClickListener(this)


        //地图比例尺
        mScaleBarPlugin = ScaleBarPlugin(mBinding.mapView, mMapboxMap)
        val option = ScaleBarOptions(mActivity)
            .setTextSize(28f)
            .setBarHeight(8f)
            .setBorderWidth(5f)
            .setMetricUnit(true)
            .setRefreshInterval(15)
            .setMarginTop(BaseR.dimen.dp_32)
            .setTextBarMargin(15f)
        // The scale bar starts enabled; the mShowSmallSonar observer later turns it on or off.
        mScaleBarPlugin?.create(option)


        // Rotation and tilt gestures are turned off, so the user cannot rotate the map away from
        // north-up or tilt it.
        val uiSettings = mMapboxMap.uiSettings
        //隐藏指南针
        uiSettings.isCompassEnabled = false
        //隐藏logo
        uiSettings.isLogoEnabled = false
        uiSettings.isAttributionEnabled = false
        //隐藏旋转手势
        uiSettings.isRotateGesturesEnabled = false
        //隐藏俯仰约束手势
        uiSettings.isTiltGesturesEnabled = false

        // Loads the persisted layer type; location tracking is started as the onStyleLoaded step,
        // which runs only after initMapResources has built the layers.
        initSymbolLayer(DroneParamManager.mapLayer) { style ->
            enableLocationComponent(style)
        }
        // Observers are attached only now because they use mMapboxMap; LiveData sends each current
        // value right away, so missions and layers react at once.
        initObserver()

    }

    //region 加载地图
    /**
     * 初始化地图
     */
    private fun initMapView() {
        //初始化地图
        mBinding.mapView.addOnDidFinishLoadingStyleListener {
            // Runs after any style finishes loading: it stores the type that loaded, cancels the
            // 20-second timeout and tells the shared view model the style is ready.
            DroneParamManager.mapLayer = mLoadingMapType
            mHandler?.removeMessages(1)

            mSharedViewModel.onMapStyleLoaded()
            Log.d("wusss", "addOnDidFinishLoadingStyleListener: ${isInitMap}")
            // Fallback setup for the first style when the setStyle callback has not run yet; once
            // isInitMap is true this branch is skipped and the callback in initSymbolLayer does
            // the work.
            if (!isInitMap) {
                mMapboxMap.getStyle { style ->
                    //初始化雷达地图
                    getSonarFragment()?.initSonarMap(mBinding.mapView, mMapboxMap, style)
                    //初始化地图 资源类
                    initMapResources(style)
                    //gps跟随
                    enableLocationComponent(style)

                    if(mSharedViewModel.getQuerySonarRecordEnable()) {
                        launch({
                            querySonarRecord(true, getControlFragment()?.getSeekBarMonth() ?: 0)
                        })
                    }

                }
            }

        }
        // Triggers onMapReady once the map is ready.
        mBinding.mapView.getMapAsync(this)
    }

    /**
     * 地图申请定位权限
     */
    private fun initLocationPermission(
        onGranted: () -> Unit = {},
        onDenied: () -> Unit = {},
    ) {
        // With location services off, a dialog offers the system location settings (request code
        // 1025) and returns without asking for permission, so onGranted is not called; a later
        // LocationEvent runs this check again.
        val context = requireContext()
        if (!LocationUtil.isLocServiceEnable(context)) {
            MessageDialog.Builder(requireContext())
                .setMessage(R.string.catchx_map_open_gps)
                .setConfirm(R.string.catchx_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1025)
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }
                })
                .show()
            return
        }
        // Asks for coarse and fine location together; a partial grant is handled like a denial, so
        // onGranted runs only when both are granted.
        XXPermissions.with(this)
            .permission(
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        onDenied()
                        return
                    }
                    onGranted()
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    onDenied()
                }

            })
    }

    /**
     * 初始化地图 添加点地图源
     * 初始化固定点 加入图层
     */
    private fun initMapResources(style: Style) {
        //region  缺省的文本框
        style.addSource(
            GeoJsonSource(
                "text_source_id",
                Feature.fromGeometry(
                    Point.fromLngLat(
                        174.770356, -36.835745
                    )
                )
            )
        )
        // Add a transparent text layer for "text_source_id"
        style.addLayer(
            SymbolLayer(
                "text_layer_id", "text_source_id"
            ).withProperties(
                PropertyFactory.textField("1"),
                PropertyFactory.textColor(Color.parseColor("#00000000"))
            )
        )
        //endregion

        //region 点相关的图标资源
        if (spotImgMap.isEmpty()) {
            // On the first style load, every tag icon is fetched at 36 dp and stored in spotImgMap
            // under "custom_<tagId>" as well as added to the style; images belong to one style, so
            // later reloads add the cached bitmaps again instead of fetching them. For example,
            // tag id 7 becomes image "custom_7", the same id that point event type 5 writes into
            // "point_label".
            val tagList = PointTagsUtils.getPointTag()
            tagList.forEach { tag ->
                Glide.with(requireContext())
                    .asBitmap()
                    .load(
                        PointTagsUtils.getPointTagsResId(
                            requireContext(), tag.tagId
                        )
                    )
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val imageId = "custom_${tag.tagId}"
                            spotImgMap[imageId] = resource
                            // Added to the style captured when the request started; if that style
                            // was replaced in the meantime, only the cache entry helps later
                            // loads.
                            style.addImage(imageId, resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })

            }
        } else {
            spotImgMap.forEach { (key: String, value: Bitmap) ->
                style.addImage(key, value)
            }
        }

        //endregion


        //region 测试的多边形
        val testFeatureCollection = FeatureCollection.fromFeatures(ArrayList<Feature>());

        // Empty circle source and layer with fixed color and radius; nothing in this class writes
        // to "test_source".
        style.addSource(
            GeoJsonSource(
                "test_source",
                testFeatureCollection
            )
        )
        style.addLayer(
            CircleLayer(
                "test_layer",
                "test_source"
            ).withProperties(
                PropertyFactory.circleColor(Expression.rgb(251, 176, 59)),
                PropertyFactory.circleRadius(Expression.literal(2))
            )
        )

        //endregion

        //region circle 地图安全范围

        val polygonCircle = TurfTransformation.circle(
            Point.fromLngLat(
                DEFAULT_LNG, DEFAULT_LAT
            ), 300.0, "meters"
        )
        // The literal id is the same string as CIRCLE_SOURCE_ID, so the showCircle observer and
        // both location handlers replace this polygon. It starts as a 300 m circle around the
        // default point and stays hidden until showCircle is true.
        style.addSource(
            GeoJsonSource(
                "circle_source_id",
                Feature.fromGeometry(polygonCircle)
            )
        )

        // Semi-transparent fill, created with visibility NONE; only showCircle changes its
        // visibility.
        style.addLayer(
            FillLayer(CIRCLE_LAYER_ID, CIRCLE_SOURCE_ID).withProperties(
                PropertyFactory.fillColor(Color.parseColor("#00B5C2")),
                PropertyFactory.fillOpacity(0.4f),
                PropertyFactory.visibility(Property.NONE)
            )
        )
        //endregion

        //region 小艇标记

        style.addImage(
            BOAT_ICON_ID,
            BitmapFactory.decodeResource(
                this.resources, R.mipmap.catchx_flying
            )
        )
        // The boat starts at the default coordinates; the uavCatchx observer moves it and sets its
        // heading.
        style.addSource(
            GeoJsonSource(
                BOAT_SOURCE_ID,
                Feature.fromGeometry(
                    Point.fromLngLat(DEFAULT_LNG, DEFAULT_LAT)
                )
            )
        )

        // Add the symbol layer icon to map for future use
        style.addLayerBelow(
            SymbolLayer(BOAT_LAYER_ID, BOAT_SOURCE_ID).withProperties(
                PropertyFactory.iconImage(BOAT_ICON_ID),
                PropertyFactory.iconAllowOverlap(true)
            ), HOME_LAYER_ID
        )
        // The home icon and source start from the shared view model's home position; the
        // homePosition observer moves it later.
        style.addImage(
            HOME_ICON_ID,
            BitmapFactory.decodeResource(
                this.resources, R.mipmap.catchx_location_home
            )
        )
        style.addSource(
            GeoJsonSource(
                HOME_SOURCE_ID,
                Feature.fromGeometry(mSharedViewModel.getHomePosition())
            )
        )
        // Anchored at the icon's bottom, so the pin's tip marks the position; the boat and spot
        // layers are inserted below this layer.
        style.addLayer(
            SymbolLayer(HOME_LAYER_ID, HOME_SOURCE_ID)
                .withProperties(
                    PropertyFactory.iconImage(HOME_ICON_ID),
                    PropertyFactory.iconAnchor(ICON_ANCHOR_BOTTOM),
                    PropertyFactory.iconSize(0.8f),
                    PropertyFactory.iconAllowOverlap(true)
                )
        )
        //endregion

        //初始化空地图
        mPointSource =
            GeoJsonSource(POINT_SOURCE_ID, FeatureCollection.fromFeatures(spotFeatureList))
        // Seeded from spotFeatureList, so spots loaded before a layer switch show again on the new
        // style with no database query.
        style.addSource(mPointSource!!)
        // The icon is read per feature from "point_label", which point2Feature sets to one of the
        // four marker image ids or, after a retag, to a "custom_" tag image; the -20 px offset
        // lifts the icon above the point.
        mPointLayer = SymbolLayer(POINT_LAYER_ID, POINT_SOURCE_ID).withProperties(
            PropertyFactory.iconImage(Expression.get("point_label")),
            PropertyFactory.iconAllowOverlap(true),
            PropertyFactory.iconSize(0.8f),
            PropertyFactory.iconOffset(arrayOf(0f, -20f))
        )
        style.addLayerBelow(
            mPointLayer!!,
            HOME_LAYER_ID
        )
        // Starts empty on every style load and is filled by the mSonarFishesPointEntity observer.
        mPointFishSource =
            GeoJsonSource(POINT_FISH_SOURCE_ID, FeatureCollection.fromFeatures(ArrayList()))
        style.addSource(mPointFishSource!!)
        mPointFishLayer = SymbolLayer(POINT_FISH_LAYER_ID, POINT_FISH_SOURCE_ID).withProperties(
            PropertyFactory.iconImage(POINT_FISHES_IMAGE_ID),
            PropertyFactory.iconAllowOverlap(true),
            PropertyFactory.iconSize(0.8f),
            PropertyFactory.iconOffset(arrayOf(0f, -20f))
        )
        style.addLayerBelow(
            mPointFishLayer!!,
            HOME_LAYER_ID
        )

        // Holds at most one feature, the selected spot, and is set again from mSelectFeature a few
        // lines below.
        style.addSource(
            GeoJsonSource(
                POINT_SELECT_SOURCE_ID,
                FeatureCollection.fromFeatures(ArrayList())
            )
        )

        // Size 1.2 against 0.8 for normal spots, added above the spot layer so the enlarged copy
        // covers the original.
        mPointSelectLayer = SymbolLayer(
            POINT_SELECT_LAYER_ID,
            POINT_SELECT_SOURCE_ID
        ).withProperties(
            PropertyFactory.iconImage(Expression.get("point_label")),
            PropertyFactory.iconAllowOverlap(true),
            PropertyFactory.iconSize(1.2f),
            PropertyFactory.iconOffset(arrayOf(0f, -18f))
        )
        style.addLayerAbove(
            mPointSelectLayer!!, POINT_LAYER_ID
        )

        // Each style load calls initMapView on all five missions; if no observer touched them
        // earlier, this is also where their lazy delegates build them with mMapboxMap and this
        // fragment as the spot callback.
        mCastMission.initMapView()
        mFreeMission.initMapView()
        mMultiMission.initMapView()
        mRegionMission.initMapView()
        mMappingMission.initMapView()

        style
            .getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
            ?.setGeoJson(FeatureCollection.fromFeatures(spotFeatureList))

        // Puts back the highlight from before the style change; a null selection leaves the select
        // source empty.
        mSelectFeature?.let { feature ->

            style
                .getSourceAs<GeoJsonSource>(POINT_SELECT_SOURCE_ID)
                ?.setGeoJson(feature)

        }

        //region 预加载地图图标
        Glide.with(requireContext())
            .asBitmap()
            .load(R.drawable.catchx_ic_map_tag_normal)
            .override(ConvertUtils.dp2px(36f))
            .into(object : CustomTarget<Bitmap>() {
                // The four marker images below load asynchronously; until each one arrives, Mapbox
                // has no image for features whose "point_label" names it, so those markers are not
                // drawn.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    style.addImage(POINT_NORMAL_IMAGE_ID, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        Glide.with(requireContext())
            .asBitmap()
            .load(R.drawable.catchx_history_point)
            .override(ConvertUtils.dp2px(36f))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    style.addImage(POINT_HISTORY_IMAGE_ID, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })

        Glide.with(requireContext())
            .asBitmap()
            .load(DroneBaseR.drawable.drone_base_ic_point_type_boat_marker)
            .override(ConvertUtils.dp2px(36f))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    style.addImage(POINT_BOAT_MARKER_IMAGE_ID, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })

        Glide.with(requireContext())
            .asBitmap()
            .load(BaseR.drawable.base_ic_point_tag_fish)
            .override(ConvertUtils.dp2px(36f))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    style.addImage(POINT_FISHES_IMAGE_ID, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        //endregion
    }

    /**
     * 初始化图层，就是加载地图，并且设置代理，初始化我们使用到图层
     */
    private fun initSymbolLayer(mapType: Int, onStyleLoaded: (Style) -> Unit = {}) {
        // Records the requested type and starts the 20-second timeout before the request, so a
        // style that never finishes ends in mapLoadError. Types map to styles as 1 streets, 2
        // satellite-streets, 3 satellite, and anything else satellite-streets; for example, type 3
        // loads satellite-v9.
        mLoadingMapType = mapType
        mHandler?.sendEmptyMessageDelayed(1, 20000)
        val styleUrl = when (mapType) {
            1 //标准地图
            -> "mapbox://styles/mapbox/streets-v11"
            2 //道路地图
            -> "mapbox://styles/mapbox/satellite-streets-v11"
            3 //卫星地图
            -> "mapbox://styles/mapbox/satellite-v9"
            else //默认卫星
            -> "mapbox://styles/mapbox/satellite-streets-v11"
        }
        // Order on load: mark the map as set up, hand the style to the sonar fragment, build this
        // class's sources and layers, run the caller's onStyleLoaded, then query sonar records if
        // enabled.
        mMapboxMap.setStyle(styleUrl) { style ->
            this@ProMapFragmentV9.isInitMap = true
            //初始化雷达地图
            getSonarFragment()?.initSonarMap(mBinding.mapView, mMapboxMap, style)

            //初始化地图 资源类
            initMapResources(style)
            //图层初始化结束
            onStyleLoaded(style)

            if(mSharedViewModel.getQuerySonarRecordEnable()) {
                launch({
                    querySonarRecord(true, getControlFragment()?.getSeekBarMonth() ?: 0)
                })
            }


        }
    }

    /**
     * gps跟随，需先获取定位权限
     */
    private fun enableLocationComponent(style: Style) {
        // The location component is built once and tied to this fragment's lifecycle as an
        // observer; when permission is granted again later, onStart is called on the existing
        // component instead of making a new one.
        initLocationPermission({


            if (mLocationComponent == null) {
                mLocationComponent = LocationComponent(requireContext(), this)

                lifecycle.addObserver(mLocationComponent!!)
            } else {
                mLocationComponent?.onStart()
            }
        })
    }

    /**
     * 地图加载失败提示框是否正在显示
     */
    private var isShowErrorDialog = false

    @Synchronized
    private fun mapLoadError() {
        if (isShowErrorDialog) {
            return
        }
        Log.e("hhhh", "mapLoadError: showDialog")
        // Sends the last layer type that actually loaded back to the shared view model, since
        // DroneParamManager.mapLayer is updated only on a successful load.
        mSharedViewModel.setMapLayer(DroneParamManager.mapLayer)
        EventBus.getDefault().post(MsgToSend("CatchxOtherSettingCategoryFailed"))

        isShowErrorDialog = true

        val context = requireContext()

        AddPointCheckDialog.Builder(context)
            .setMessage(R.string.catchx_setting_category_initialization_failed)
            .setConfirm(R.string.catchx_setting_category_go_to_connect)
            .setListener(object : AddPointCheckDialog.OnListener {
                // The confirm button opens the system Wi-Fi settings with request code 111.
                override fun onConfirm(dialog: BaseDialog) {
                    dialog?.dismiss()
                    //跳转到设置
                    startActivityForResult(
                        Intent(Settings.ACTION_WIFI_SETTINGS),
                        111
                    )
                }

                override fun onCancel(dialog: BaseDialog) {
                    dialog?.dismiss()
                }
            })
            .addOnDismissListener {
                isShowErrorDialog = false
            }
            .show()


    }

    /**
     * Runs on the main looper and holds the fragment only weakly, so a pending 20-second message
     * does not keep a destroyed fragment alive; only message 1 is handled, and it calls
     * mapLoadError.
     */
    private class MyHandler internal constructor(activity: ProMapFragmentV9) :
        Handler(Looper.getMainLooper()) {
        private val mActivityWeakReference: WeakReference<ProMapFragmentV9> =
            WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (null == mActivityWeakReference.get()) return
            when (msg.what) {
                1 -> {
                    mActivityWeakReference.get()!!.mapLoadError()
                }
            }
        }

    }

    //endregion

    //region livedata数据相关
    private fun initObserver() {
        this.run {
            // Turning the small sonar view on enables the scale bar and, when record queries are
            // enabled, refreshes records for the visible area; turning it off only disables the
            // scale bar.
            mSonarViewModel.mShowSmallSonar.observe(this@ProMapFragmentV9) {
                mScaleBarPlugin?.isEnabled = it
                if(it) {
                    if (mSharedViewModel.getQuerySonarRecordEnable()) {
                        launch({
                            querySonarRecord(true, getControlFragment()?.getSeekBarMonth() ?: 0)
                        })
                    }
                }
            }
            // A null layer value is ignored; any other value reloads the whole style through
            // initSymbolLayer.
            mSharedViewModel.mMapLayer.observe(this@ProMapFragmentV9) {
                Log.d("wuhhhh", "initObserver: 地图图层改变了")
                initSymbolLayer(it ?: return@observe)

            }
            //无人机位置更新
            mSharedViewModel.uavCatchx.observe(this@ProMapFragmentV9) {
                // Raw boat GPS goes to the sonar fragment only while the mapping mission is
                // working; setBoatGps1 also receives it during multi or region missions.
                if (mMappingMission.getWorkState() == MissionState.MISSION_WORKING){
                    mSonarViewModel.setBoatGps(it.pos.latitude(),it.pos.longitude(),it.date)
                    getSonarFragment()?.setGPSData(it.pos.latitude(),it.pos.longitude(),it.date)
                }
                if (mMappingMission.getWorkState() == MissionState.MISSION_WORKING|| mMultiMission.getWorkState() == MissionState.MISSION_WORKING||mRegionMission.getWorkState() == MissionState.MISSION_WORKING) {
                    mSonarViewModel.setBoatGps1(it.pos.latitude(),it.pos.longitude(),it.date)

                }

                // The camera follows the boat only when mShowSmallSonar is explicitly false; a
                // null value leaves the camera where it is.
                if (mSonarViewModel.mShowSmallSonar.value ==  false) {
                    mMapboxMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(it.pos.latitude(), it.pos.longitude())), this@ProMapFragmentV9)
                }
                mMapboxMap.style
                    ?.getSourceAs<GeoJsonSource>(BOAT_SOURCE_ID)
                    ?.setGeoJson(Feature.fromGeometry(it.pos))

                // The heading is applied as abs(yaw), so a yaw of -30 and a yaw of 30 both rotate
                // the icon by 30; the layer is also made visible on the first update.
                mMapboxMap.style
                    ?.getLayer(BOAT_LAYER_ID)
                    ?.run {
                        if (this is SymbolLayer) {
                            withProperties(
                                PropertyFactory.iconRotate(abs(it.yaw)),
                                PropertyFactory.visibility(VISIBLE)
                            )
                        }
                    }
            }

            // Moves the home marker, then redraws the active mission's line only while that
            // mission is in the READLY state, so planned routes follow the new home.
            mSharedViewModel.homePosition.observe(this@ProMapFragmentV9) { position ->
                mMapboxMap.style
                    ?.getSourceAs<GeoJsonSource>(HOME_SOURCE_ID)
                    ?.setGeoJson(Feature.fromGeometry(position.run {
                        Point.fromLngLat(this.longitude, this.latitude)
                    }))


                //更新home
                if (mSharedViewModel.mission.value != null && mSharedViewModel.mission.value!!.getWorkState() == MissionState.MISSION_READLY) {
                    mSharedViewModel.mission.value?.updateMapLine()
                }
            }
            // true shows the home layer; false and null both hide it.
            mSharedViewModel.showHome.observe(this@ProMapFragmentV9) { isShow ->
                mMapboxMap.style
                    ?.getLayer(HOME_LAYER_ID)
                    ?.run {
                        setProperties(
                            PropertyFactory.visibility(
                                when (isShow) {
                                    true -> VISIBLE
                                    else -> NONE
                                }
                            )
                        )
                    }
            }
            mSharedViewModel.showCircle.observe(this@ProMapFragmentV9) { isShow ->
                Log.d("task", "showCircle: " + isShow)
                // The circle is centered on the last known location, or on (0.0, 0.0) if none is
                // known, with a radius of DroneParamManager.safeDistance meters.
                if (isShow) {


                    val circleLatLng = mSharedViewModel.mLocationPosition.value ?: LatLng(0.0, 0.0)
                    mSharedViewModel.setCirclePosition(circleLatLng)


                    // The camera moves only when a location is known. Zoom below 16 or above 18
                    // becomes 16 and anything between is kept: 12 becomes 16, 17 stays 17, and 19
                    // becomes 16.
                    mSharedViewModel.mLocationPosition.value?.run {
                        val cameraPosition = CameraPosition.Builder()
                            .target(
                                circleLatLng
                            )
                            .zoom(
                                if (mMapboxMap.cameraPosition.zoom < 16) {
                                    16.0
                                } else if (mMapboxMap.cameraPosition.zoom > 18) {
                                    16.0
                                } else {
                                    mMapboxMap.cameraPosition.zoom
                                }
                            )
                            .build()
                        mMapboxMap.moveCamera(
                            CameraUpdateFactory.newCameraPosition(
                                cameraPosition
                            ), this@ProMapFragmentV9
                        )
                    }

                    val circle = TurfTransformation.circle(
                        circleLatLng.run {
                            this.toPoint()
                        }, DroneParamManager.safeDistance.toDouble(), "meters"
                    )
                    mMapboxMap.style?.getSourceAs<GeoJsonSource>(CIRCLE_SOURCE_ID)?.setGeoJson(circle)


                    mMapboxMap.style
                        ?.getLayer(CIRCLE_LAYER_ID)
                        ?.run {
                            setProperties(
                                PropertyFactory.visibility(
                                    VISIBLE
                                )
                            )
                        }
                } else {
                    mMapboxMap.style
                        ?.getLayer(CIRCLE_LAYER_ID)
                        ?.run {
                            setProperties(
                                PropertyFactory.visibility(
                                    NONE
                                )
                            )
                        }
                }
            }

            // Showing history makes the spot and fish layers visible and reloads from the
            // database; hiding it clears the selection and hides the spot and select layers but
            // leaves the fish layer as it is.
            mSharedViewModel.showHistoryPoint.observe(this@ProMapFragmentV9) {
                if (it) {
                    mPointLayer?.setProperties(PropertyFactory.visibility(VISIBLE))
                    mPointFishLayer?.setProperties(PropertyFactory.visibility(VISIBLE))
                    loadPoints()
                } else {
                    mPointSelectLayer?.setProperties(PropertyFactory.visibility(NONE))
                    mSelectFeature = null
                    mPointLayer?.setProperties(PropertyFactory.visibility(NONE))
                }
            }
            // Only true has an effect here: the spot layer becomes visible and spots are reloaded;
            // false and null change nothing.
            mSharedViewModel.showBoatMarkerPoint.observe(this@ProMapFragmentV9) {
                if (it == true) {
                    mPointLayer?.setProperties(PropertyFactory.visibility(VISIBLE))
                    loadPoints(true)
                }
            }
            // Opens the point editor at the current camera center and zoom through an EventBus
            // PointEditEvent.
            mSharedViewModel.mOpenEditPoint.observe(this@ProMapFragmentV9) {
                EventBus.getDefault().post(
                    PointEditEvent(
                        show = true,
                        latitude = mMapboxMap.cameraPosition.target.latitude,
                        longitude = mMapboxMap.cameraPosition.target.longitude,
                        zoom = mMapboxMap.cameraPosition.zoom
                    )
                )
            }
            //region 任务整体的改变
            mSharedViewModel
                .missionStatus
                .observe(this@ProMapFragmentV9) {
                    // Status sets the active mission: 0 none, 1 cast, 2 multi, 3 region, 4 free, 5
                    // and 6 mapping. The mission is published before it enters READLY. In learn
                    // mode, 1, 2 and 3 show the reminder only when their guide preference is true,
                    // while 4, 5 and 6 always show it.
                    when (it) {
                        0 -> {
                            mLearnerModeDialog?.dismiss()
                            mSharedViewModel
                                .mission
                                .value = null
                        }

                        1 -> {
                            mSharedViewModel
                                .mission
                                .value = mCastMission
                            mCastMission
                                .workStateChange(MissionState.MISSION_READLY)
                            if (DroneParamManager.isLearnMode && SPUtils.getInstance()
                                    .getBoolean("catchx_pro_guide_nast", false)
                            ) {
                                showLearnerDialog()
                            }
                        }

                        4 -> {
                            mSharedViewModel
                                .mission
                                .value = mFreeMission
                            mFreeMission
                                .workStateChange(MissionState.MISSION_READLY)
                            if (DroneParamManager.isLearnMode) {
                                showLearnerDialog()
                            }
                        }

                        2 -> {
                            mSharedViewModel
                                .mission
                                .value = mMultiMission
                            mMultiMission
                                .workStateChange(MissionState.MISSION_READLY)
                            if (DroneParamManager.isLearnMode && SPUtils.getInstance()
                                    .getBoolean("catchx_pro_guide_multi", false)
                            ) {
                                showLearnerDialog()
                            }
                        }

                        3 -> {
                            mSharedViewModel
                                .mission
                                .value = mRegionMission
                            mRegionMission
                                .workStateChange(MissionState.MISSION_READLY)
                            if (DroneParamManager.isLearnMode && SPUtils.getInstance()
                                    .getBoolean("catchx_pro_guide_region", false)
                            ) {
                                showLearnerDialog()
                            }
                        }

                        5,
                        6 -> {
                            mSharedViewModel
                                .mission
                                .value = mMappingMission
                            // Status 5 selects mapping mode 1 and status 6 selects mapping mode 2
                            // before the mission enters READLY.
                            if (it == 5) {
                                mMappingMission.setMapping(1)
                            } else {
                                mMappingMission.setMapping(2)
                            }
                            mMappingMission
                                .workStateChange(MissionState.MISSION_READLY)
                            if (DroneParamManager.isLearnMode) {
                                showLearnerDialog()
                            }
                        }
                    }
                }


            mPointViewModel.mPointEvent.observe(this@ProMapFragmentV9) {
                // Point event types: 2 removes the highlight, 3 moves the map to the point, 4
                // hands off to handlePointEvent with errors ignored, 5 changes the selected spot's
                // icon, and 6 reloads spots from the database.
                when (it.type) {
                    //取消选中点位
                    2 -> {
                        mPointSelectLayer?.setProperties(PropertyFactory.visibility(NONE))
                        mSelectFeature = null
                    }
                    3 -> {
                        lifecycleScope.launch {
                            moveMapToPoint(it)
                        }
                    }
                    4 -> {
                        launch({
                            handlePointEvent(it)
                        }, { _, _ -> })
                    }
                    //修改图标标签
                    5 -> {
                        // A retag with nothing selected is dropped; otherwise pointTag must not be
                        // null for this type, or the next line throws.
                        mSelectFeature ?: return@observe
                        val tagId = it.pointTag!!.tagId
                        // A non-empty tag switches to that tag's cached "custom_" image; an empty
                        // tag falls back to the same type-to-image mapping point2Feature uses (1
                        // history, 2 fishes, 3 boat marker, anything else normal).
                        if (tagId.isNotEmpty()) {
                            mSelectFeature?.addStringProperty("point_label", "custom_${tagId}")
                            this@ProMapFragmentV9.mMapboxMap.style
                                ?.getSourceAs<GeoJsonSource>(POINT_SELECT_SOURCE_ID)
                                ?.setGeoJson(mSelectFeature!!)
                        } else {
                            val label = when (it.pointEntity.type) {
                                1 -> POINT_HISTORY_IMAGE_ID
                                3 -> POINT_BOAT_MARKER_IMAGE_ID
                                2 -> POINT_FISHES_IMAGE_ID
                                else -> POINT_NORMAL_IMAGE_ID
                            }
                            mSelectFeature?.addStringProperty("point_label", label)
                            this@ProMapFragmentV9.mMapboxMap.style
                                ?.getSourceAs<GeoJsonSource>(POINT_SELECT_SOURCE_ID)
                                ?.setGeoJson(mSelectFeature!!)

                        }
                    }

                    6 -> {
                        loadPoints()
                    }
                }
            }

            // Fish entities are turned into features on the IO dispatcher and then replace the
            // fish source. An empty list also reloads saved spots, unless history is explicitly
            // hidden.
            mSonarViewModel.mSonarFishesPointEntity.observe(this@ProMapFragmentV9) {
                launch({
                    mMapboxMap.style
                        ?.getSourceAs<GeoJsonSource>(POINT_FISH_SOURCE_ID)
                        ?.setGeoJson(FeatureCollection.fromFeatures(point2Feature(it)))
                })
                if (it.isEmpty()
                    && mSharedViewModel.showHistoryPoint.value != false
                ) {
                    loadPoints(false)
                }
            }
            //endregion
            mSharedViewModel.mQuerySonarRecord.observe(this@ProMapFragmentV9) {
                querySonarRecord(it.enable, it.month)
            }
            // Null or empty results remove the drawn records; otherwise every record file is
            // loaded with the deepest maxDeep in the list as the shared scale, so depths of 12.5
            // and 30 load with 30.
            mSonarViewModel.mSonarRecordsByMonths.observe(this@ProMapFragmentV9) { list ->
                if (list.isNullOrEmpty()) {
                    getSonarFragment()?.removeRecord()
                } else {
                    val map = list.map { File(it.filePath) }.toMutableList()
                    LogUtils.dTag("wuuuu", GsonUtils.toJson(list.map { it.filePath }))
                    getSonarFragment()?.loadMapRecord(map, list.maxOf { it.maxDeep })
                }
            }


        }
    }

    /**
     * 查询坐标范围内的测深数据
     */
    fun querySonarRecord(enable: Boolean, month: Int) {
        // Reads the visible region's bounds and passes west, north, east and south, in that order,
        // to both the month-availability query and the records-by-month query; when disabled, the
        // records on the map are removed.
        if (enable) {
            val mapboxMapSimple = this@ProMapFragmentV9.mMapboxMap
            val latLngBounds = mapboxMapSimple.projection.visibleRegion.latLngBounds
            val left =latLngBounds.lonWest
            val top = latLngBounds.latNorth
            val right = latLngBounds.lonEast
            val bottom = latLngBounds.latSouth

            LogUtils.dTag("查询记录querySonarRecord", "东：${left} 西：${right} 南：${bottom} 北：${top}",
                "东：${latLngBounds.lonWest} 西：${latLngBounds.lonEast} 南：${latLngBounds.latSouth} 北：${latLngBounds.latNorth}"
            )
            Log.d("SonarRecord", "查询月份: $month")
            mSonarViewModel.queryRecordsMonthByRegion(
                left,
                top,right, bottom
            )
            mSonarViewModel.queryRecordsByMonth(
                month,
                left,
                top,right,
                bottom
            )
        } else {
            getSonarFragment()?.removeRecord()
        }
    }
//endregion

    /**
     * 获取数据库数据
     */
    internal fun loadPoints(onlyLoadBoatMaker: Boolean = false) {
        // If showHistoryPoint is true or has no value yet, all four query flags are true; only an
        // explicit false narrows the query to the last flag. The result then replaces every spot
        // on the map.
        lifecycleScope.launch {
            val queryUserMapPoints = if (mSharedViewModel.showHistoryPoint.value != false) {
                TelrolioPointManage.getInstance().queryUserMapPoint(
                    CatchXBlackApp.instance(),
                    UserManager.getUserId(),
                    true, true, true, true
                )
            } else {
                TelrolioPointManage.getInstance().queryUserMapPoint(
                    CatchXBlackApp.instance(),
                    UserManager.getUserId(),
                    false, false, false, true
                )
            }
            addPoint2Map(queryUserMapPoints)
        }
    }

    /**
     * Builds a new list instead of changing the old one, so the map mirrors the latest query
     * exactly; missionAddPoints later appends to this list and missionDeletePoint filters it.
     */
    @Synchronized
    private fun addPoint2Map(points: List<PointEntity>) {
        //更新点位
        launch({
            spotFeatureList = CopyOnWriteArrayList(point2Feature(points))
            mMapboxMap.style
                ?.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(spotFeatureList))
        })
    }

    /**
     * Each feature holds the whole entity as JSON under "spot_json", which onMapClick parses back
     * into an entity and missionDeletePoint compares, plus its marker image id under
     * "point_label". Serialization runs on the IO dispatcher.
     */
    suspend fun point2Feature(points: List<PointEntity>): List<Feature> =
        withContext(Dispatchers.IO) {
            //生成点位要素
            points.map { point ->
                Feature.fromGeometry(Point.fromLngLat(point.longitude, point.latitude)).apply {
                    addStringProperty("spot_json", GsonUtils.toJson(point))
                    addStringProperty(
                        "point_label", when (point.type) {
                            1 -> POINT_HISTORY_IMAGE_ID
                            3 -> POINT_BOAT_MARKER_IMAGE_ID
                            2 -> POINT_FISHES_IMAGE_ID
                            else -> POINT_NORMAL_IMAGE_ID
                        }
                    )
                }
            }
        }

    /**
     * mapLifecycle
     */
    override fun onStart() {
        super.onStart()

        mBinding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()

        mBinding.mapView.onStop()
    }

    /**
     * Destroys the map view, stops EventBus delivery and drops any pending timeout, so
     * mapLoadError cannot run after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBinding.mapView.onDestroy()
        EventBus.getDefault().unregister(this)
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null

    }

    /**
     * Resets the first-fix flag so the next location recenters the camera and redraws the circle,
     * then runs the permission and location setup again.
     */
    @Subscribe
    fun onLocationEvent(event: LocationEvent) {
        mMapboxMap.getStyle {
            isFirstLocation = true
            enableLocationComponent(it)
        }
    }

    /**
     * Switches the map layer by reloading the style for the event's type.
     */
    @Subscribe
    fun onLocationEvent(event: MapLayerEvent) {
        initSymbolLayer(event.type)
    }


    /**
     * Only event code 1 is handled, and only in learn mode, by showing the current mission's
     * reminder.
     */
    @Subscribe
    fun onMessageDataEvent(event: MessageDataEvent) {
        if (event.event == 1) {
            if (DroneParamManager.isLearnMode) {
                showLearnerDialog()
            }
        }
    }

    private fun showLearnerDialog() {
        // Any earlier reminder is dismissed first so reminders never pile up.
        mLearnerModeDialog?.dismiss()

        mLearnerModeDialog = MessageDialog.Builder(requireContext())
            .setTitle(R.string.catchx_task_kind_reminder)
            .setMessage(
                when (mSharedViewModel.getMissionStatus()) {
                    1 -> R.string.catchx_black_cast_mission_kind_reminder_text
                    2 -> R.string.catchx_black_multi_mission_kind_reminder_text
                    3 -> R.string.catchx_black_region_mission_kind_reminder_text
                    4 -> R.string.catchx_black_free_mission_kind_reminder_text
                    5 -> R.string.catchx_pro_mapping_quick_mission_kind_reminder_text
                    6 -> R.string.catchx_pro_mapping_accurate_mission_kind_reminder_text
                    else -> R.string.catchx_black_cast_mission_kind_reminder_text
                }
            )
            .setCancel("")
            .create()

        if (!mLearnerModeDialog!!.isShowing) {
            mLearnerModeDialog?.show()
        }
    }

    //region 地图点击事件
    override fun onMapLongClick(point: LatLng): Boolean {
        //无任务 直接跳出
        if (mSharedViewModel.getMissionStatus() == 0) {
            // With no mission selected, a long press is consumed and does nothing.
            return true
        } else {
            if (mSharedViewModel.mission.value != null) {
                // While the add animation is running, further long presses are ignored, so one
                // press gives one dialog.
                if (mBinding.lottieView.isAnimating) {
                    return true
                }
                // The mission decides whether a point may be added here; when it refuses, the
                // press is consumed and nothing happens.
                if (mSharedViewModel
                        .mission
                        .value!!
                        .checkBeforeAddPoint(point.run {
                            this.toPoint()
                        })
                ) {
                    //动画
                    EventBus.getDefault().post(ClickViewEvent(show = true))
                    // The screen position is taken now; the animation view is placed inside post
                    // so its measured width and height are used. A press at (500, 800) with a 200
                    // by 200 view puts its corner at (400, 700).
                    val f = mMapboxMap.projection.toScreenLocation(point)
                    mBinding.lottieView.post {
                        mBinding.lottieView.visibility = View.VISIBLE
                        mBinding.lottieView.x =
                            f.x - mBinding.lottieView.width / 2
                        mBinding.lottieView.y =
                            f.y - mBinding.lottieView.height / 2
                    }

                    mBinding.lottieView.playAnimation()
                    // On end, the listener hides the view, posts the end of the click effect,
                    // removes itself so listeners do not pile up over later presses, and then asks
                    // the mission to show its add-point dialog for the pressed location.
                    mBinding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            EventBus.getDefault().post(ClickViewEvent(show = false))
                            mBinding.lottieView.visibility = View.GONE
                            mBinding.lottieView.removeAllAnimatorListeners()
                            mSharedViewModel.mission.value?.showLongClickDialog(point.run {
                                this.toPoint()
                            })
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                    })

                }

            }
        }

        return true
    }

    override fun onMapClick(point: LatLng): Boolean {
        //防抖动
        if (DoubleClickUtil.isFastDoubleClick()) {
            // Fast repeated taps are dropped by DoubleClickUtil before any handling.
            return true
        }
        // With a mission active, every tap goes to the mission and spots cannot be selected.
        if (mSharedViewModel.mission.value != null) {
            mSharedViewModel.mission.value?.run {
                this.onMapClick(point.run {
                    this.toPoint()
                })
            }
        } else {

            val screenPoint = mMapboxMap.projection.toScreenLocation(point)


            val rectSize = 35f

            // Hit-tests a 70 by 70 pixel square centered on the tap; a tap at (300, 400) checks
            // RectF(265, 365, 335, 435) across the spot, select and fish layers.
            val touchAreaRectF = RectF(
                screenPoint.x - rectSize,
                screenPoint.y - rectSize,
                screenPoint.x + rectSize,
                screenPoint.y + rectSize
            )


            val matchedFeatures =
                mMapboxMap.queryRenderedFeatures(
                    touchAreaRectF,
                    POINT_LAYER_ID
                    , POINT_SELECT_LAYER_ID
                    , POINT_FISH_LAYER_ID
                )
            if (matchedFeatures.isEmpty()) return true
            // Only the first matched feature counts; its "spot_json" is parsed back into a
            // PointEntity.
            val feature = matchedFeatures.first()

            val spotJson = feature.getStringProperty("spot_json")
            if (spotJson.isEmpty()) return true
            val pointEntity = GsonUtils.fromJson(spotJson, PointEntity::class.java)

            // Selection happens only if the control fragment's checkPointEdit runs the callback;
            // with no control fragment found, the tap does nothing.
            getControlFragment()?.checkPointEdit({
                lifecycleScope.launch {
                    //选中点位并移动地图
                    mSelectFeature = feature
                    mPointSelectLayer?.setProperties(PropertyFactory.visibility(VISIBLE))
                    mMapboxMap.style
                        ?.getSourceAs<GeoJsonSource>(POINT_SELECT_SOURCE_ID)
                        ?.setGeoJson(feature)
                    moveMap2Point(pointEntity.latitude, pointEntity.longitude)
                    // and open the spot's detail
                    mPointViewModel.pointEvent(PointEvent(pointEntity, 1))
                }
            })

        }

        return true
    }
    //endregion


    override fun missionAddPoints(pointEntities: MutableList<PointEntity>) {
        // Appends the new spots to the live feature list and redraws, then saves them with the
        // package-level function imported as storeMissionPoints; a plain missionAddPoints call
        // here would resolve to this override and call itself.
        lifecycleScope.launch {
            spotFeatureList.addAll(point2Feature(pointEntities))
            mMapboxMap.style
                ?.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(spotFeatureList))
            // and stores them as spots
            storeMissionPoints(pointEntities)
        }
    }

    override fun missionDeletePoint(pointEntity: PointEntity) {
        lifecycleScope.launch {
            // Matching compares the entity's JSON with each feature's "spot_json", so only
            // features whose every serialized field is the same are removed, and every identical
            // copy is removed. Storage is updated through the aliased package-level delete.
            val spotJson = GsonUtils.toJson(pointEntity)
            spotFeatureList.removeAll { it.getStringProperty("spot_json") == spotJson }
            mMapboxMap.style
                ?.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(spotFeatureList))
            // and from the stored spots
            deleteStoredMissionPoint(pointEntity)
        }
    }


    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.mapView.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mBinding.mapView.onLowMemory()
    }
    //region 关联Fragment

    /**
     * 通过父Fragment管理器获取SonarXFragment
     */
    private fun getSonarFragment(): SonarXFragment? {
        // Looks up the sonar fragment by tag "sonar" in the parent manager; null means the sonar
        // work is skipped at each ?. call site, while a fragment of another type under that tag
        // makes the cast throw.
        return (parentFragmentManager.findFragmentByTag("sonar") as SonarXFragment?).apply {
            Log.d("wuuu", "getSonarFragment: ${this}")
        }
    }

    /**
     * 通过父Fragment管理器获取ProControlFragment
     */
    fun getControlFragment(): ProControlFragment? {
        // Looks up the control fragment by tag "control"; callers fall back to month 0 or skip
        // point editing when it returns null.
        return (parentFragmentManager.findFragmentByTag("control")as ProControlFragment?)
    }

    //endregion

    private val onMyLocationChangedListener =
        OnIndicatorPositionChangedListener { point ->
            mLocationDialog?.dismiss()
            // Publishes at most once every 5 seconds: with the last update at 10000 ms, a fix at
            // 14000 ms is skipped and one at 15001 ms is published.
            if (lastLocationTime + 5000 < System.currentTimeMillis()) {
                mSharedViewModel.setLocationPosition(point.toLatLng())
                logI("更新位置：lat:" + point.latitude() + ";lng:" + point.longitude())
                lastLocationTime = System.currentTimeMillis()
            }
            // Only the first fix after start or a LocationEvent redraws the safety circle around
            // the user and recenters. Zoom is set to 16 only when the current zoom is below 16 or
            // above 18.
            if (isFirstLocation) {
                val circle = TurfTransformation.circle(
                    point, DroneParamManager.safeDistance.toDouble(), "meters"
                )
                mMapboxMap.style?.getSourceAs<GeoJsonSource>(CIRCLE_SOURCE_ID)?.setGeoJson(circle)
                mSharedViewModel.setCirclePosition(point.toLatLng())
                val builder = CameraPosition.Builder().target(point.toLatLng())
                if (mMapboxMap.cameraPosition.zoom < 16) {
                    builder.zoom(16.0)
                } else if (mMapboxMap.cameraPosition.zoom > 18) {
                    builder.zoom(16.0)
                }
                mMapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()), this)
                isFirstLocation = false
            }
        }

    /**
     * 地图点位要素
     */
    private var spotFeatureList: CopyOnWriteArrayList<Feature> = CopyOnWriteArrayList()

    /**
     * Tag icon bitmaps keyed "custom_<tagId>", filled on the first style load and added again to
     * every later style.
     */
    var spotImgMap: MutableMap<String, Bitmap> = mutableMapOf()


    /**
     * Each mission is built on first access with the map and shared view model, so that access
     * must come after onMapReady; each one gets this fragment as its spot callback, which routes
     * its point changes to missionAddPoints and missionDeletePoint.
     */
    private val mCastMission: ProCast2Mission by lazy {
        ProCast2Mission(requireContext(), mMapboxMap, mSharedViewModel)
            .apply { setSpotOperationCallback(this@ProMapFragmentV9) }

    }
    private val mFreeMission: ProFreeMission by lazy {
        ProFreeMission(requireContext(), mMapboxMap, mSharedViewModel)
            .apply { setSpotOperationCallback(this@ProMapFragmentV9) }

    }
    private val mMultiMission: ProMultiMission by lazy {
        ProMultiMission(requireContext(), mMapboxMap, mSharedViewModel)
            .apply { setSpotOperationCallback(this@ProMapFragmentV9) }
    }
    private val mRegionMission: ProRegionMission by lazy {
        ProRegionMission(requireContext(), mMapboxMap, mSharedViewModel)
            .apply { setSpotOperationCallback(this@ProMapFragmentV9) }
    }
    private val mMappingMission: ProMappingMission by lazy {
        ProMappingMission(requireContext(), mMapboxMap, mSharedViewModel)
            .apply { setSpotOperationCallback(this@ProMapFragmentV9) }

    }


    /**
     * Below zoom 14 it first jumps to the point at zoom 14 and waits 300 ms so the projection
     * reflects the new camera. It then centers on a spot one-sixth of the screen width left of the
     * point, which leaves the point that far right of center: on a 1080 px screen a point at x 540
     * ends up at x 720.
     */
    internal suspend fun moveMap2Point(lat: Double, lng: Double) {
        if (mMapboxMap.cameraPosition.zoom < 14) {
            mMapboxMap.cameraPosition = CameraPosition.Builder()
                .target(LatLng(lat, lng)).zoom(14.0).build()
            delay(300)
        }

        val point = mMapboxMap.projection.toScreenLocation(LatLng(lat, lng))
        val stickPosition = PointF(point.x - ScreenUtils.getScreenWidth() / 6, point.y)
        val stickLngLat: LatLng? = mMapboxMap.projection.fromScreenLocation(stickPosition)
        val position2 = CameraPosition.Builder()
            .target(stickLngLat).build()

        mMapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(position2), this)
    }

    /**
     * Called when a camera move started with this fragment as callback finishes; after 500 ms the
     * sonar records for the new view are fetched again if querying is enabled.
     */
    override fun onFinish() {
        if(mSharedViewModel.getQuerySonarRecordEnable()) {
            launch({
                delay(500)
                querySonarRecord(true, getControlFragment()?.getSeekBarMonth() ?: 0)
            })
        }
    }

    /**
     * When a point was deleted, spots are reloaded before the camera moves to the given target and
     * zoom.
     */
    fun setCamera(latitude: Double, longitude: Double, zoom: Double, isDeletePoint: Boolean) {
        if (isDeletePoint) {
            loadPoints()
        }
        val position = CameraPosition.Builder()
            .target(LatLng(latitude, longitude))
            .zoom(zoom)
            .build()
        mMapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(position), this)
    }

    override fun getLocationSuccess(location: Location?) {
        LogUtils.dTag("wusss", "getLocationSuccess: $location", isFirstLocation)
        // Null fixes are ignored. Valid fixes are published at most once every 3 seconds, and the
        // first one after start or a LocationEvent draws the circle and recenters with the same 16
        // to 18 zoom rule as the indicator listener.
        if (location != null) {
            mLocationDialog?.dismiss()
            if (lastLocationTime + 3000 < System.currentTimeMillis()) {
                mSharedViewModel.setLocationPosition(LatLng(location))
                logI("更新位置：lat:" + location.latitude + ";lng:" + location.longitude)
                lastLocationTime = System.currentTimeMillis()
            }
            if (isFirstLocation) {
                val circle = TurfTransformation.circle(
                    Point.fromLngLat(location.longitude, location.latitude),
                    DroneParamManager.safeDistance.toDouble(), "meters"
                )
                mMapboxMap.style?.getSourceAs<GeoJsonSource>(CIRCLE_SOURCE_ID)?.setGeoJson(circle)
                mSharedViewModel.setCirclePosition(LatLng(location))
                val builder = CameraPosition.Builder().target(LatLng(location))
                if (mMapboxMap.cameraPosition.zoom < 16) {
                    builder.zoom(16.0)
                } else if (mMapboxMap.cameraPosition.zoom > 18) {
                    builder.zoom(16.0)
                }
                mMapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()), this)
                isFirstLocation = false
            }
        }
    }

    fun logI(message: String) {

    }

    override fun onCancel() {

    }


    companion object {
        /**
         * The spot source and layer ids, and the boat and home layer ids, are public; the other
         * ids are private. Image ids must match the names given to style.addImage in
         * initMapResources.
         */
        const val POINT_SOURCE_ID = "point_source_id"
        const val POINT_LAYER_ID = "point_layer_id"
        private const val POINT_FISH_SOURCE_ID = "point_fish_source_id"
        private const val POINT_FISH_LAYER_ID = "point_fish_layer_id"
        private const val POINT_SELECT_SOURCE_ID = "point_select_source_id"
        private const val POINT_SELECT_LAYER_ID = "point_select_layer_id"

        private const val POINT_HISTORY_IMAGE_ID = "point_history_image_id"
        private const val POINT_FISHES_IMAGE_ID = "point_fishes_image_id"
        private const val POINT_NORMAL_IMAGE_ID = "point_normal_image_id"
        private const val POINT_BOAT_MARKER_IMAGE_ID = "point_boat_marker_image_id"

        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance() = ProMapFragmentV9()
        const val BOAT_LAYER_ID = "boat_layer_id"
        private const val BOAT_SOURCE_ID = "boat_source_id"
        private const val BOAT_ICON_ID = "boat_icon_id"
        private const val HOME_SOURCE_ID = "home_source_id"
        private const val HOME_ICON_ID = "home_icon_id"
        const val HOME_LAYER_ID = "home_layer_id"
        private const val CIRCLE_SOURCE_ID = "circle_source_id"
        private const val CIRCLE_LAYER_ID = "circle_layer_id"

        /**
         * 默认地图位置
         */
        private const val DEFAULT_LNG = 174.770356
        /**
         * Default coordinates for the first camera position, the first safety circle and the boat
         * marker's starting point.
         */
        private const val DEFAULT_LAT = -36.835745
    }
}
