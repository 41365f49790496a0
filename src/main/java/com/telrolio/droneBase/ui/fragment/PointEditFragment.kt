/*
 * Shows saved points on a Mapbox map and lets the user select several of them and delete them.
 * Points come from the activity-scoped PointViewModel, are turned into GeoJSON features on a
 * background thread by addPoint2Map, and are kept in spotFeatureList, the single list the point
 * source is rebuilt from after every change. Each feature carries a spot_type and an
 * is_point_check flag. Map taps and the three type checkboxes flip that flag, push the list back
 * into the source and call checkSelect to recount. Deletion rebuilds PointEntity objects from each
 * checked feature's stored JSON and then reloads the points.
 */
package com.telrolio.droneBase.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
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
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.expressions.dsl.generated.match
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.R
import com.telrolio.droneBase.app.BaseDroneApp
import com.telrolio.droneBase.base.BaseDroneFragment
import com.telrolio.droneBase.databinding.DroneBaseFragmentPointEditBinding
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import androidx.fragment.app.activityViewModels
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * Fragment that is also the map's click and long-click listener; initMap registers it for both.
 */
class PointEditFragment:
    BaseDroneFragment<DroneBaseFragmentPointEditBinding>(),
    OnMapLongClickListener,
    OnMapClickListener {
    /**
     * Set to true when a deletion is confirmed and after each cancel or exit click. Its value
     * before that change is sent in PointEditEvent.
     */
    var isDeletePoint = false
    /**
     * Map style type captured when the fragment is built. setCamera compares it with
     * DroneParamManager.mapLayer to decide whether the style must be reloaded.
     */
    private var mMapType = DroneParamManager.mapLayer

    /**
     * Default camera center, used by initMap and also as the position of the feature in the
     * invisible text source added in initSymbolLayer.
     */
    private var mLongitude = 174.770356
    private var mLatitude = -36.835745
    /**
     * Zoom level for the first camera set in initMap; later camera moves come only through
     * setCamera.
     */
    private var mZoom = 14.0
    /**
     * Cache of custom tag icons keyed by "custom_<tagId>". Entries are added when Glide finishes
     * loading, and the whole map is re-added to the style on every style load so custom icons
     * survive a style switch.
     */
    var spotImgMap: MutableMap<String, Bitmap> = mutableMapOf()
    /**
     * The working set of point features. Features are changed in place, so rendering changes only
     * after the list is wrapped in a new FeatureCollection and set on the source.
     */
    val spotFeatureList: MutableList<Feature> = ArrayList()
    /**
     * Built lazily from whatever spotFeatureList holds at first use. The same source object is
     * added again on every style reload, and onStyleLoaded then replaces its data with the current
     * list.
     */
    private val mPointSource: GeoJsonSource by lazy {
        geoJsonSource(POINT_SOURCE_ID) {
            val collection = FeatureCollection.fromFeatures(spotFeatureList)
            featureCollection(collection)
        }
    }
    /**
     * Draws each feature with the style image whose id is stored in the feature's point_label
     * property. That is why addPoint2Map writes image ids such as POINT_HISTORY_IMAGE_ID into
     * point_label.
     */
    private val mPointLayer: SymbolLayer by lazy {
        symbolLayer(POINT_LAYER_ID, POINT_SOURCE_ID) {
            iconImage(get("point_label"))
            //allowOverlap
            iconAllowOverlap(true)
            //缩放改变大小
            iconSize(0.8)
            // Negative y raises the icon so it sits above the coordinate rather than centered on
            // it.
            iconOffset(listOf(0.0, -20.0))
        }
    }
    /**
     * Second layer over the same source that draws the selection mark. In initSymbolLayer it is
     * inserted above POINT_LAYER_ID, so the mark is drawn over the point icon.
     */
    private val mPointEditLayer: SymbolLayer by lazy {
        symbolLayer(POINT_EDIT_LAYER_ID, POINT_SOURCE_ID) {
            // Match on is_point_check: 1 gives the check image, 0 gives the uncheck image, and any
            // other value falls back to the check image.
            iconImage(match {
                get("is_point_check")
                literal(1L)
                literal(POINT_EDIT_CHECK_IMAGE_ID)
                literal(0L)
                literal(POINT_EDIT_UNCHECK_IMAGE_ID)
                literal(POINT_EDIT_CHECK_IMAGE_ID)
            })
            //allowOverlap
            iconAllowOverlap(true)
            //缩放改变大小
            iconSize(0.8)
            // Shifted right and further up than the point icon, so the mark sits at the icon's
            // upper right.
            iconOffset(listOf(10.0, -30.0))
        }
    }

    /**
     * Scoped to the activity, so the loaded point list is shared with other fragments of the same
     * activity.
     */
    private val mViewModel: PointViewModel by activityViewModels()

    /**
     * Read through the binding on every access, so it must only be used while the view binding
     * exists.
     */
    private val mapboxMap: MapboxMap
        get() = mBinding.mapView.getMapboxMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the platform move transition for shared elements when this fragment enters.
        sharedElementEnterTransition =
            TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    /**
     * Order matters: listeners and the camera are set first, then the style load starts, then
     * mPoints is observed, then a load is requested. Whichever finishes later, the style load or
     * the feature conversion, pushes spotFeatureList into the source, so points appear either way.
     */
    override fun initCreate() {
        initView()
        initMap()
        initSymbolLayer()
        initLiveData()
        loadPoints()
    }

    /**
     * Unchecks the three type boxes first, because the reloaded features all start with
     * is_point_check 0. The result arrives through the mPoints observer set up in initLiveData.
     */
    fun loadPoints() {
        mBinding.cbHistory.isChecked = false
        mBinding.cbRealPoint.isChecked = false
        mBinding.cbFishPoint.isChecked = false
        mViewModel.loadPoints()
    }

    /**
     * The three type checkboxes map to spot_type values: cbHistory to 1, cbRealPoint to 3 and
     * cbFishPoint to 2. Each click writes the box's new state into every feature of that type.
     */
    private fun initView() {
        mBinding.cbHistory.clickWithTrigger {
            spotFeatureList.forEach { feature ->
                if (feature.getNumberProperty("spot_type").toInt() == 1) {
                    // For example, with cbHistory now checked, every feature whose spot_type is 1
                    // gets is_point_check 1, and features of other types keep their flag.
                    feature.addNumberProperty("is_point_check", if (it.isChecked) 1 else 0)
                }
            }
            //地图点位置更新
            mapboxMap.getStyle()?.let { style ->
                val pointSource = style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                // Only runs if the style is loaded and the source exists. Otherwise the flag
                // changes stay in the list until the next onStyleLoaded or onComplete pushes it.
                pointSource?.let {
                    val featureCollection =
                        FeatureCollection.fromFeatures(spotFeatureList)
                    it.featureCollection(featureCollection)
                }
            }
            // Called without checkBtn, so it only refreshes the selected count and leaves the
            // checkboxes as the user set them.
            checkSelect()
        }
        mBinding.cbRealPoint.clickWithTrigger {
            spotFeatureList.forEach { feature ->
                if (feature.getNumberProperty("spot_type").toInt() == 3) {
                    feature.addNumberProperty("is_point_check", if (it.isChecked) 1 else 0)
                }
            }
            //地图点位置更新
            mapboxMap.getStyle()?.let { style ->
                val pointSource = style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                pointSource?.let {
                    val featureCollection =
                        FeatureCollection.fromFeatures(spotFeatureList)
                    it.featureCollection(featureCollection)
                }
            }
            checkSelect()
        }
        mBinding.cbFishPoint.clickWithTrigger {
            spotFeatureList.forEach { feature ->
                if (feature.getNumberProperty("spot_type").toInt() == 2) {
                    feature.addNumberProperty("is_point_check", if (it.isChecked) 1 else 0)
                }
            }
            //地图点位置更新
            mapboxMap.getStyle()?.let { style ->
                val pointSource = style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                pointSource?.let {
                    val featureCollection =
                        FeatureCollection.fromFeatures(spotFeatureList)
                    it.featureCollection(featureCollection)
                }
            }
            checkSelect()
        }
        // Ignored with a toast if nothing is checked; see deletePoints.
        mBinding.tvEditPointDelete.clickWithTrigger {
            //删除选中的选点
            deletePoints()
        }
        mBinding.tvEditPointCancel.clickWithTrigger {
            // Sends the current camera center latitude, longitude and zoom together with
            // isDeletePoint as it stood before this click. The flag is then set to true, so any
            // later cancel or exit posts true.
            EventBus.getDefault().post(
                PointEditEvent(
                    false,
                    mapboxMap.cameraState.center.latitude(),
                    mapboxMap.cameraState.center.longitude(),
                    mapboxMap.cameraState.zoom,
                    isDeletePoint
                )
            )
            isDeletePoint = true
        }
        // Posts exactly the same event as the cancel button and updates the flag the same way.
        mBinding.tvExit.clickWithTrigger {
            EventBus.getDefault().post(
                PointEditEvent(
                    false,
                    mapboxMap.cameraState.center.latitude(),
                    mapboxMap.cameraState.center.longitude(),
                    mapboxMap.cameraState.zoom,
                    isDeletePoint
                )
            )
            isDeletePoint = true
        }
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        val mapView = mBinding.mapView
        val mapbox = mapView.getMapboxMap()

        // Fields hold latitude and longitude separately, and Point.fromLngLat takes longitude
        // first.
        val camera = CameraOptions.Builder()
            .center(Point.fromLngLat(mLongitude, mLatitude))
            .zoom(mZoom)
            .build()

        mapbox.setCamera(camera)

        // Logo, compass and attribution are hidden, rotation and pitch gestures are turned off,
        // and the scale bar is shown with a top margin.
        mapView.logo.enabled = false
        mapView.compass.enabled = false
        mapView.attribution.enabled = false
        mapView.gestures.rotateEnabled = false
        mapView.gestures.pitchEnabled = false
        // Both listeners are this fragment: onMapClick toggles selection and onMapLongClick
        // consumes the long press without acting.
        mapView.gestures.addOnMapLongClickListener(this)
        mapView.gestures.addOnMapClickListener(this)
        mapView.scalebar.enabled = true
        mapView.scalebar.marginTop =
            mapView.resources.getDimension(com.telrolio.base.R.dimen.dp_32)
    }

    /**
     * Moves the camera to the given position. If DroneParamManager.mapLayer changed since the last
     * style load, it first records the new value and reloads the style, which re-adds the layers
     * and images.
     */
    fun setCamera(latitude: Double, longitude: Double, zoom: Double) {
        //刷新地图类型
        if (mMapType != DroneParamManager.mapLayer) {
            mMapType = DroneParamManager.mapLayer
            // A style reload drops the old style images. onStyleLoaded re-adds the built-in icons,
            // the cached custom icons and the feature data.
            initSymbolLayer()
        }
        val mapbox = mapboxMap
        val camera = CameraOptions.Builder()
            .center(Point.fromLngLat(longitude, latitude))
            .zoom(zoom)
            .build()
        // Parameters arrive as latitude then longitude but are passed to fromLngLat in
        // longitude-first order.
        mapbox.setCamera(camera)
    }

    /**
     * 加载SymbolLayer
     */
    private fun initSymbolLayer() {
        //mapbox 地图
        val mapbox = mBinding.mapView.getMapboxMap()
        //添加地图类型
        val styleStr = when (mMapType) {
            // Style chosen by mMapType. Types 1, 2 and 3 each pick a style, and any other value
            // falls back to the same style as type 2.
            1 -> "mapbox://styles/mapbox/streets-v11"
            2 -> "mapbox://styles/mapbox/satellite-streets-v11"
            3 -> "mapbox://styles/mapbox/satellite-v9"
            else -> "mapbox://styles/mapbox/satellite-streets-v11"
        }
        // The style DSL adds the sources and layers, and onStyleLoaded then supplies images and
        // data. Layers can be added before their images exist; features whose image is missing
        // simply draw no icon until it arrives.
        mapbox.loadStyle(
            style(styleStr) {
                +geoJsonSource("text_source_id") {
                    // A separate source with one feature at the default center, used only by the
                    // text layer below.
                    feature(Feature.fromGeometry(Point.fromLngLat(mLongitude, mLatitude)))
                }
                +symbolLayer("text_layer_id", "text_source_id") {
                    textField("1")
                    // The text color parses with alpha 0, so the "1" label is not visible.
                    textColor(Color.parseColor("#00000000"))
                }

                +mPointSource
                +mPointLayer
                +layerAtPosition(mPointEditLayer, POINT_LAYER_ID)
            }, onStyleLoaded = { style ->
                spotImgMap.forEach { (key, value) ->
                    style.addImage(key, value)
                }
                val pointSource = style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                pointSource?.let {
                    // Pushes the current list so points loaded before the style finished are
                    // shown.
                    val featureCollection =
                        FeatureCollection.fromFeatures(spotFeatureList)
                    it.featureCollection(featureCollection)
                }
                Glide.with(requireContext()).asBitmap()
                    .load(R.drawable.catchx_ic_map_tag_normal)
                    .override(ConvertUtils.dp2px(36.0f))
                    .into(object : SimpleTarget<Bitmap?>() {
                        // Built-in icons load asynchronously at 36 dp. Each one is added to this
                        // style object when it is ready, so icons of these types can appear a
                        // moment after the points.
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            style.addImage(
                                POINT_NORMAL_IMAGE_ID,
                                bitmap
                            )
                        }

                    })
                Glide.with(requireContext()).asBitmap()
                    .load(R.drawable.catchx_history_point)
                    .override(ConvertUtils.dp2px(36.0f))
                    .into(object : SimpleTarget<Bitmap?>() {
                        // Icon for spot type 1 features without a custom tag.
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            style.addImage(
                                POINT_HISTORY_IMAGE_ID,
                                bitmap
                            )
                        }

                    })
                Glide.with(requireContext()).asBitmap()
                    .load(R.drawable.drone_base_ic_point_type_boat_marker)
                    .override(ConvertUtils.dp2px(36.0f))
                    .into(object : SimpleTarget<Bitmap?>() {
                        // Icon for spot type 3 features without a custom tag.
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            style.addImage(
                                POINT_BOAT_MARKER_IMAGE_ID,
                                bitmap
                            )
                        }

                    })
                Glide.with(requireContext()).asBitmap()
                    .load(com.telrolio.base.R.drawable.base_ic_point_tag_fish)
                    .override(ConvertUtils.dp2px(36.0f))
                    .into(object : SimpleTarget<Bitmap?>() {
                        // Icon for spot type 2 features without a custom tag.
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            style.addImage(
                                POINT_FISHES_IMAGE_ID,
                                bitmap
                            )
                        }

                    })
                val scaledSelectedBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.catchx_map_point_edit_check
                )
                style.addImage(
                    POINT_EDIT_CHECK_IMAGE_ID,
                    scaledSelectedBitmap
                )
                val scaledUnSelectedBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.catchx_map_point_edit_uncheck,
                )
                style.addImage(
                    POINT_EDIT_UNCHECK_IMAGE_ID,
                    scaledUnSelectedBitmap
                )
            }, onMapLoadErrorListener = object : OnMapLoadErrorListener {
                override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
                }
            })
    }

    /**
     * Each new point list resets the selected count text to 0, matching the cleared flags of the
     * rebuilt features, and then rebuilds the map features.
     */
    private fun initLiveData() {
        mViewModel.mPoints.observe(this) {
            mBinding.tvEditPointCheckNum.text = getString(R.string.drone_base_point_manage_xx_selected,"0")
            addPoint2Map(it)
        }
    }

    /**
     * Clears spotFeatureList right away but pushes to the source only in onComplete, so the map
     * keeps showing the previous points until every new feature is built.
     */
    private fun addPoint2Map(points: List<PointEntity>) {
        Log.d("catch_map", "addPoint2Map: ${points.size}")
        spotFeatureList.clear()
        // 将点位转换为Feature，完成后更新到SymbolLayer
        Observable.fromIterable(points)
            .map { spot ->
                val feature = Feature.fromGeometry(
                    Point.fromLngLat(spot.longitude, spot.latitude),
                    null,
                    spot.pointId
                )
                // An empty tagId picks an icon by type: 1 history, 2 fishes, 3 boat marker, and 4
                // or anything else the normal icon. A non-empty tagId always uses a custom icon,
                // whatever the type.
                if (spot.tagId.isEmpty()) {
                    when (spot.type) {
                        1 -> feature.addStringProperty("point_label", POINT_HISTORY_IMAGE_ID)
                        2 -> feature.addStringProperty("point_label", POINT_FISHES_IMAGE_ID)
                        3 -> feature.addStringProperty("point_label", POINT_BOAT_MARKER_IMAGE_ID)
                        4 -> feature.addStringProperty("point_label", POINT_NORMAL_IMAGE_ID)
                        else -> feature.addStringProperty("point_label", POINT_NORMAL_IMAGE_ID)
                    }
                } else {
                    // For example, tagId "7" gives point_label "custom_7". That string is both the
                    // style image id and the spotImgMap key, and onNext strips the prefix to get
                    // the tag back.
                    feature.addStringProperty("point_label", "custom_${spot.tagId}")
                }
                // spot_type drives the checkbox grouping and counts, and is_point_check starts at
                // 0 so every reloaded point is unselected.
                feature.addNumberProperty("spot_type", spot.type)
                feature.addNumberProperty("is_point_check", 0)
                feature.addStringProperty("spot_id", spot.pointId)
                // The full entity is stored as JSON so deletePoints and onMapClick can recover it
                // from the feature alone.
                feature.addStringProperty("spot_json", GsonUtils.toJson(spot))
                feature
            }
            .subscribeOn(Schedulers.io()) // 指定在后台线程执行map操作
            .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收结果
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))) // 生命周期管理，绑定当前Fragment
            .subscribe(object : Observer<Feature> {
                // Runs on the main thread because of observeOn, so touching spotFeatureList, Glide
                // and the style here matches the other main-thread users of the list.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Feature) {
                    val tag = t.getStringProperty("point_label")
                    // Only custom icons are loaded here; built-in icons are added in
                    // initSymbolLayer.
                    if (tag.startsWith("custom_")) {
                        // 检查spotImgMap是否已经包含这个tag，如果是，则不需要再次加载
                        if (!spotImgMap.containsKey(tag)) {
                            val tagId = tag.substringAfter("custom_")
                            Glide.with(requireContext()).asBitmap()
                                .load(
                                    PointTagsUtils.getPointTagsResId(
                                        requireContext(),
                                        tagId
                                    )
                                )
                                .override(ConvertUtils.dp2px(36.0f))
                                .into(object : SimpleTarget<Bitmap?>() {
                                    override fun onResourceReady(
                                        bitmap: Bitmap,
                                        transition: Transition<in Bitmap?>?,
                                    ) {
                                        // Added to whichever style is loaded when the bitmap
                                        // arrives. The cache entry below lets a later style reload
                                        // add it again.
                                        mapboxMap.getStyle()?.addImage(
                                            tag,
                                            bitmap
                                        )
                                        spotImgMap[tag] = bitmap
                                    }
                                })
                        }
                    }
                    // Features are appended in source order whether or not their icon has loaded.
                    spotFeatureList.add(t)
                }

                override fun onError(e: Throwable) {

                }

                // Rebuilds the source from the complete list. If the style is not loaded yet,
                // nothing happens here and onStyleLoaded pushes the list instead.
                override fun onComplete() {
                    mapboxMap.getStyle()?.let { style ->
                        val pointSource = style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                        pointSource?.let {
                            val featureCollection =
                                FeatureCollection.fromFeatures(spotFeatureList)
                            it.featureCollection(featureCollection)
                        }
                    }
                }
            })
    }

    /**
     * Collects checked features, skipping any with empty spot_json, and turns each back into a new
     * PointEntity through Gson. Nothing is deleted until the user confirms the dialog.
     */
    fun deletePoints() {
        val deletePoints: MutableList<PointEntity> = ArrayList()
        spotFeatureList.forEach { feature ->
            val isChecked = feature.getNumberProperty("is_point_check").toInt()
            if (isChecked == 1) {
                val json = feature.getStringProperty("spot_json")
                if (json.isEmpty()) {
                    return@forEach
                }
                val point = GsonUtils.fromJson(json, PointEntity::class.java)
                deletePoints.add(point)
            }
        }
        // With no checked features, shows a toast and returns without opening the dialog.
        if (deletePoints.isEmpty()) {
            ToastUtils.show(getString(R.string.drone_base_point_edit_no_select))
            return
        }
        MessageDialog.Builder(requireContext())
            .setMessage(getString(R.string.drone_base_point_edit_check_delete))
            .setConfirm(com.telrolio.base.R.string.base_delete)
            .setConfirmColor(com.telrolio.base.R.color.base_color_error)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    // The second lambda passed to launch shows the failure toast.
                    launch({
                        isDeletePoint = true
                        // Entities with statusId 1 are deleted through TelrolioPointManage. All
                        // others are kept, set to statusId 3 and updated.
                        val unUpload = deletePoints.filter { it.statusId != 1 }
                        val upload =
                            deletePoints.filter { it.statusId == 1 }
                        TelrolioPointManage.getInstance().deletePoints(BaseDroneApp.instance(),upload.toMutableList())
                        unUpload.forEach {
                            // These are the Gson-built copies, so setting statusId does not change
                            // the features or the view model's entities.
                            it.statusId = 3
                        }
                        TelrolioPointManage.getInstance().updatePoints(BaseDroneApp.instance(),unUpload.toMutableList())
                        //延时等待点删除完成
                        delay(300L)
                        // Reloading unchecks the type boxes and rebuilds features with fresh
                        // flags.
                        loadPoints()
                        ToastUtils.show(getString(R.string.drone_base_point_edit_delete_success))
                        // The count is reset here as well as in the mPoints observer, so it shows
                        // 0 even before the reload arrives.
                        mBinding.tvEditPointCheckNum.text = getString(R.string.drone_base_point_manage_xx_selected,"0")
                    }, { _, _ ->
                        ToastUtils.show(getString(R.string.drone_base_point_edit_delete_failed))
                    })
                }

                override fun onCancel(dialog: BaseDialog?) {

                }
            })
            .show()
    }

    /**
     * Converts the tap to screen pixels and queries POINT_LAYER_ID in a 70 by 70 pixel box around
     * it. For a tap at pixel (100, 200) the box runs from (65, 165) to (135, 235). Only the first
     * hit is used.
     */
    override fun onMapClick(point: Point): Boolean {
        val pixel = mapboxMap.pixelForCoordinate(point)
        //点击了选点
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(ScreenBox(ScreenCoordinate(pixel.x - 35, pixel.y - 35), ScreenCoordinate(pixel.x + 35, pixel.y + 35))),
            RenderedQueryOptions(mutableListOf(POINT_LAYER_ID),null)
        ) {
            // A tap with no point in the box does nothing, but the click is still consumed by the
            // return true below.
            if (it.value!!.isEmpty()) return@queryRenderedFeatures
            LogUtils.dTag("json", GsonUtils.toJson(it.value))
            val queriedFeature = it.value!![0]
            val feature = queriedFeature.feature
            when (queriedFeature.source) {
                POINT_SOURCE_ID -> {
                    val json = feature.getStringProperty("spot_json")
                    if (json.isEmpty()) {
                        return@queryRenderedFeatures
                    }
                    // Reads the flag from the queried feature, then writes the flipped value into
                    // the spotFeatureList entry with the same id, because the source is rebuilt
                    // from that list. A value of 0 becomes 1, and anything else becomes 0.
                    val isChecked = feature.getNumberProperty("is_point_check").toInt()
                    spotFeatureList.forEach { point ->
                        val id = point.id()
                        // Features without an id are skipped, so they can never be toggled.
                        if (id.isNullOrEmpty()) return@forEach
                        if (id == feature.id()) {
                            point.addNumberProperty("is_point_check", if (isChecked == 0) 1 else 0)
                        }
                    }
                    //地图点位置更新
                    mapboxMap.getStyle()?.let { style ->
                        val pointSource = style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                        pointSource?.let {
                            val featureCollection =
                                FeatureCollection.fromFeatures(spotFeatureList)
                            it.featureCollection(featureCollection)
                        }
                    }
                    // Passes true so the type checkboxes are re-synced to the new selection.
                    checkSelect(true)
                }
            }
        }
        return true
    }

    /**
     * Consumes long presses without any action.
     */
    override fun onMapLongClick(point: Point): Boolean {
        return true
    }

    /**
     * Counts all checked features, including those of types other than 1 to 3, for the count text.
     * Per-type totals for types 1, 2 and 3 are used only when checkBtn is true.
     */
    private fun checkSelect(checkBtn: Boolean = false) {
        var checkNumber = 0
        var historyPointNum = 0
        var fishPointNum = 0
        var realPointNum = 0
        var historyPointCheckNum = 0
        var fishPointCheckNum = 0
        var realPointCheckNum = 0
        spotFeatureList.forEach {
            val isChecked = it.getNumberProperty("is_point_check").toInt()
            when (it.getNumberProperty("spot_type").toInt()) {
                1 -> {
                    historyPointNum += 1
                    if (isChecked == 1) {
                        historyPointCheckNum += 1
                    }
                }
                2 -> {
                    fishPointNum += 1
                    if (isChecked == 1) {
                        fishPointCheckNum += 1
                    }
                }
                3 -> {
                    realPointNum += 1
                    if (isChecked == 1) {
                        realPointCheckNum += 1
                    }
                }
                else -> {

                }
            }
            if (isChecked == 1) {
                checkNumber += 1
            }
        }
        // A box is checked only if its type has at least one point and all of them are checked.
        // For example, 3 history points with 3 checked give a checked cbHistory, while a type with
        // 0 points stays unchecked even though 0 equals 0.
        if (checkBtn) {
            if (checkNumber != 0) {
                //历史点
                mBinding.cbHistory.isChecked =
                    historyPointNum != 0 && historyPointNum == historyPointCheckNum
                //真实点
                mBinding.cbRealPoint.isChecked =
                    realPointNum != 0 && realPointNum == realPointCheckNum
                //鱼点
                mBinding.cbFishPoint.isChecked =
                    fishPointNum != 0 && fishPointNum == fishPointCheckNum
            } else {
                // With nothing selected, all three boxes are cleared.
                mBinding.cbHistory.isChecked = false
                //真实点
                mBinding.cbRealPoint.isChecked = false
                //鱼点
                mBinding.cbFishPoint.isChecked = false
            }
        }
        // Always runs, so both checkbox clicks and map taps refresh the selected count.
        mBinding.tvEditPointCheckNum.text =
            getString(R.string.drone_base_point_manage_xx_selected, checkNumber.toString())
    }

    /**
     * The source and layer ids tie the layers to the source and anchor the edit layer's position.
     * The image ids must match the point_label values and match-expression results exactly, or the
     * icons will not draw.
     */
    companion object {
        private const val POINT_SOURCE_ID = "point_source_id"
        private const val POINT_LAYER_ID = "point_layer_id"

        private const val POINT_EDIT_LAYER_ID = "point_edit_layer_id"

        private const val POINT_EDIT_CHECK_IMAGE_ID = "point_edit_check_image_id"

        private const val POINT_EDIT_UNCHECK_IMAGE_ID = "point_edit_uncheck_image_id"

        private const val POINT_NORMAL_IMAGE_ID = "point_normal_image_id"

        private const val POINT_BOAT_MARKER_IMAGE_ID = "point_boat_marker_image_id"

        private const val POINT_FISHES_IMAGE_ID = "point_fishes_image_id"

        private const val POINT_HISTORY_IMAGE_ID = "point_history_image_id"

        /**
         * Creates the fragment with no arguments; all state comes from the view model and
         * DroneParamManager.
         */
        @JvmStatic
        fun newInstance(): PointEditFragment {
            return PointEditFragment()
        }
    }
}
