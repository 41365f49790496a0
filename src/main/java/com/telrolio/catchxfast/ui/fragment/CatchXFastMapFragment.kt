/*
 * Shows a remote boat on a Mapbox map. It builds the style with boat, home, safe-circle,
 * distance-ring, saved-point, return-line and mission layers, keeps them in step with telemetry
 * and user gestures, and records a track log once per second while a mission runs. Control comes
 * in three ways: LiveData from the shared and point view models, EventBus events, and a MAVLink
 * listener that initCreate registers and onDestroyView removes. Taps and long presses go to
 * mCurrentMission, one of three lazily built mission objects that the missionType observer swaps.
 * A style reload drops sources and images, so the style-loaded callback adds back the cached tag
 * bitmaps, the saved-point features and the highlighted point, while a 20-second handler message
 * guards each load.
 */
package com.telrolio.catchxfast.ui.fragment

import com.telrolio.catchxfast.ui.fragment.missionAddPoints as insertMissionPoints
import com.telrolio.catchxfast.ui.fragment.missionDeletePoint as deleteMissionPoint
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.NonNull
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.applyCanvas
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.image.image
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.MapPluginProviderDelegate
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.LoadingDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.app.CatchxFastApp
import com.telrolio.catchxfast.base.BaseFastFragment
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.MissionSpotOperationCallback
import com.telrolio.catchxfast.catchxlin.bean.CastPoint
import com.telrolio.catchxfast.catchxlin.bean.UavCatchx
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener
import com.telrolio.catchxfast.catchxlin.mission.FastMission
import com.telrolio.catchxfast.catchxlin.mission.MiniMissionInf
import com.telrolio.catchxfast.catchxlin.mission.MissionChangeReasonType
import com.telrolio.catchxfast.catchxlin.mission.MultiMission
import com.telrolio.catchxfast.catchxlin.mission.RegionMission
import com.telrolio.catchxfast.databinding.FastFragmentCatchxMapBinding
import com.telrolio.catchxfast.domain.bean.MsgToSend
import com.telrolio.catchxfast.domain.event.LocationEvent
import com.telrolio.catchxfast.event.MessageDataEvent
import com.telrolio.catchxfast.ext.addSafeCircle
import com.telrolio.catchxfast.ext.distance
import com.telrolio.catchxfast.ext.dp
import com.telrolio.catchxfast.ext.isInvalid
import com.telrolio.catchxfast.guide.GuideCatchxMini
import com.telrolio.catchxfast.ui.activity.CatchtxFastActivity
import com.telrolio.catchxfast.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxfast.ui.handler.MavlinkMessageListener
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.catchxfast.utils.DoubleClickUtil
import com.telrolio.catchxfast.utils.LocationComponent
import com.telrolio.droneBase.utils.LocationUtil
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.fragment.PointEditEvent
import com.telrolio.droneBase.ui.fragment.PointEvent
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Is its own map click and long-click listener, receives point add/delete and start-enable
 * callbacks from the mission objects, and gets location fixes from LocationComponent. All three
 * roles go through mMapboxMap, which initCreate assigns before anything else touches it.
 */
class CatchXFastMapFragment : BaseFastFragment<FastFragmentCatchxMapBinding>(),
    OnMapLongClickListener, OnMapClickListener,MissionSpotOperationCallback,
    LocationComponent.GetLocationListener{
    /**
     * Scoped to the hosting activity, so this map and the other fragments read and write the same
     * layer type, visibility toggles, mission type, circle position and location.
     */
    internal val mSharedViewModel:SharedViewModel by activityViewModels()
    /**
     * Also activity-scoped; its mPointEvent stream drives highlighting, editing, deleting and
     * mission insertion of saved points in initObserver.
     */
    internal val mPointViewModel:PointViewModel by activityViewModels()

    /**
     * Assigned first thing in initCreate. The lazy mission objects capture it when they are first
     * read, so it has to be set before mCurrentMission is assigned.
     */
    internal lateinit var mMapboxMap: MapboxMap
    /**
     * Created in enableLocationComponent only after permission and location services check out;
     * the isInitialized test there keeps it to a single instance, which later calls ask for a new
     * fix.
     */
    lateinit var mLocationComponent: LocationComponent
    /**
     * Non-cancelable spinner for style loads; the style callbacks hide it, and mapLoadError
     * dismisses it when the load times out.
     */
    private lateinit var mLoadingDialog: BaseDialog
    /**
     * Built on the first learner-mode event and reused for every later one.
     */
    private var mLearnerModeDialog: BaseDialog? = null
    /**
     * True until a fix has centred the map; enableLocationComponent(isReset = true) sets it back
     * so the next fix centres and redraws the safe circle again.
     */
    var isFirstLocation = true

    /**
     * True from the start of a mission-point drag until the next ACTION_UP; while it is set the
     * touch listener consumes moves, so the finger moves the point instead of panning the map.
     */
    private var isEditMissionPoint = false
    /**
     * Keeps mapLoadError from stacking a second error dialog; the dialog's dismiss listener clears
     * it.
     */
    private var isShowErrorDialog = false


    /**
     * The order matters here: the loading dialog and mHandler must exist before initSymbolLayer
     * uses them to show the spinner and post the timeout, and mMapboxMap must be set before
     * mCastMission is first read, because its lazy initializer hands the map to FastMission.
     */
    override fun initCreate() {
        mLoadingDialog = LoadingDialog.Builder(mActivity)
            .setCancelable(false)
            .setMessage(R.string.catchx_map_loading).create()
        mHandler = MyHandler(this)
        EventBus.getDefault().register(this)
        mMapboxMap = mBinding.mapView.getMapboxMap()
        // Cast mode is the default until the missionType observer swaps in another mission.
        mCurrentMission = mCastMission
        initMapView()
        // Loads the saved layer type without the spinner; the 20-second timeout is still armed for
        // this first load.
        initSymbolLayer(DroneParamManager.mapLayer, false)
        initObserver()
        // Registered last, after the map and missions exist, because its callbacks write to map
        // sources and call mCurrentMission straight away.
        initMavlink()
    }

    /**
     * Sets the starting camera and map chrome, then hooks gesture, camera and style events; these
     * listeners stay for the life of the MapView.
     */
    private fun initMapView() {
        with(mBinding.mapView) {
            // Starts over DEFAULT_LNG/DEFAULT_LAT at zoom 9 until a location fix or the circle
            // position moves the camera.
            getMapboxMap().setCamera(
                CameraOptions.Builder()
                    .center(Point.fromLngLat(DEFAULT_LNG, DEFAULT_LAT))
                    .zoom(9.0)
                    .build()
            )
            // Asks for a fix without the GPS-off dialog; the result arrives in getLocationSuccess,
            // where isFirstLocation makes it centre the map.
            enableLocationComponent(false,isReset = false,isClickGps = false)
            // Hides the logo, compass and attribution, and locks rotation and pitch, so the map
            // stays north-up and flat.
            with(this as MapPluginProviderDelegate) {
                logo.enabled = false
                compass.enabled = false
                attribution.enabled = false
                gestures.rotateEnabled = false
                gestures.pitchEnabled = false
            }
            // A pan hides the edit-point guide tip as soon as it starts. During the set-home guide
            // step, the end of a pan moves the guide on through an EventBus message.
            getMapboxMap().addOnMoveListener(object : OnMoveListener {
                override fun onMoveBegin(detector: MoveGestureDetector) {
                    hideGuideEdit()
                }

                // Returning false leaves the pan itself to the map's default gesture handling.
                override fun onMove(detector: MoveGestureDetector):Boolean {
                    return false
                }

                override fun onMoveEnd(detector: MoveGestureDetector) {
                    if (GuideCatchxMini.isGuidingSetHome){
                        EventBus.getDefault().post(MsgToSend("guide_set_home_next"))
                    }
                }
            })
            // Fires on every camera change, including setCamera calls made in code, so the view
            // model always holds the current screen centre.
            getMapboxMap().addOnCameraChangeListener(object :OnCameraChangeListener{
                override fun onCameraChanged(eventData: CameraChangedEventData) {
                    mSharedViewModel.setScreenCenterPosition(mMapboxMap.cameraState.center)
                }
            })
            // Both gestures come back to this fragment's onMapLongClick and onMapClick.
            gestures.addOnMapLongClickListener(this@CatchXFastMapFragment)
            gestures.addOnMapClickListener(this@CatchXFastMapFragment)
            scalebar.enabled = true
            // Moves the scale bar down from the top edge by the dp_32 dimension.
            scalebar.marginTop = mBinding.mapView.resources.getDimension(com.telrolio.base.R.dimen.dp_32)
            // Runs on every style load, including reloads from a layer switch. Removing message 1
            // cancels the timeout that initSymbolLayer posted; without it, mapLoadError would
            // still fire 20 seconds after a good load.
            mBinding.mapView.getMapboxMap().addOnStyleLoadedListener {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide()
                }
                mHandler?.removeMessages(1)
            }
        }
    }

    /**
     * Called when a pan begins and on every mission change, so the guide tip never stays over a
     * map that has moved.
     */
    fun hideGuideEdit(){
        mBinding.tvGuideEditPoint.visibility = View.GONE
    }

    /**
     * 点击不同地图样式 重绘地图覆盖物
     */
    private fun initSymbolLayer(mapType:Int,showLoading:Boolean){
        // Only a user-triggered switch, through the mMapLayer observer, shows the spinner; the
        // first load from initCreate passes false.
        if (showLoading && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show()
        }
        // Arms the load timeout. If no style has loaded within 20,000 ms, MyHandler calls
        // mapLoadError. Each call posts another message, and the style-loaded listener removes
        // every pending one.
        mHandler?.sendEmptyMessageDelayed(1, 20000)
        // Layer type 1 picks the streets style, 3 the satellite style, and any other value, 2
        // included, satellite with streets.
        val styleUri = when(mapType){
            1->"mapbox://styles/mapbox/streets-v11"
            3->"mapbox://styles/mapbox/satellite-v9"
            else->"mapbox://styles/mapbox/satellite-streets-v11"
        }
        // The first lambda only declares what the new style contains; the second runs once it has
        // loaded, and that is where cached data is pushed back in.
        mMapboxMap.loadStyle(
            style(styleUri) {

                // Opens the TCP link if there is none yet. This runs on every style build but only
                // acts while the socket is null.
                if (Define.mavlinkTcpSocket == null) {
                    getCatchxActivity().startSocket()
                }

                //搜索点
                addSource(
                    geoJsonSource("text_source_id") {
                        Expression.geometry()
                    }
                )
                // Search-result marker drawn with the text_icon_id image, hung by its top edge and
                // pushed 15 px down from the point.
                addLayer(
                    symbolLayer("text_layer_id", "text_source_id") {
                        iconImage("text_icon_id")
                        iconSize(1.0)
                        iconAnchor(IconAnchor.TOP)
                        iconOffset((listOf(0.0, 15.0)))
                    }
                )

                //导航终点 Home
                addImage(
                    image("home_icon_id") {
                        // Each addImage below turns a drawable into an ARGB_8888 bitmap of a fixed
                        // pixel size by setting its bounds and drawing it onto a canvas; changing
                        // the Rect changes how big that icon is drawn on the map.
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_home_box
                        )!!
                        // Home, boat, empty-boat and loiter icons are all 96 × 96 px.
                        drawable.bounds = Rect(0, 0, 96, 96)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )
                // The home source and layer come from the lazy provider properties near the end of
                // the class, so the same objects are added to every new style; handlerHomePosition
                // moves the icon by updating mHomeSource.
                addSource(mHomeSource)
                addLayer(mHomeLayer)

                //船
                addImage(
                    image("boat_icon_id") {
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_boat_dock
                        )!!
                        drawable.bounds = Rect(0, 0, 96, 96)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )
                // Second boat icon. handlerBoatPosition and onMapClick pick between boat_icon_id
                // and boat_empty_icon_id by writing one of them into the boat feature's label
                // property, depending on getNestStates(0).
                addImage(
                    image("boat_empty_icon_id") {
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_boat_empty_dock
                        )!!
                        drawable.bounds = Rect(0, 0, 96, 96)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                // Arrow for the loiter layer; handlerBoatPosition shows it only in rover mode 5
                // with boatAnchor set.
                addImage(
                    image("BOAT_LOITER_ICON_ID") {
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_loiter_arrow
                        )!!
                        drawable.bounds = Rect(0, 0, 96, 96)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                // Distance pop and background images in white and red versions (pops 108 × 84 px,
                // backgrounds 84 × 84 px), registered by id for any layer that names them.
                addImage(
                    image("MISSION_POINT_DISTANCE_POP_WHITE") {
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_mini_map_pop_white
                        )!!
                        drawable.bounds = Rect(0, 0, 108, 84)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                addImage(
                    image("MISSION_POINT_DISTANCE_POP_RED") {
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_mini_map_pop_red
                        )!!
                        drawable.bounds = Rect(0, 0, 108, 84)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                addImage(
                    image("MISSION_POINT_DISTANCE_BG_WHITE") {
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_mini_map_bg_white
                        )!!
                        drawable.bounds = Rect(0, 0, 84, 84)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                addImage(
                    image("MISSION_POINT_DISTANCE_BG_RED") {
                        val drawable = AppCompatResources.getDrawable(
                            mActivity,
                            R.drawable.catchx_mini_map_bg_red
                        )!!
                        drawable.bounds = Rect(0, 0, 84, 84)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                // Stacking: the boat goes below home, the loiter arrow above the boat, and the
                // safe circle below the boat. Each is placed relative to the layer with the named
                // id, so that layer has to be added first.
                addSource(mBoatSource)
                addLayerAtPosition(layerAtPosition(mBoatLayer, below = "home_layer_id"))
                addLayerAtPosition(layerAtPosition(mBoatLoiterLayer, above = "boat_layer_id"))
                addSource(mCircleSource)
                addLayerAtPosition(layerAtPosition(mCircleLayer, below = "boat_layer_id"))

                //50m
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_50M_ID")
                )

                // Rings for 50, 100, 150 and 200 m are line layers above the safe circle, and the
                // 250 m one below is a fill. Each ring has its own text source for its label, and
                // every source starts empty here.
                addLayerAtPosition(
                    layerAtPosition(
                        lineLayer(
                            "CIRCLE_LAYER_50M_ID",
                            "CIRCLE_SOURCE_50M_ID"
                        ) {
                            // Ring colour depends on the layer type: #E1E1E1 for 2, #585858 for 1
                            // and #5E5E5E for any other value.
                            lineColor(
                                when(mapType){
                                    2-> "#E1E1E1"
                                    1-> "#585858"
                                    else -> "#5E5E5E"
                                }
                            )
                            lineWidth(1.0)
                        },
                        above = "circle_layer_id"
                    )
                )
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_50M_TEXT_ID")
                )
                // Ring labels are 8 pt text with the text's bottom on the point, shifted 8 px down
                // by textTranslate, and they start hidden with Visibility.NONE.
                addLayerAtPosition(
                    layerAtPosition(
                        symbolLayer(
                            "CIRCLE_LAYER_50M_TEXT_ID",
                            "CIRCLE_SOURCE_50M_TEXT_ID"
                        ) {
                            textField("50")
                            textSize(8.0)
                            // White label text on layer type 2, black on every other type.
                            textColor(
                                when(mapType){
                                    2-> "#FFFFFF"
                                    1-> "#000000"
                                    else -> "#000000"
                                }
                            )
                            textAnchor(TextAnchor.BOTTOM)
                            textLetterSpacing(-0.3)
                            textTranslate(
                                listOf(
                                    0.0,
                                    8.0
                                )
                            )
                            symbolPlacement(SymbolPlacement.POINT)
                            visibility(Visibility.NONE)
                        },
                        below = "circle_layer_id"
                    )
                )

                //100m
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_100M_ID")
                )
                addLayerAtPosition(
                    layerAtPosition(
                        lineLayer(
                            "CIRCLE_LAYER_100M_ID",
                            "CIRCLE_SOURCE_100M_ID"
                        ) {
                            lineColor(
                                when(mapType){
                                    2-> "#E1E1E1"
                                    1-> "#585858"
                                    else -> "#5E5E5E"
                                }
                            )
                            lineWidth(1.0)

                        },
                        above = "circle_layer_id"
                    )
                )
                addSource(geoJsonSource("CIRCLE_SOURCE_100M_TEXT_ID"))
                addLayerAtPosition(
                    layerAtPosition(
                        symbolLayer(
                            "CIRCLE_LAYER_100M_TEXT_ID",
                            "CIRCLE_SOURCE_100M_TEXT_ID"
                        ) {
                            textField("100")
                            textSize(8.0)
                            textColor(
                                when(mapType){
                                    2-> "#FFFFFF"
                                    1-> "#000000"
                                    else -> "#000000"
                                }
                            )
                            textAnchor(TextAnchor.BOTTOM)
                            textLetterSpacing(-0.3)
                            textTranslate(
                                listOf(
                                    0.0,
                                    8.0
                                )
                            )
                            symbolPlacement(SymbolPlacement.POINT)
                            visibility(Visibility.NONE)
                        },
                        below = "circle_layer_id"
                    )
                )

                //150m
                addSource(geoJsonSource("CIRCLE_SOURCE_150M_ID"))
                addLayerAtPosition(
                    layerAtPosition(
                        lineLayer(
                            "CIRCLE_LAYER_150M_ID",
                            "CIRCLE_SOURCE_150M_ID"
                        ) {
                            lineColor(
                                when(mapType){
                                    2-> "#E1E1E1"
                                    1-> "#585858"
                                    else -> "#5E5E5E"
                                }
                            )
                            lineWidth(1.0)
                        },
                        above = "circle_layer_id"
                    )
                )
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_150M_TEXT_ID")
                )
                addLayerAtPosition(
                    layerAtPosition(
                        symbolLayer(
                            "CIRCLE_LAYER_150M_TEXT_ID",
                            "CIRCLE_SOURCE_150M_TEXT_ID"
                        ) {
                            textField("150")
                            textSize(8.0)
                            textColor(
                                when(mapType){
                                    2-> "#FFFFFF"
                                    1-> "#000000"
                                    else -> "#000000"
                                }
                            )
                            textAnchor(TextAnchor.BOTTOM)
                            textLetterSpacing(-0.3)
                            textTranslate(
                                listOf(
                                    0.0,
                                    8.0
                                )
                            )
                            symbolPlacement(SymbolPlacement.POINT)
                            visibility(Visibility.NONE)
                        },
                        below = "circle_layer_id"
                    )
                )

                //200m
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_200M_ID")
                )
                addLayerAtPosition(
                    layerAtPosition(
                        lineLayer(
                            "CIRCLE_LAYER_200M_ID",
                            "CIRCLE_SOURCE_200M_ID"
                        ) {
                            lineColor(
                                when(mapType){
                                    2-> "#E1E1E1"
                                    1-> "#585858"
                                    else -> "#5E5E5E"
                                }
                            )
                            lineWidth(1.0)
                        },
                        above = "circle_layer_id"
                    )
                )
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_200M_TEXT_ID")
                )
                addLayerAtPosition(
                    layerAtPosition(
                        symbolLayer(
                            "CIRCLE_LAYER_200M_TEXT_ID",
                            "CIRCLE_SOURCE_200M_TEXT_ID"
                        ) {
                            textField("200")
                            textSize(8.0)
                            textColor(
                                when(mapType){
                                    2-> "#FFFFFF"
                                    1-> "#000000"
                                    else -> "#000000"
                                }
                            )
                            textAnchor(TextAnchor.BOTTOM)
                            textLetterSpacing(-0.3)
                            textTranslate(
                                listOf(
                                    0.0,
                                    8.0
                                )
                            )
                            symbolPlacement(SymbolPlacement.POINT)
                            visibility(Visibility.NONE)
                        },
                        below = "circle_layer_id"
                    )
                )

                //250m
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_250M_ID")
                )
                // The 250 m ring is filled at 5% opacity in blue with a light outline, and sits
                // below the safe circle layer, unlike the outlined rings above it.
                addLayerAtPosition(
                    layerAtPosition(
                        fillLayer(
                            "CIRCLE_LAYER_250M_POLYGON_ID",
                            "CIRCLE_SOURCE_250M_ID"
                        ) {
                            fillColor("#0A5EFF")
                            fillOpacity(0.05)
                            fillOutlineColor("#E1E1E1")
                        },
                        below = "circle_layer_id"
                    )
                )
                addSource(
                    geoJsonSource("CIRCLE_SOURCE_250M_TEXT_ID")
                )
                addLayerAtPosition(
                    layerAtPosition(
                        symbolLayer(
                            "CIRCLE_LAYER_250M_TEXT_ID",
                            "CIRCLE_SOURCE_250M_TEXT_ID"
                        ) {
                            textField("250")
                            textSize(8.0)
                            textColor(
                                when(mapType){
                                    2-> "#FFFFFF"
                                    1-> "#000000"
                                    else -> "#000000"
                                }
                            )
                            textAnchor(TextAnchor.BOTTOM)
                            textLetterSpacing(-0.3)
                            textTranslate(
                                listOf(
                                    0.0,
                                    8.0
                                )
                            )
                            symbolPlacement(SymbolPlacement.POINT)
                            visibility(Visibility.NONE)
                        },
                        below = "circle_layer_id"
                    )
                )

                //节点
                addSource(mPointSource)

                // Saved points use one source and several layers: the point icons sit under the
                // boat, and the edit overlay and the highlight layer both sit above the point
                // layer.
                addLayerAtPosition(layerAtPosition(mPointLayer, below = "boat_layer_id"))
                addLayerAtPosition(layerAtPosition(mPointEditLayer, above = "point_layer_id"))

                //返航规划线
                addSource(mRtlLineSource)
                // The return line sits under the saved points; handlerBoatPosition and
                // handlerBoatReturn give it a two-point LineString from the boat to home.
                addLayerAtPosition(layerAtPosition(mRtlLineLayer, below = "point_layer_id"))
                // Return-line image, 126 × 24 px, the same size as MISSION_IMAGE_LINE below.
                addImage(
                    image("MISSION_IMAGE_LINE_RETURN") {
                        val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_line_return)!!
                        drawable.bounds = Rect(0, 0, 126, 24)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                // Holds the one highlighted saved point; the style-loaded callback puts
                // mSelectFeature back into it after every reload.
                addSource(geoJsonSource("point_select_source_id"){})
                addLayerAtPosition(layerAtPosition(mPointSelectLayer, above = "point_layer_id"))

                // Point A and B markers sit below home and draw the 42 px A and B images at 0.6
                // scale, bottom-anchored and offset upward from the coordinate.
                addSource(geoJsonSource("MISSION_POINT_A_SOURCE_ID"){})
                addLayerAtPosition(layerAtPosition(symbolLayer("MISSION_POINT_A_LAYER_ID","MISSION_POINT_A_SOURCE_ID"){
                    iconImage("mission_image_a")
                    iconSize(0.6)
                    iconAnchor(IconAnchor.BOTTOM)
                    iconOffset((listOf(0.0, -25.0)))
                },below = "home_layer_id"))

                addSource(geoJsonSource("MISSION_POINT_B_SOURCE_ID"){})
                addLayerAtPosition(layerAtPosition(symbolLayer("MISSION_POINT_B_LAYER_ID","MISSION_POINT_B_SOURCE_ID"){
                    iconImage("mission_image_b")
                    iconSize(0.6)
                    iconAnchor(IconAnchor.BOTTOM)
                    iconOffset((listOf(0.0, -25.0)))
                },below = "home_layer_id"))

                // Read once per style build; the two start images below use the Chinese artwork
                // when the language code is zh and the English artwork otherwise, each with its
                // own height.
                val type = LanguageUtils.getAppContextLanguage()

                // Mission line image, 126 × 24 px; the mission marker images after it are 42 × 42
                // px.
                addImage(
                    image("MISSION_IMAGE_LINE") {
                        val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_line)!!
                        drawable.bounds = Rect(0, 0,126,24)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                addImage(
                    image("mission_image_ing") {
                        val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_ing)!!
                        drawable.bounds = Rect(0, 0, 42, 42)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )
                addImage(
                    image("mission_image_0") {
                        val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_0)!!
                        drawable.bounds = Rect(0, 0, 42, 42)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                addImage(
                    image("mission_image_a") {
                        val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_a)!!
                        drawable.bounds = Rect(0, 0, 42, 42)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                addImage(
                    image("mission_image_b") {
                        val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_b)!!
                        drawable.bounds = Rect(0, 0, 42, 42)
                        bitmap(
                            Bitmap.createBitmap(
                                drawable.bounds.width(), /* width in pixels */
                                drawable.bounds.height(), /* height in pixels */
                                Bitmap.Config.ARGB_8888/* a bitmap configuration */
                            ).applyCanvas {
                                drawable.draw(this)
                            }
                        )
                    }
                )

                // Chinese start artwork is 162 × 94 px, the English one 162 × 134 px;
                // MISSION_IMAGE_START_OFF below follows the same rule.
                addImage(
                    image("MISSION_IMAGE_START") {
                        if (type.language == "zh"){
                            val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_start)!!
                            drawable.bounds = Rect(0, 0, 162, 94)
                            bitmap(
                                Bitmap.createBitmap(
                                    drawable.bounds.width(), /* width in pixels */
                                    drawable.bounds.height(), /* height in pixels */
                                    Bitmap.Config.ARGB_8888/* a bitmap configuration */
                                ).applyCanvas {
                                    drawable.draw(this)
                                }
                            )
                        }else{
                            val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mini_start_en)!!
                            drawable.bounds = Rect(0, 0, 162, 134)
                            bitmap(
                                Bitmap.createBitmap(
                                    drawable.bounds.width(), /* width in pixels */
                                    drawable.bounds.height(), /* height in pixels */
                                    Bitmap.Config.ARGB_8888/* a bitmap configuration */
                                ).applyCanvas {
                                    drawable.draw(this)
                                }
                            )
                        }
                    }
                )

                addImage(
                    image("MISSION_IMAGE_START_OFF") {
                        if (type.language == "zh"){
                            val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mission_start_off)!!
                            drawable.bounds = Rect(0, 0, 162, 94)
                            bitmap(
                                Bitmap.createBitmap(
                                    drawable.bounds.width(), /* width in pixels */
                                    drawable.bounds.height(), /* height in pixels */
                                    Bitmap.Config.ARGB_8888/* a bitmap configuration */
                                ).applyCanvas {
                                    drawable.draw(this)
                                }
                            )
                        }else{
                            val drawable = AppCompatResources.getDrawable(mActivity, R.drawable.catchx_mini_start_off_en)!!
                            drawable.bounds = Rect(0, 0, 162, 134)
                            bitmap(
                                Bitmap.createBitmap(
                                    drawable.bounds.width(), /* width in pixels */
                                    drawable.bounds.height(), /* height in pixels */
                                    Bitmap.Config.ARGB_8888/* a bitmap configuration */
                                ).applyCanvas {
                                    drawable.draw(this)
                                }
                            )
                        }

                    }
                )

                // Registers multi_image_id_1 to multi_image_id_10 from Define.getRegionIndexImage:
                // index 1 is drawn at 46 × 46 px, and indexes 2 to 10 at 46 × 66 px.
                for (index in 1 until 11) {
                    addImage(
                        image("multi_image_id_$index") {
                            val height = when (index) {
                                1 -> 46
                                in 2..10 -> 66
                                else -> {
                                    66
                                }
                            }
                            val drawable = AppCompatResources.getDrawable(
                                mActivity,
                                Define.getRegionIndexImage(index)
                            )!!
                            drawable.bounds = Rect(0, 0, 46, height)
                            bitmap(
                                Bitmap.createBitmap(
                                    drawable.bounds.width(), /* width in pixels */
                                    drawable.bounds.height(), /* height in pixels */
                                    Bitmap.Config.ARGB_8888/* a bitmap configuration */
                                ).applyCanvas {
                                    drawable.draw(this)
                                }
                            )
                        }
                    )
                }
            }, { style ->
                Log.d("loading","onStyleLoaded: $mapType")
                // The layer type is saved only once its style has loaded, so a switch that times
                // out leaves the last good type stored for mapLoadError to report.
                DroneParamManager.mapLayer = mapType

                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.hide()
                }

                // All three missions get initMapView after every style load, the first one
                // included, whichever mission is current.
                mCastMission.initMapView()
                mMultiMission.initMapView()
                mRegionMission.initMapView()

                // A new style starts without the custom tag images, so every cached bitmap is
                // added again for the saved points that name them.
                spotImgMap.forEach {
                    style.addImage(it.key, it.value)
                }

                // Puts the saved points loaded before the switch back into the rebuilt point
                // source from spotFeatureList.
                style.getSourceAs<GeoJsonSource>("point_source_id")?.featureCollection(FeatureCollection.fromFeatures(spotFeatureList))

                //选中状态恢复
                if (mSelectFeature != null){
                    // The highlight is restored as it stood, label included.
                    val getSourceAs =  style.getSourceAs<GeoJsonSource>("point_select_source_id")
                    getSourceAs?.feature(mSelectFeature!!)
                }

                // The default point icons load through Glide at 36 dp and are added to this style
                // whenever each one is ready; until then, features whose point_label names them
                // are drawn without an icon.
                Glide.with(requireContext()).asBitmap()
                    .load(R.drawable.catchx_ic_map_tag_normal)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage("point_normal_image_id",resource)
                        }
                    })

                Glide.with(requireContext()).asBitmap()
                    .load(R.mipmap.catchx_history_point)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage("point_history_image_id",resource)
                        }
                    })

                Glide.with(requireContext()).asBitmap()
                    .load(com.telrolio.droneBase.R.drawable.drone_base_ic_point_type_boat_marker)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage("point_boat_marker_image_id",resource)
                        }
                    })

                Glide.with(requireContext()).asBitmap()
                    .load(com.telrolio.base.R.drawable.base_ic_point_tag_fish)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage("point_fishes_image_id",resource)
                        }
                    })

                // The edit check and uncheck images are decoded from resources directly on this
                // callback's thread.
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.catchx_map_point_edit_check)
                style.addImage("point_edit_check_image_id", bitmap)

                val bitmap2 = BitmapFactory.decodeResource(resources, R.drawable.catchx_map_point_edit_uncheck)
                style.addImage("point_edit_uncheck_image_id", bitmap2)

                // The safe circle is redrawn last, after every layer it uses exists in the new
                // style.
                updateSafeDistanceCircle()
            },
            object : OnMapLoadErrorListener {
                override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
                    // failures are reported by the delayed message sent to mHandler
                }
            }
        )



    }


    /**
     * Hooks LiveData from the two activity-scoped view models, with this fragment as lifecycle
     * owner.
     */
    private fun initObserver() {

        // A layer switch from settings rebuilds the whole style with the spinner shown.
        mSharedViewModel.mMapLayer.observe(this@CatchXFastMapFragment, {
            initSymbolLayer(it,true)
        })

        // getStyle() returns null until a style has loaded, so a toggle that arrives during a
        // reload does nothing to the new style.
        mSharedViewModel.showHome.observe(this@CatchXFastMapFragment,{ isShow ->
            mMapboxMap.getStyle()?.let {
                it.getLayer("home_layer_id")
                    ?.visibility(if (isShow){
                        Visibility.VISIBLE
                    }else{
                        Visibility.NONE
                    })
            }
        })

        // Showing history points reveals the point layer and reloads from the database; hiding
        // them also hides any highlighted point.
        mSharedViewModel.showHistoryPoint.observe(this@CatchXFastMapFragment,{
            if (it){
                mMapboxMap.getStyle()?.let { style ->
                    style.getLayer("point_layer_id")?.visibility(Visibility.VISIBLE)
                }
                loadPoints()
            }else{
                mMapboxMap.getStyle()?.let { style ->
                    style.getLayer("point_select_layer_id")?.visibility(Visibility.NONE)
                }
                mMapboxMap.getStyle()?.let { style ->
                    style.getLayer("point_layer_id")?.visibility(Visibility.NONE)
                }
            }
        })

        // Asks the point editor to open, over EventBus, at the current screen centre and zoom.
        mSharedViewModel.mOpenEditPoint.observe(this@CatchXFastMapFragment,{
            EventBus.getDefault().post(PointEditEvent(
                show = true,
                latitude = mMapboxMap.cameraState.center.latitude(),
                longitude = mMapboxMap.cameraState.center.longitude(),
                zoom = mMapboxMap.cameraState.zoom,
            ))
        })

        mPointViewModel.mPointEvent.observe(this@CatchXFastMapFragment,{
            // Point events by type (PointEvent's constants): 2 hides the highlight, 3 (edit)
            // updates the point then reloads, 4 (delete) deletes it then reloads, 5 changes the
            // highlighted point's icon, 6 reloads, 7 adds a mission point at the point's position.
            when(it.type){
                2->{
                    mMapboxMap.getStyle()?.let { style ->
                        style.getLayer("point_select_layer_id")?.visibility(Visibility.NONE)
                    }
                }
                // Delete reloads the points in the manager's completion callback, and edit reloads
                // right after the update, so the map matches the database.
                4 -> lifecycleScope.launch{
                    TelrolioPointManage.getInstance().pointDelete(it.pointEntity.pointId){
                        loadPoints()
                    }
                }
                3 -> launch({
                    TelrolioPointManage.getInstance().pointUpdate(CatchxFastApp.instance(), it.pointEntity)
                    loadPoints()
                }, { _, _ -> })
                // Needs a highlighted feature and does nothing without one. A new label only shows
                // once the feature is pushed back into point_select_source_id.
                5->{
                    mSelectFeature ?: return@observe

                    it.pointTag!!.let { pointTag ->
                        if (pointTag.tagId.isNotEmpty()) {
                            mSelectFeature?.addStringProperty("point_label","custom_" + pointTag.tagId)
                            // If the tag bitmap is not cached yet, the highlight is pushed again
                            // only after the image has been added to the style, so the label it
                            // carries already has an image.
                            if (!spotImgMap.containsKey("custom_" + pointTag.tagId)) {
                                Glide.with(requireContext()).asBitmap()
                                    .load(PointTagsUtils.getPointTagsResId(requireContext(),pointTag.tagId))
                                    .override(ConvertUtils.dp2px(36f))
                                    .into(object : SimpleTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            spotImgMap["custom_" + pointTag.tagId] = resource
                                            mMapboxMap.getStyle()?.let { style->
                                                style.addImage("custom_" + pointTag.tagId,resource)
                                                style.getSourceAs<GeoJsonSource>("point_select_source_id")?.feature(
                                                    mSelectFeature!!
                                                )
                                            }
                                        }
                                    })
                            } else {
                                mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>("point_select_source_id")?.feature(
                                    mSelectFeature!!
                                )
                            }
                        }else{
                            //选择默认标签
                            when(it.pointEntity.type){
                                // Type 1 gets the history icon, type 3 the boat-marker icon, and
                                // any other type the normal icon.
                                1->{
                                    mSelectFeature?.addStringProperty(
                                        "point_label", "point_history_image_id")
                                }
                                3->{
                                    mSelectFeature?.addStringProperty(
                                        "point_label", "point_boat_marker_image_id")
                                }
                                else -> mSelectFeature?.addStringProperty(
                                    "point_label", "point_normal_image_id")
                            }
                            mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>("point_select_source_id")?.feature(
                                mSelectFeature!!
                            )
                        }
                    }
                }

                6 ->{
                    loadPoints()
                }

                // The highlight is hidden first. While a mission is running the request is refused
                // with a toast; otherwise the current mission's checkAddPointBefore decides
                // whether the point is added.
                7->{
                    mMapboxMap.getStyle()?.let { style ->
                        style.getLayer("point_select_layer_id")?.visibility(Visibility.NONE)
                    }
                    if (getCatchx().isMissionWorking){
                        toast(getString(R.string.mini_task_unable_to_set_a_point))
                        return@observe
                    }
                    val point = Point.fromLngLat(it.pointEntity.longitude,it.pointEntity.latitude)
                    if (mCurrentMission.checkAddPointBefore(point)){
                        mCurrentMission.addMissionPoint(point,true)
                    }
                }
            }

        })


        // Turning boat markers on shows the point layer and reloads; turning them off changes
        // nothing here.
        mSharedViewModel.showBoatMarkerPoint.observe(this@CatchXFastMapFragment,{
            if (it){
                mMapboxMap.getStyle()?.let { style ->
                    style.getLayer("point_layer_id")?.visibility(Visibility.VISIBLE)
                }
                loadPoints()
            }
        })

        // The outgoing mission is cancelled before mCurrentMission changes, so it never keeps
        // running in the background.
        mSharedViewModel.missionType.observe(this@CatchXFastMapFragment,{
            mCurrentMission.cancelMission()
            when(it){
                // Types 2 and 3 switch to the multi and region missions and centre on the circle
                // position when one is set; any other value goes back to cast mode and hides the
                // estimated-time label.
                2->{
                    mCurrentMission = mMultiMission
                    if (mSharedViewModel.getCirclePosition() != null){
                        checkMapLevel(mSharedViewModel.getCirclePosition()!!)
                    }
                }
                3->{
                    mCurrentMission = mRegionMission
                    if (mSharedViewModel.getCirclePosition() != null){
                        checkMapLevel(mSharedViewModel.getCirclePosition()!!)
                    }
                }
                else->{
                    mCurrentMission = mCastMission
                    mBinding.tvEstimateTime.visibility = View.GONE
                }
            }
        })

    }

    /**
     * Reloads saved points on the main-thread lifecycle scope. When history is visible (true, or
     * no value yet, since the test is != false) the query sets all four flags; when it is hidden
     * only the last flag is set. The result replaces spotFeatureList through addPoint2Map.
     */
    fun loadPoints(){
        lifecycleScope.launch {
            val points = if (mSharedViewModel.showHistoryPoint.value != false) {
                TelrolioPointManage.getInstance().queryUserMapPoint(
                    CatchxFastApp.instance(), UserManager.getUserId(), true, true, true, true
                )
            } else {
                TelrolioPointManage.getInstance().queryUserMapPoint(
                    CatchxFastApp.instance(), UserManager.getUserId(), false, false, false, true
                )
            }
            addPoint2Map(points)
        }
    }

    /**
     * Rebuilds spotFeatureList from the entities and pushes it to point_source_id in one update.
     * Each feature takes pointId as its id and carries point_label (the icon id), is_point_check
     * 0, spot_id and the whole entity as JSON in spot_json. The list is cleared first, so an empty
     * query empties the layer.
     */
    private fun addPoint2Map(points: List<PointEntity>) {
        Log.d("catch_map","addPoint2Map: ${points.size}")
        spotFeatureList.clear()
        Observable.fromIterable(points)
            .map { spot ->
                Feature.fromGeometry(
                    Point.fromLngLat(spot.longitude, spot.latitude),
                    null,
                    spot.pointId
                ).apply {
                    // An empty tagId picks a built-in icon by type: 1 history, 2 fishes, 3 boat
                    // marker, and 4 or any other type the normal icon. A non-empty tag id T gives
                    // the label custom_T.
                    if (spot.tagId.isEmpty()){
                        when(spot.type){
                            1->{
                                addStringProperty("point_label",  "point_history_image_id")
                            }
                            3->{
                                addStringProperty("point_label",  "point_boat_marker_image_id")
                            }
                            2->{
                                addStringProperty("point_label",  "point_fishes_image_id")
                            }
                            4->{
                                addStringProperty("point_label",  "point_normal_image_id")
                            }
                            else -> addStringProperty("point_label", "point_normal_image_id")
                        }
                    }else{
                        addStringProperty("point_label", "custom_" + spot.tagId)
                    }

                    // Every point starts unchecked (0) for the edit overlay.
                    addNumberProperty("is_point_check",0)
                    addStringProperty("spot_id", spot.pointId)
                    addStringProperty("spot_json", GsonUtils.toJson(spot))
                }
            }
            .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : io.reactivex.Observer<Feature> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {

                }

                // Sends the finished list once, after every entity has been mapped.
                override fun onComplete() {
                    mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>("point_source_id")?.featureCollection(FeatureCollection.fromFeatures(spotFeatureList))
                }

                // A custom label with no cached bitmap starts a Glide load at 36 dp; the feature
                // is added right away and gets its icon when the bitmap arrives, which is also
                // cached in spotImgMap for later style reloads.
                override fun onNext(feature: Feature) {
                    val label = feature.getStringProperty("point_label")
                    if (label.startsWith("custom_") && !spotImgMap.containsKey(label)) {
                        Glide.with(requireContext()).asBitmap()
                            .load(PointTagsUtils.getPointTagsResId(requireContext(),label.substringAfter("custom_")))
                            .override(ConvertUtils.dp2px(36f))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    spotImgMap[label] = resource
                                    mMapboxMap.getStyle()?.addImage(label, resource)
                                }
                            })
                    }
                    spotFeatureList.add(feature)
                }
            })
    }

    /**
     * Unregisters the MAVLink listener and nulls it so no telemetry reaches a destroyed view,
     * closes a running log with its end time, and drops pending handler messages so the load
     * timeout cannot call mapLoadError afterwards.
     */
    override fun onDestroyView() {
        mavlinkMessageListener?.let { Define.getIns().uihandler.unRegisterMavLinkMessage(it) }
        mavlinkMessageListener = null
        stopLog()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    /**
     * A location event asks for a new fix, with the GPS-off dialog allowed.
     */
    @Subscribe
    fun onLocationEvent(event: LocationEvent) {
        enableLocationComponent(true,isReset = false,isClickGps = false)
    }

    @Subscribe
    fun onMessageDataEvent(event: MessageDataEvent) {
        // Event 1 shows the learner reminder, but only in learn mode; 2 redraws the safe circle; 4
        // zooms to 18 and keeps the current centre. Other values are ignored.
        when (event.event) {
            1 -> {
                if (DroneParamManager.isLearnMode) {
                    // The single dialog instance is dismissed and then shown again, so it is
                    // presented afresh even if it was already up.
                    mLearnerModeDialog?.dismiss()
                    if (mLearnerModeDialog == null) {
                        mLearnerModeDialog = MessageDialog.Builder(requireContext())
                            .setTitle(R.string.catchx_task_kind_reminder)
                            .setMessage(R.string.catchx_task_kind_reminder_text)
                            .setCancel("")
                            .create()
                    }
                    if (!mLearnerModeDialog!!.isShowing()) {
                        mLearnerModeDialog?.show()
                    }
                }
            }

            2 -> {
                updateSafeDistanceCircle()
            }
            4 -> {
                val cameraOptions = CameraOptions.Builder().zoom(18.0).build()
                mMapboxMap.setCamera(cameraOptions)
            }
        }
    }

    /**
     * Draws the safe circle when the view model has both a circle and a polygon point. With a
     * circle but no point it does nothing, and with no circle it hides circle_layer_id.
     */
    private fun updateSafeDistanceCircle() {
        if (mSharedViewModel.getSafeDistanceCircle() != null) {
            if (mSharedViewModel.getSafePolygonPoint() != null) {
                mMapboxMap.addSafeCircle(mSharedViewModel.getSafePolygonPoint()!!)
            }
        } else {
            mMapboxMap.getStyle()?.let {
                it.getLayer("circle_layer_id")
                    ?.visibility(Visibility.NONE)
            }
        }
    }
    /**
     * The mission decides whether the press lands on one of its points (edit) or on an empty spot
     * (add); returning true consumes the gesture.
     */
    override fun onMapLongClick(point: Point): Boolean {
        mCurrentMission.checkAddOrEditPoint(point,
            {
                tryAddMissionPoint(point)
            }, {
               tryEditMissionPoint(it,{})
            })
        return true
    }

    /**
     * Puts the map into drag mode for one mission point, and the touch listener replaces any
     * earlier one on the MapView. While isEditMissionPoint is set, each move turns the finger's
     * pixel into a coordinate, marks the point as not from history and passes it to
     * editMissionPoint, returning true so the map does not pan. ACTION_UP ends the drag; the
     * listener stays installed but returns false from then on, so moves pan the map and run
     * actionMoveBlock.
     */
    private fun tryEditMissionPoint(castPoint: CastPoint?, actionMoveBlock:()->Unit = {}){
        isEditMissionPoint = true
        mCurrentMission.dragMissionPoint(true, castPoint)
        with(mBinding.mapView){
            setOnTouchListener { view, motionEvent ->
                when(motionEvent.actionMasked){
                    MotionEvent.ACTION_MOVE -> {
                        if (isEditMissionPoint){
                            val point =
                                getMapboxMap().coordinateForPixel(ScreenCoordinate(motionEvent.x.toDouble(), motionEvent.y.toDouble()))
                            castPoint?.point = point
                            castPoint?.isHistoryPoint = false
                            castPoint?.let { mCurrentMission.editMissionPoint(castPoint) }
                            true
                        }else{
                            actionMoveBlock.invoke()
                            false
                        }
                    }
                    MotionEvent.ACTION_UP ->{
                        isEditMissionPoint = false
                        mCurrentMission.dragMissionPoint(false, castPoint)
                        false
                    }
                    else-> {
                        false
                    }
                }

            }
        }
    }

    private fun isInViewArea(view: View, rawX: Float, rawY: Float): Boolean {
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return !(rawY < top || rawY > bottom || rawX < left || rawX > right)
    }

    /**
     * Plays a confirm animation at the tap and adds the point either when the animation ends or as
     * soon as the finger drags away. If the finger is lifted before the end, the point is added
     * without drag mode and the edit guide tip may show. If the finger is still down at the end,
     * or moves more than 20 px while the animation plays, the point is added and dragging starts
     * at once. Returns true even when checkAddPointBefore refuses the point.
     */
    private fun tryAddMissionPoint(point: Point):Boolean{
        if (!mCurrentMission.checkAddPointBefore(point)){
            return true
        }
        // Turns the control fragment's empty-click state on for the animation; the early-drag
        // branch and onAnimationEnd both turn it off.
        getCatchxActivity().controlFragment.showEmptyClick(true)
        with(mBinding.mapView){
            val sss = getMapboxMap().pixelForCoordinate(point)
            // Placed inside post so the view's width and height are measured; it is centred on the
            // tap's pixel by subtracting half its size, so a 120 px wide view for a tap at x 500
            // goes to x 440.
            mBinding.mapLottieView.post {
                with(mBinding.mapLottieView){
                    visibility = View.VISIBLE
                    x = sss.x.toFloat() - width / 2
                    y = sss.y.toFloat() - height / 2
                }
            }

            // Touch-down position; 0 means not recorded, so the first move after a reset takes its
            // own position as the new origin.
            var downX = 0f
            var downY = 0f
            // Single-element array so the touch listener and the animation listener share one
            // changeable flag; ACTION_UP sets it to false.
            val isNeedEdit = booleanArrayOf(true)
            setOnTouchListener { view, motionEvent ->
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = motionEvent.x
                        downY = motionEvent.y
                        Log.d("wu","onTouch ACTION_DOWN: $downX $downY" )
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (downX == 0f) {
                            downX = motionEvent.x
                        }
                        if (downY == 0f) {
                            downY = motionEvent.y
                        }
                        val x = Math.abs(downX - motionEvent.x)
                        val y = Math.abs(downY - motionEvent.y)

                        Log.d("wu","onTouch move: $downX ${motionEvent.x}" )
                        // A move of more than 20 px on either axis while the animation still plays
                        // cancels it and adds the point in drag mode straight away: from (100,
                        // 100), a move to (100, 125) qualifies and one to (110, 115) does not.
                        if (x > 20 || y > 20) {
                            if (mBinding.mapLottieView.isAnimating) {
                                getCatchxActivity().controlFragment.showEmptyClick(false)

                                mBinding.mapLottieView.cancelAnimation()
                                mBinding.mapLottieView.visibility = View.GONE
                                mBinding.mapLottieView.removeAllAnimatorListeners()

                                downX = 0f
                                downY = 0f
                                val castPoint = mCurrentMission.addMissionPoint(point)
                                tryEditMissionPoint(castPoint){}
                            }

                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        Log.d("wu","onTouch ACTION_UP" )
                        isNeedEdit[0] = false
                    }
                    else -> {
                    }
                }
                // Always false, so the map also receives every touch and can still pan.
                false
            }
            mBinding.mapLottieView.playAnimation()
            mBinding.mapLottieView.addAnimatorListener(object :Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {

                }

                // Normal end of the animation: clear the overlay and its listeners, then add the
                // point to the current mission.
                override fun onAnimationEnd(animation: Animator) {
                    getCatchxActivity().controlFragment.showEmptyClick(false)

                    mBinding.mapLottieView.visibility = View.GONE
                    mBinding.mapLottieView.removeAllAnimatorListeners()
                    val castPoint = mCurrentMission.addMissionPoint(point)

                    // Finger still down at the end means drag mode. Otherwise the edit guide tip
                    // is shown 20 dp right of and 40 dp above the point, but only until
                    // GuideCatchxMini records that the tip has been seen.
                    if (isNeedEdit[0]){
                        tryEditMissionPoint(castPoint) {}
                    }else{

                        if (!GuideCatchxMini.guideEditPoint()) {
                            val sss = mMapboxMap.pixelForCoordinate(point)
                            with(mBinding.tvGuideEditPoint) {
                                visibility = View.VISIBLE
                            }
                            with(mBinding.tvGuideEditPoint) {
                                x = sss.x.toFloat() + 20.dp
                                y = sss.y.toFloat() - 40.dp
                            }
                            GuideCatchxMini.readEditPoint()
                        }
                    }
                }
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        return true
    }

    /**
     * Ignores fast repeat taps, then looks for the boat or mission-start layer under the tap. A
     * boat hit while the nest can be reset clears the nest states, redraws the boat icon, sends
     * main message 606 and shows a toast. A start-layer hit, no hit, or a boat hit when no reset
     * is allowed all go to the current mission's onMapClick.
     */
    override fun onMapClick(point: Point): Boolean {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return true
        }
        queryMapFeatures(listOf("boat_layer_id","MISSION_START_LAYER_ID"),point){
            // A boat hit that is allowed to reset stops here and never reaches the mission.
            if ( it != null && it.source != "MISSION_START_SOURCE_ID" && getCatchx().isCanResetNest()) {
                if (it.source == "boat_source_id" && getCatchx().isCanResetNest()) {
                    getCatchx().resetNestStates()
                    val feature =
                        Feature.fromGeometry(Define.getIns().uavCatchx.boatPoint as Geometry)
                    feature.addStringProperty(
                        "label",
                        if (getCatchx().getNestStates(0)) "boat_icon_id" else "boat_empty_icon_id"
                    )
                    mBoatSource.feature(feature)
                    Define.SendMainHanderMsg(606, 0, 0, null)
                    toast(getString(R.string.catchx_reset_success))
                }
                return@queryMapFeatures
            }
            mCurrentMission.onMapClick(point, MapClickLambda(this, point))
        }
        return true
    }

    /**
     * Asks for rendered features from layerIds in a 70 × 70 px box (35 px each way) around the
     * point's screen position. The callback runs when the query returns and gets only the first
     * hit, or null when there is none.
     */
    fun queryMapFeatures(layerIds:List<String>,point: Point,queriedFeature:(QueriedFeature?)->Unit){
        val screenCoordinate = mBinding.mapView.getMapboxMap().pixelForCoordinate(point)
        mBinding.mapView.getMapboxMap().queryRenderedFeatures(RenderedQueryGeometry(ScreenBox(
            ScreenCoordinate(screenCoordinate.x - 35,screenCoordinate.y - 35),
            ScreenCoordinate(screenCoordinate.x + 35,screenCoordinate.y + 35),
            )),
            RenderedQueryOptions(layerIds,null)){
            if (it.value.isNullOrEmpty()){
                queriedFeature(null)
            }else{
                queriedFeature(it.value!![0])
            }
        }
    }



    /**
     * 添加
     */
    override fun missionAddPoints(pointEntity: List<PointEntity>?) {
        // Runs the insert on the IO dispatcher, and a null list does nothing. The top-level
        // function is called through the insertMissionPoints alias because a plain
        // missionAddPoints call inside this class would resolve to this override.
        lifecycleScope.launch {
            missionAddPointsCoroutine(pointEntity ?: return@launch)
        }
    }

    private suspend fun missionAddPointsCoroutine(pointEntity: List<PointEntity>) = withContext(Dispatchers.IO) {
        insertMissionPoints(pointEntity)
    }

    /**
     * Same pattern as missionAddPoints: the delete runs on the IO dispatcher through the
     * deleteMissionPoint alias, so the call does not resolve to this override.
     */
    override fun missionDeletePoint(pointEntity: PointEntity) {
        lifecycleScope.launch {
            missionDeletePointCoroutine(pointEntity)
        }
    }

    private suspend fun missionDeletePointCoroutine(pointEntity: PointEntity) = withContext(Dispatchers.IO) {
        deleteMissionPoint(pointEntity)
    }

    /**
     * Cast mode never passes start-enable state on; only the multi and region missions update
     * controlFragment.
     */
    override fun onMissionStartEnable(enable: Boolean) {
        if (mCurrentMission != mCastMission){
            getCatchxActivity().controlFragment.onMissionStartEnable(enable)
        }
    }

    /**
     * Shows or hides the label, then treats time as seconds, rounded down to whole minutes: 59
     * gives the under-a-minute text and 150 gives 2. A running mission uses the remaining-time
     * strings, otherwise the estimated-time strings.
     */
    override fun onRefreshEstimateTime(enable: Boolean,time:Int) {
        mBinding.tvEstimateTime.visibility = if (enable){
            View.VISIBLE
        } else{
            View.GONE
        }

        if (getCatchx().isMissionWorking){
            if (time < 60){
                mBinding.tvEstimateTime.text = getString(R.string.mini_remaining_less_1)
            }else{
                val minute = time / 60
                mBinding.tvEstimateTime.text = getString(R.string.mini_remaining,minute.toString())
            }
        }else{
            if (time < 60) {
                mBinding.tvEstimateTime.text =
                    getString(R.string.mini_estimated_time_less)
            } else {
                val minute = time / 60
                mBinding.tvEstimateTime.text = getString(R.string.mini_estimated_time, minute.toString())
            }
        }
    }


    //region mavlink
    private var mavlinkMessageListener: MavlinkMessageListener? = object : MavlinkMessageListener {
        // Passes link state to the mission. On connect it shows the safe circle layer and, in
        // rover mode 10, requests mission item 1.
        override fun handlerConnect(isConnect: Boolean) {
            mCurrentMission.boatConnect(isConnect)
            if (isConnect) {
                mMapboxMap.getStyle()?.let { it ->
                    it.getLayer("circle_layer_id")?.visibility(Visibility.VISIBLE)
                }

                Log.d("wu","当前mde: ${getCatchx().rover_mode}")
                if (getCatchx().rover_mode == 10){
                    Define.mavlinkTcpSocket.getMissionItem(1, null)
                }

            }
        }

        // Runs on each boat position update. It rebuilds the boat feature with the full or empty
        // icon from getNestStates(0), rotates the boat layer to yaw (the layer holds this one
        // feature), shows the loiter arrow only in mode 5 with boatAnchor, redraws or hides the
        // return line, and then lets the mission refresh.
        override fun handlerBoatPosition() {
            val uavCatchx = Define.getIns().uavCatchx
            val feature =
                Feature.fromGeometry(uavCatchx.boatPoint as Geometry)
            feature.addStringProperty(
                "label",
                if (getCatchx().getNestStates(0)) "boat_icon_id" else "boat_empty_icon_id"
            )
            mBoatSource.feature(feature)
            mMapboxMap.getStyle()?.let { it ->
                it.getLayer("boat_layer_id")?.also {layer->
                    if (layer is SymbolLayer) {
                        layer.iconRotate(uavCatchx.yaw.toDouble())
                        layer.visibility(Visibility.VISIBLE)
                    }
                }
            }

            mMapboxMap.getStyle()?.let {
                it.getLayer("BOAT_LOITER_LAYER_ID")?.also { layer ->
                    Log.d("loiter", "handlerBoatPosition: show0")
                    if (layer is SymbolLayer){
                        if (uavCatchx.rover_mode == 5 && uavCatchx.boatAnchor) {
                            layer.visibility(Visibility.VISIBLE)
                            Log.d("loiter", "handlerBoatPosition: show")
                        } else {
                            Log.d("loiter", "handlerBoatPosition: hide")
                            layer.visibility(Visibility.NONE)
                        }
                    }
                }
            }

            // While returning, the line is rebuilt on every update from the current boat point to
            // home, so it shortens as the boat comes back.
            if (getCatchx().isBoatRtl) {
                mRtlLineSource.geometry(LineString.fromLngLats(
                    listOf(uavCatchx.boatPoint,uavCatchx.homePoint)))
            } else {
                mMapboxMap.getStyle()?.let {
                    it.getLayer("RTL_LAYER_POINT_LINE_ID")?.visibility(Visibility.NONE)
                }
            }
            mCurrentMission.refreshBoat()


        }

        // Moves the home icon, and in safe-distance mode 1 also redraws the safe circle.
        override fun handlerHomePosition(homePoint: Point) {
            mHomeSource.geometry(homePoint as Geometry)
            if (DroneParamManager.safeDistanceMode == 1){
                updateSafeDistanceCircle()
            }
        }

        // Stores the boat's current position as point A (aorb 1) or B (any other value), then
        // shows that marker, or clears it when the point is null or invalid. getStyle with a
        // callback runs once a style is loaded.
        override fun handlerControlMissionPoint(aorb: Int) {
            Log.d("handler", "handlerControlMissionPoint: ")
            mMapboxMap.getStyle { style ->
                if (aorb == 1) {
                    Define.getIns().uavCatchx.pointA = Define.getIns().uavCatchx.boatPoint
                    val pointA = Define.getIns().uavCatchx.pointA
                    if (pointA != null && !pointA.isInvalid()){
                        style.getSourceAs<GeoJsonSource>("MISSION_POINT_A_SOURCE_ID")
                            ?.feature(
                                Feature.fromGeometry(pointA)
                            )
                    }else{
                        style.getSourceAs<GeoJsonSource>("MISSION_POINT_A_SOURCE_ID")
                            ?.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
                    }

                } else {
                    Define.getIns().uavCatchx.pointB = Define.getIns().uavCatchx.boatPoint
                    val pointB = Define.getIns().uavCatchx.pointB
                    if (pointB != null && !pointB.isInvalid()){
                        style.getSourceAs<GeoJsonSource>("MISSION_POINT_B_SOURCE_ID")
                            ?.feature(
                                Feature.fromGeometry(pointB)
                            )
                    }else {
                        style.getSourceAs<GeoJsonSource>("MISSION_POINT_B_SOURCE_ID")
                            ?.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
                    }
                }
            }
        }

        // Reaching waypoint 2 during a return ends the return: the flag clears, mode 5 is set, and
        // the line is emptied and hidden. Any other waypoint, or any waypoint when not returning,
        // goes to the mission.
        override fun handlerWorkReachWP(seq: Int) {
            if (getCatchx().isBoatRtl && seq == 2) {
                getCatchx().isBoatRtl = false
                Define.mavlinkTcpSocket.setMode(5, object : SendMavlinkListener { override fun onCompleted() {} })
                mRtlLineSource.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
                mMapboxMap.getStyle()?.let {
                    it.getLayer("RTL_LAYER_POINT_LINE_ID")?.visibility(Visibility.NONE)
                }
            } else {
                mCurrentMission.currentMissionSeq(seq)
            }
        }

        override fun handlerMissionItemReached(seq: Int) {
            super.handlerMissionItemReached(seq)
            mCurrentMission.missionItemReached(seq)
        }

        // Starting a mission or a return both ask the boat for mission item 1.
        override fun handlerBoatStartMission() {
            Define.mavlinkTcpSocket.getMissionItem(1, null)
        }
        override fun handlerBoatStartRtl() {
            Define.mavlinkTcpSocket.getMissionItem(1, null)
        }

        // Acts only in rover mode 10 on command 16. param1 1 sends main message 700. Any other
        // value cancels a running multi or region mission with its quit sound and sets the mission
        // status to 1; then, unless frame is 3, the item's position becomes point A (param1 2) or
        // B (param1 3) and cast mode is refreshed from the item.
        override fun handlerBoatMissionPoint(item: msg_mission_item_int) {
            if (getCatchx().rover_mode == 10 && item.command.toInt() == 16) {
                if (item.param1 == 1f){
                    Define.SendMainHanderMsg(700,0,0)
                }else {
                    if (mCurrentMission != mCastMission) {
                        mCurrentMission.cancelMission()

                        if (mSharedViewModel.missionType.value == 2){
                            MiniSoundsUtils.quitMissionMultiQuit(requireContext())
                        }else if (mSharedViewModel.missionType.value == 3){
                            MiniSoundsUtils.quitMissionRegionQuit(requireContext())
                        }
                        mSharedViewModel.setMissionStatus(1)
                    }

                    if (item.frame.toInt() != 3) {
                        // x and y hold latitude and longitude in degrees × 10^7, so x = -368357450
                        // gives latitude -36.835745; Point.fromLngLat takes longitude first.
                        val point = Point.fromLngLat(item.y * 1E-7, item.x * 1E-7)

                        mMapboxMap.getStyle { style ->
                            if (item.param1 == 2f) {
                                Define.getIns().uavCatchx.pointA = point
                                if (point != null && !point.isInvalid()){
                                    style.getSourceAs<GeoJsonSource>("MISSION_POINT_A_SOURCE_ID")
                                        ?.feature(
                                            Feature.fromGeometry(point)
                                        )
                                }else {
                                    style.getSourceAs<GeoJsonSource>("MISSION_POINT_A_SOURCE_ID")
                                        ?.featureCollection(
                                            FeatureCollection.fromFeatures(arrayListOf())
                                        )
                                }
                            }else if (item.param1 == 3f){
                                Define.getIns().uavCatchx.pointB = point
                                if (point != null && !point.isInvalid()){
                                    style.getSourceAs<GeoJsonSource>("MISSION_POINT_B_SOURCE_ID")
                                        ?.feature(
                                            Feature.fromGeometry(point)
                                        )
                                }else {
                                    style.getSourceAs<GeoJsonSource>("MISSION_POINT_B_SOURCE_ID")
                                        ?.featureCollection(
                                            FeatureCollection.fromFeatures(arrayListOf())
                                        )
                                }
                            }
                        }

                        mCastMission.refreshMissionByBoat(item)
                    }
                }
            }
        }

        // A return has started: set the flag, tell the main handler (613) with reason RTL, cancel
        // the mission and draw the line from boat to home.
        override fun handlerBoatReturn() {
            getCatchx().isBoatRtl = true
            Define.SendMainHanderMsg(
                613,
                0,
                0
                , MissionChangeReasonType.RTL
            )

            mCurrentMission.cancelMission()

            mMapboxMap.getStyle()?.let { it ->
                it.getLayer("RTL_LAYER_POINT_LINE_ID")?.visibility(Visibility.VISIBLE)
            }

            mRtlLineSource.geometry(LineString.fromLngLats(
                listOf(getCatchx().boatPoint,getCatchx().homePoint)))
        }

        // Modes 0 and 11 both clear any return state and cancel the mission: 0 reports CANCEL
        // before cancelling, and 11 cancels first and then reports RTL. Other modes change nothing
        // here.
        override fun handlerBoatMode(mode: Int) {
            when(mode){
                0->{
                    if (getCatchx().isBoatRtl) {
                        getCatchx().isBoatRtl = false
                        mRtlLineSource.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
                        mMapboxMap.getStyle()?.let {
                            it.getLayer("RTL_LAYER_POINT_LINE_ID")?.visibility(Visibility.NONE)
                        }
                    }

                    Define.SendMainHanderMsg(
                        613,
                        0,
                        0
                        , MissionChangeReasonType.CANCEL
                    )
                    mCurrentMission.cancelMission()
                }

                11->{
                    if (getCatchx().isBoatRtl) {
                        getCatchx().isBoatRtl = false
                        mRtlLineSource.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
                        mMapboxMap.getStyle()?.let {
                            it.getLayer("RTL_LAYER_POINT_LINE_ID")?.visibility(Visibility.NONE)
                        }
                    }

                    mCurrentMission.cancelMission()

                    Define.SendMainHanderMsg(
                        613,
                        0,
                        0
                        , MissionChangeReasonType.RTL
                    )

                }
            }
        }

        // A mission start begins a track log and any other reason stops it; both hide the edit
        // guide tip.
        override fun handlerMissionChange(type: MissionChangeReasonType) {
            when(type){
                MissionChangeReasonType.START->{
                    hideGuideEdit()
                    startLog()
                }
                else->{
                    hideGuideEdit()
                    stopLog()
                }
            }
        }

        // Redraws A and B from the stored values, clearing either marker whose point is null or
        // invalid.
        override fun handlerRemoteSysData() {
            val pointA = Define.getIns().uavCatchx.pointA
            if (pointA != null && !pointA.isInvalid()) {
                mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>("MISSION_POINT_A_SOURCE_ID")
                    ?.feature(
                        Feature.fromGeometry(pointA)
                    )
            } else {
                mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>("MISSION_POINT_A_SOURCE_ID")
                    ?.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
            }

            val pointB = Define.getIns().uavCatchx.pointB
            if (pointB != null && !pointB.isInvalid()) {
                mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>("MISSION_POINT_B_SOURCE_ID")
                    ?.feature(
                        Feature.fromGeometry(pointB)
                    )
            } else {
                mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>("MISSION_POINT_B_SOURCE_ID")
                    ?.featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
            }
        }
    }

    /**
     * Main-thread handler that holds the fragment weakly, so a pending 20-second timeout does not
     * keep a finished fragment alive. Message 1 calls mapLoadError if the fragment can still be
     * reached; other messages are ignored.
     */
    private class MyHandler constructor(activity: CatchXFastMapFragment) :
        Handler(Looper.getMainLooper()) {
        private val mActivityWeakReference: WeakReference<CatchXFastMapFragment> = WeakReference(activity)
        override fun handleMessage(@NonNull msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> if (mActivityWeakReference.get() != null) {
                    mActivityWeakReference.get()!!.mapLoadError()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Created in initCreate, and nulled in onDestroyView after its messages are removed.
     */
    private var mHandler: MyHandler? = null



    /**
     * Runs when a load times out. It dismisses the spinner, passes DroneParamManager.mapLayer (the
     * type that last loaded) back to the view model, posts CatchxOtherSettingCategoryFailed, and
     * shows one error dialog whose confirm button opens Wi-Fi settings. isShowErrorDialog blocks
     * repeats until that dialog is dismissed.
     */
    @Synchronized
    private fun mapLoadError() {
        mLoadingDialog.dismiss()
        if (isShowErrorDialog) {
            return
        }
        Log.e("hhhh", "mapLoadError: showDialog")
        mSharedViewModel.setMapLayer(DroneParamManager.mapLayer)
        EventBus.getDefault().post(MsgToSend("CatchxOtherSettingCategoryFailed"))
        isShowErrorDialog = true
        AddPointCheckDialog.Builder(requireContext())
            .setMessage(R.string.catchx_setting_category_initialization_failed)
            .setConfirm(R.string.catchx_setting_category_go_to_connect)
            .setListener(object : AddPointCheckDialog.OnListener{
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
     * Non-null here; the only place that nulls it is onDestroyView.
     */
    private fun initMavlink() {
        Define.getIns().uihandler.registerMavlinkMessage(mavlinkMessageListener!!)
    }


    //endregion mavlink
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back with result code 1025 asks for a fix again, without the dialog.
        if (resultCode == 1025){
            enableLocationComponent(false,isReset = false,isClickGps = false)
        }
    }

    /**
     * The active mission. It starts as mCastMission, the missionType observer swaps it, and map
     * gestures and telemetry callbacks all reach the mission through it.
     */
    private lateinit var mCurrentMission: MiniMissionInf

    /**
     * Assumes this fragment is hosted by CatchtxFastActivity; any other host throws on the cast.
     */
    fun getCatchxActivity(): CatchtxFastActivity {
        return mActivity as CatchtxFastActivity
    }

    fun getCatchx(): UavCatchx {
        return Define.getIns().uavCatchx
    }

    fun toStartMission(){
        mCurrentMission.startMission()
    }

    fun canStartMission():Boolean{
        return mCurrentMission.canStartMission()
    }

    fun checkPointEdit(checkBlock:()-> Unit = {},cancelBlock:()->Unit = {}){
        getCatchxActivity().controlFragment.checkPointEdit(checkBlock,cancelBlock)
    }

    /**
     * Jumps to the position and zoom without animation; after a point deletion it reloads the
     * saved points first, so the deleted one goes away.
     */
    fun setCamera(latitude: Double,longitude: Double,zoom: Double,isDeletePoint:Boolean) {
        if (isDeletePoint){
            loadPoints()
        }
        mMapboxMap.setCamera(
            CameraOptions.Builder()
                .center(Point.fromLngLat(longitude, latitude))
                .zoom(zoom)
                .build()
        )
    }

    /**
     * The highlighted saved point. Point event 5 changes its label, and the style-loaded callback
     * puts it back into point_select_source_id.
     */
    internal var mSelectFeature : Feature? = null

    /**
     * 日志保存
     */
    private var mSaveLogDisposable: Disposable? = null
    /**
     * Log title timestamp: two-digit year, month and day, then hour and minute.
     */
    private val df = SimpleDateFormat("yyMMdd_HHmm")

    /**
     * Non-empty while a log is running; startLog won't start a second one, and stopLog clears it.
     */
    private var mLogId = ""
    private var mCreateTime = 0L

    /**
     * Samples once a second on the main thread. onSubscribe inserts the log header with the home
     * position and zero distance. Each tick inserts a frame with the boat's position, mode,
     * voltage, battery, speed, heading and the distance since the previous tick, then stores the
     * running total: moves of 3 then 4 give totals 0, 3, 7, since the first tick has no previous
     * point.
     */
    @SuppressLint("CheckResult")
    private fun startLog() {
        Log.d("wuu", "startLog: ")
        if (mLogId.isNotEmpty()) {
            return
        }

        // Drops any earlier subscription before the new one takes its place.
        mSaveLogDisposable?.dispose()
        var lastLatLng: Point? = null
        var total = 0f
        mLogId = UUID.randomUUID().toString()
        mCreateTime = System.currentTimeMillis()
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mSaveLogDisposable = d
                    val homePoint = getCatchx().homePoint

                    val logEntity = LogEntity()
                    logEntity.logId = mLogId
                    logEntity.ownerId = UserManager.getUserId()
                    logEntity.bindId = logEntity.ownerId
                    logEntity.city = ""

                    logEntity.title = "${CatchxFastApp.instance().getString(com.telrolio.droneBase.R.string.dbase_log_name)}_${df.format(
                        Date())}"
                    logEntity.homeLatitude = homePoint.latitude()
                    logEntity.homeLongitude = homePoint.longitude()
                    logEntity.distance = 0.0
                    logEntity.type = 0
                    logEntity.deviceType = 23
                    logEntity.createTime = mCreateTime
                    logEntity.updateTime = mCreateTime
                    Log.d("log", GsonUtils.toJson(logEntity))
                    TelrolioDatabase.getInstance(CatchxFastApp.instance()).logEntityDao().insertLogEntity(logEntity)
                }

                override fun onNext(value: Long) {
                    val getCatchx = getCatchx()
                    var distance = 0f
                    lastLatLng?.let {
                        distance = (getCatchx.boatPoint.distance(it)).toFloat()
                    }

                    val logFrame = LogFrame()
                    logFrame.logId = mLogId
                    logFrame.latitude = getCatchx.boatPoint.latitude()
                    logFrame.longitude = getCatchx.boatPoint.longitude()
                    logFrame.fcMode = getCatchx.rover_mode
                    logFrame.fcVoltage = getCatchx.voltage2.toFloat()
                    logFrame.electric = getCatchx.battery.toFloat()
                    logFrame.vSpeed = getCatchx.speed
                    logFrame.distance = distance
                    logFrame.direction = getCatchx.yaw.toDouble()
                    TelrolioDatabase.getInstance(CatchxFastApp.instance()).logFrameDao().insertLogFrame(logFrame)
                    total += distance
                    TelrolioDatabase.getInstance(CatchxFastApp.instance()).logEntityDao().updateLogDistance(mLogId , total)
                    lastLatLng = getCatchx.boatPoint
                }

                override fun onError(e: Throwable) {
                    // Writes the duration in whole seconds since mCreateTime: 125,400 ms gives
                    // 125.
                    val endTime = ((System.currentTimeMillis() - mCreateTime) / 1000).toInt()
                    TelrolioDatabase.getInstance(CatchxFastApp.instance()).logEntityDao().updateLogEndTime(mLogId, endTime)
                }

                override fun onComplete() {
                    val endTime = ((System.currentTimeMillis() - mCreateTime) / 1000).toInt()
                    TelrolioDatabase.getInstance(CatchxFastApp.instance()).logEntityDao().updateLogEndTime(mLogId, endTime)
                }
            })
    }

    /**
     * Disposing stops the ticks without calling onComplete, so the end time is written here
     * instead, once a subscription has existed. Clearing mLogId lets the next mission start a new
     * log.
     */
    private fun stopLog() {
        mSaveLogDisposable?.dispose()
        val logId = mLogId
        mLogId = ""

        mSaveLogDisposable?.let {
            val endTime = ((System.currentTimeMillis() - mCreateTime) / 1000).toInt()
            TelrolioDatabase.getInstance(CatchxFastApp.instance()).logEntityDao().updateLogEndTime(logId, endTime)
        }
    }

    /**
     * Each source and layer is built on first use by the style block and then reused for every
     * style reload.
     */
    private val mBoatSource by lazy { newBoatSource() }
    private val mBoatLayer by lazy { newBoatLayer() }
    private val mBoatLoiterLayer by lazy { newBoatLoiterLayer() }
    private val mHomeSource by lazy { newHomeSource() }
    private val mHomeLayer by lazy { newHomeLayer() }
    private val mCircleSource by lazy { newCircleSource() }
    private val mCircleLayer by lazy { newCircleLayer() }
    private val mRtlLineSource by lazy { newRtlLineSource() }
    private val mRtlLineLayer by lazy { newRtlLineLayer() }

    /**
     * Bitmaps for custom_ tag labels, kept across style reloads and added again in the
     * style-loaded callback.
     */
    var spotImgMap: MutableMap<String, Bitmap> = LinkedHashMap()
    /**
     * The current saved-point features; addPoint2Map rebuilds the list and the style-loaded
     * callback pushes it back after each reload.
     */
    val spotFeatureList = CopyOnWriteArrayList<Feature>()
    /**
     * Starts point_source_id with whatever features are in spotFeatureList when the style is first
     * built.
     */
    private val mPointSource by lazy {
        geoJsonSource("point_source_id") {
            featureCollection(FeatureCollection.fromFeatures(spotFeatureList))
        }
    }
    private val mPointLayer by lazy { newPointLayer() }
    private val mPointSelectLayer by lazy { newPointSelectLayer() }
    private val mPointEditLayer by lazy { newPointEditLayer() }

    // Glue to the source/layer builders split out of this fragment (files beside it).
    private fun newBoatSource() = BoatSourceProvider()
    private fun newBoatLayer() = BoatLayerProvider()
    private fun newBoatLoiterLayer() = BoatLoiterLayerProvider()
    private fun newHomeSource() = HomeSourceInit()
    private fun newHomeLayer() = HomeLayerInit()
    private fun newCircleSource() = CircleSourceInit()
    private fun newCircleLayer() = CircleLayerInit()
    private fun newRtlLineSource() = RtlLineSourceInit()
    private fun newRtlLineLayer() = RtlLineLayerInit()
    private fun newPointLayer() = PointLayerInit()
    private fun newPointSelectLayer() = PointSelectLayerInit()
    private fun newPointEditLayer() = PointEditLayerInit()


    //region 模式
    private val mCastMission by lazy {
        // Each mission is created on first access with the current map and shared view model, and
        // sends point add/delete and start-enable callbacks back to this fragment.
        FastMission(requireContext(),mMapboxMap,mSharedViewModel).apply {
            setSpotOperationCallback(this@CatchXFastMapFragment)
        }
    }
    private val mMultiMission by lazy {
        MultiMission(requireContext(),mMapboxMap,mSharedViewModel).apply {
            setSpotOperationCallback(this@CatchXFastMapFragment)
        }
    }
    private val mRegionMission by lazy {
        RegionMission(requireContext(),mMapboxMap,mSharedViewModel).apply {
            setSpotOperationCallback(this@CatchXFastMapFragment)
        }
    }

    /**
     * Set when the GPS button is pressed during a return or a mission, so the next fix centres the
     * map without the first-fix safe-circle redraw.
     */
    private var isNeedMoveToLocation = false

    /**
     * Safe-distance mode 0 centres on a new GPS fix; any other mode centres on the circle position
     * and sets zoom 16 only when the current zoom is below 16 or above 18, so 17 stays 17 while 12
     * or 19 become 16.
     */
    fun moveCenter() {
        if (DroneParamManager.safeDistanceMode == 0){
            enableLocationComponent(
                isShowDialog = false,
                isReset = true,
                isClickGps = true
            )
        }else{
            mMapboxMap.setCamera(
                CameraOptions.Builder()
                    .center(mSharedViewModel.getCirclePosition())
                    .apply {
                        if (mMapboxMap.cameraState.zoom < 16.0){
                            zoom(16.0)
                        }else{
                            if (mMapboxMap.cameraState.zoom > 18){
                                zoom(16.0)
                            }
                        }
                    }
                    .build()
            )
        }

    }

    /**
     * isReset makes the next fix centre the map and redraw the circle; isClickGps during a return
     * or mission turns that into a centre-only fix. After the permission check, location services
     * are checked again, and the GPS-off dialog shows only when isShowDialog is true. The first
     * successful run creates LocationComponent as a lifecycle observer, and later runs ask it for
     * a new fix.
     */
    fun enableLocationComponent(isShowDialog:Boolean = false,isReset:Boolean = false,isClickGps:Boolean = false) {
        Log.d("wu", "enableLocationComponent: ")
        if (isReset){
            isFirstLocation = true
        }

        if (isClickGps) {
            if (getCatchx().isBoatRtl || getCatchx().isMissionWorking) {
                isNeedMoveToLocation = true
                isFirstLocation = false
            }
        }

        initLocationPermission({
            if (!LocationUtil.isLocServiceEnable(requireContext())){
                if (isShowDialog){
                    MessageDialog.Builder(requireContext())
                        .setMessage(R.string.mini_map_open_gps)
                        .setCancelable(false)
                        .setConfirm(R.string.catchx_go_setting)
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog?) {
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivityForResult(intent,1025)
                            }

                            override fun onCancel(dialog: BaseDialog?) {

                            }
                        })
                        .show()
                }
                return@initLocationPermission
            }
            if (!::mLocationComponent.isInitialized) {
                mLocationComponent = LocationComponent(requireContext(), this)
                lifecycle.addObserver(mLocationComponent)
            } else {
                mLocationComponent.getLocation(this)
            }

        }, EnableLocationDeniedAction)
    }

    /**
     * Publishes the fix when the view model has none, or when more than 2 s have passed since the
     * last publish, so a fix 1.5 s after the previous one is dropped. The first fix, or the first
     * after a reset, redraws the safe circle and centres the map; a pending GPS-button request
     * only centres it.
     */
    override fun getLocationSuccess(location: Location?) {
        mLocationDialog?.dismiss()
        location ?: return
        val point = Point.fromLngLat(location.longitude, location.latitude)
        if (mSharedViewModel.mLocationPosition.value == null || lastLocationTime + 2000 < System.currentTimeMillis()) {
            LogUtils.dTag(
                "onMyLocationChangedListener",
                "更新位置：lat:" + point.latitude() + ";lng:" + point.longitude()
            )
            mSharedViewModel.setLocationPosition(point)
            lastLocationTime = System.currentTimeMillis()
        }

        if (isFirstLocation) {
            updateSafeDistanceCircle()
            checkMapLevel(point)
            isFirstLocation = false
        } else if (isNeedMoveToLocation) {
            checkMapLevel(point)
            isNeedMoveToLocation = false
        }
    }

    /**
     * Centres on the point at zoom 16; the builder already holds 16, so both adjustment branches
     * leave it at 16 as well.
     */
    private fun checkMapLevel(point: Point) {
        mMapboxMap.setCamera(CameraOptions.Builder()
            .center(point)
            .zoom(16.0)
            .apply {
                if (mMapboxMap.cameraState.zoom < 16.0) {
                    zoom(16.0)
                } else {
                    if (mMapboxMap.cameraState.zoom > 18) {
                        zoom(16.0)
                    }
                }
            }
            .build())
    }

    /**
     * With location services off, it calls onDenied, shows a dialog whose confirm opens location
     * settings, and stops. Otherwise it asks for coarse and fine location: only a full grant runs
     * onGranted, while a partial grant or a denial calls onDenied and shows a toast asking for the
     * permission, and a denial also opens the app's permission settings page.
     */
    private fun initLocationPermission(onGranted: () -> Unit = {}, onDenied: () -> Unit = {}) {
        if (!LocationUtil.isLocServiceEnable(requireContext())){
            onDenied()
            MessageDialog.Builder(requireContext())
                .setMessage(R.string.mini_map_open_gps)
                .setCancelable(false)
                .setConfirm(R.string.catchx_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        val callGPSSettingIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(callGPSSettingIntent,1025)
                    }

                    override fun onCancel(dialog: BaseDialog?) {

                    }
                })
                .show()
            return
        }
        XXPermissions.with(this)
            .permission(
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    if (all
                    ) {
                        onGranted.invoke()
                    } else {
                        onDenied.invoke()
                        toast("请授权定位权限")
                    }
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    onDenied.invoke()
                    toast("请授权定位权限")
                    XXPermissions.startPermissionActivity(mActivity, permissions)
                }
            })
    }

    /**
     * Dismissed on every location result, including a null location.
     */
    var mLocationDialog: BaseDialog? = null

    /**
     * Time of the last published fix; it starts at construction, but the null check in
     * getLocationSuccess still lets the first fix through.
     */
    private var lastLocationTime: Long = System.currentTimeMillis()

    //endregion 模式

    companion object{
        @JvmStatic
        fun newInstance() = CatchXFastMapFragment()

        // Starting camera position that initMapView uses before any location fix arrives.
        internal const val DEFAULT_LNG = 174.770356
        internal const val DEFAULT_LAT = -36.835745
    }

    fun logI(message:String){

    }


}
