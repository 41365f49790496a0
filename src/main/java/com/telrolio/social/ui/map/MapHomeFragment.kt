/*
 * A Mapbox map of saved points, plus a background sync that refreshes them. initCreate first
 * builds the map: setUpMap assigns mMapboxMap and loads a style holding one GeoJSON point source
 * and a symbol layer, then sets up the location puck. Each list emitted by mViewModel.mPoints
 * passes through point2Feature on the IO dispatcher and replaces the source's features. syncData
 * queues an UploadWorker under the tag "syncData" and writes its WorkInfo state into stateFlow,
 * whose collector reads the points again once the work ends. A tap on the map opens MapActivity
 * with the camera state, and onActivityResult applies the camera and map type it returns.
 */
package com.telrolio.social.ui.map

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.Settings
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.app.isUserLogin
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentMapBinding
import com.telrolio.socialbase.net.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapHomeFragment : BaseFragment<SocialFragmentMapBinding, PointViewModel>(),
    OnMapClickListener {

    private lateinit var mMapboxMap: MapboxMap
    private var needJumpMap = false
    private var isFirstLocation = true

    /**
     * Only the first indicator position moves the camera, from the default zoom 9 set in setUpMap
     * to zoom 16 on the user; later fixes leave the camera where the user put it. The same
     * listener object is registered both in the style-loaded callback and in initLocation.
     */
    val onMyLocationChangedListener =
        OnIndicatorPositionChangedListener {
            if (isFirstLocation) {
                mBinding.mapView.getMapboxMap().setCamera(
                    CameraOptions.Builder()
                        .center(it)
                        .zoom(16.0)
                        .build()
                )
                isFirstLocation = false
            }
        }

    private var spotImgMap = mutableMapOf<String, Bitmap>()

    /**
     * Starting content of mPointSource, read once when that lazy source is built; while the list
     * is empty, the source starts with no features. Later updates go through addpoints2Map2 and
     * never touch this list.
     */
    val spotFeatureList = mutableListOf<Feature>()

    override fun initCreate() {
        // setUpMap has to run first, because it assigns the lateinit mMapboxMap that every later
        // map call here reads.
        setUpMap(mBinding.mapView)

        initLocation()
        // Every new list from the view model redraws all points; this is the only path that puts
        // point data on the map.
        mViewModel.mPoints.observe(this) {
            addpoints2Map2(it)
        }
        // Runs in order: the local points are read after 800 ms, and 3 s later a sync starts,
        // whose end triggers another read through stateFlow.
        launch {
            delay(800)
            mViewModel.queryMapPoints()

            delay(3000)
            syncData()
        }
        lifecycleScope.launch {
            // sample(500) passes on at most the latest state every 500 ms, so short-lived states
            // such as RUNNING can be skipped. A terminal state stays in the flow until it changes,
            // so it is always seen. The filter drops the initial empty string.
            stateFlow
                .sample(500)
                .filter { it.isNotEmpty() }
                .collect {
                    Log.d("wu", "stateFlow: $it")
                    //状态改变
                    when (it) {
                        //成功 or失败
                        "SUCCEEDED", "FAILED" -> {
                            // Both outcomes re-read the points, so a failed sync still shows
                            // whatever local data exists.
                            mViewModel.queryMapPoints()
                        }
                        else -> {}
                    }
                }
        }
    }

    /**
     * Plain re-read of the map points; onActivityResult calls it after MapActivity returns.
     */
    fun queryPoints() {
        Log.d("wuwu", "queryPoints: ")
        mViewModel.queryMapPoints()


    }

    /**
     * Syncs only when the network is connected and a user is logged in; otherwise it falls through
     * to a local read.
     */
    fun syncData() {
        if (NetworkUtils.isConnected() && isUserLogin()) {
            //有网络简单同步直接拉
            WorkManager.getInstance(requireContext()).cancelAllWorkByTag(
                "syncData"
            )
            // Cancelling and pruning first clears earlier work under the same tag, so the observer
            // below mostly sees the request queued here; it still reads only the first entry of
            // the list.
            WorkManager.getInstance(requireContext()).pruneWork()

            val uploadWorkRequest =
                OneTimeWorkRequest.Builder(UploadWorker::class.java)
                    .addTag("syncData")
                    .build()

            WorkManager
                .getInstance(requireContext())
                .enqueue(uploadWorkRequest)

            // Sends WorkManager's state enum name, such as "SUCCEEDED", into stateFlow, where the
            // collector in initCreate acts on it.
            val workObserver: Observer<List<WorkInfo>> = Observer { workInfoList ->
                if (workInfoList.isNotEmpty() && workInfoList.isNotEmpty()) {
                    stateFlow.value = workInfoList[0].state.toString()
                }
            }

            // The observer is bound to this fragment's lifecycle, so updates stop once the
            // fragment is destroyed.
            WorkManager.getInstance(requireContext())
                .getWorkInfosByTagLiveData("syncData")
                .observe(this, workObserver)

        } else {
            //无网拉本地数据
            mViewModel.queryMapPoints()
        }
    }


    /**
     * If the style has not finished loading (getStyle is null) or has no point source, the safe
     * calls drop this update without retrying; the map catches up only on the next points
     * emission.
     */
    private fun addpoints2Map2(points: List<PointEntity>) {
        launch({
            val pointsFeatures = point2Feature(points)

            // featureCollection replaces all of the source's features, so points missing from the
            // new list vanish from the map.
            mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)?.featureCollection(
                FeatureCollection.fromFeatures(pointsFeatures)
            )
        }, { tag, msg -> })
    }

    /**
     * Builds one Feature per entity in list order on Dispatchers.IO, because serialising each
     * entity to JSON can be slow for long lists. An empty list yields an empty collection, which
     * clears the map.
     */
    private suspend fun point2Feature(points: List<PointEntity>) =
        withContext(Dispatchers.IO) {
            val result = ArrayList<Feature>(points.size)
            // Longitude comes first, which is the GeoJSON order, and the point id becomes the
            // feature id.
            points.forEachIndexed { index, it ->
                val feature = Feature.fromGeometry(
                    Point.fromLngLat(
                        it.longitude,
                        it.latitude
                    ), null, it.pointId
                )
                // point_label names the icon image the layer draws. With an empty tagId it follows
                // the type: 1 gives history, 2 fishes, 3 boat marker, and 4 or any other value the
                // normal icon. Otherwise it becomes custom_ plus the tag id, e.g. tagId "7" gives
                // "custom_7", which matches an image added in initSymbolLayer only if
                // PointTagsUtils lists that tag.
                if (it.tagId.isEmpty()) {
                    when (it.type) {
                        1 -> {
                            feature.addStringProperty("point_label", POINT_HISTORY_IMAGE_ID)
                        }
                        2 -> {
                            feature.addStringProperty("point_label", POINT_FISHES_IMAGE_ID)
                        }
                        3 -> {
                            feature.addStringProperty("point_label", POINT_BOAT_MARKER_IMAGE_ID)
                        }
                        4 -> {
                            feature.addStringProperty("point_label", POINT_NORMAL_IMAGE_ID)
                        }
                        else -> {
                            feature.addStringProperty("point_label", POINT_NORMAL_IMAGE_ID)
                        }
                    }
                } else {
                    feature.addStringProperty("point_label", "custom_${it.tagId}")
                }
                feature.addNumberProperty("is_point_check", 0)
                feature.addStringProperty("spot_id", it.pointId)
                // The whole entity travels with the feature as JSON, next to its id in spot_id.
                feature.addStringProperty("spot_json", GsonUtils.toJson(it))

                result.add(feature)
            }
            result
        }

    /**
     * Lazy, so one source instance is built once and reused every time initSymbolLayer builds a
     * style.
     */
    private val mPointSource by lazy {
        geoJsonSource(POINT_SOURCE_ID) {
            val featureCollection = FeatureCollection.fromFeatures(spotFeatureList)
            featureCollection(featureCollection)
        }
    }

    /**
     * The iconImage expression reads each feature's point_label, so the icon is chosen per point.
     * iconAllowOverlap keeps close points from hiding each other. Mapbox multiplies the offset by
     * icon size, so the icon rises 20 × 0.8 = 16 px above its coordinate.
     */
    private val mPointLayer: SymbolLayer by lazy {
        symbolLayer(POINT_LAYER_ID, POINT_SOURCE_ID) {
            iconImage(get("point_label"))
            iconAllowOverlap(true)
            iconSize(0.8)
            iconOffset(
                listOf(0.0, -20.0)
            )
        }
    }


    private fun setUpMap(view: MapView) {
        // Initialize the map view
        mMapboxMap = view.getMapboxMap()
        view.logo.enabled = false

        view.compass.apply {
            enabled = false
        }
        view.attribution.apply {
            enabled = false
        }

        // Rotation and pitch are off, so the camera state handed to MapActivity differs only in
        // center and zoom. The fragment itself handles taps.
        view.gestures.apply {
            rotateEnabled = false
            pitchEnabled = false
            addOnMapClickListener(this@MapHomeFragment)
        }

        view.scalebar.apply {
            position = 80
            enabled = true
        }


        // Default view at zoom 9 until the first location fix moves it to zoom 16.
        view.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(Point.fromLngLat(MapUtils.DEFAULT_LNG, MapUtils.DEFAULT_LAT))
                .zoom(9.0)
                .build()
        )
        initSymbolLayer()
    }


    /**
     * The style is loaded asynchronously. The source and layers are declared in the style DSL, and
     * the location puck and icon images are set up only in the completion callback, because images
     * must be added to a loaded Style.
     */
    @SuppressLint("CheckResult")
    private fun initSymbolLayer() {
        mMapboxMap.loadStyle(
            style(MapUtils.getMapType()) {
                +geoJsonSource("text_source_id") {
                    feature(Feature.fromGeometry(Point.fromLngLat(MapUtils.DEFAULT_LNG, MapUtils.DEFAULT_LAT)))
                }
                +symbolLayer("text_layer_id", "text_source_id") {
                    // The label "1" is painted with zero alpha, so this layer draws nothing
                    // visible over the default point.
                    textField("1")
                    textColor(Color.parseColor("#00000000"))
                }
                +mPointSource
                +mPointLayer


            }) { style ->

            mBinding.mapView.location.apply {

                enabled = true
                updateSettings {
                    enabled = true
                    pulsingEnabled = true
                    pulsingMaxRadius = 20.0f
                    pulsingColor = Color.parseColor("#1F00B5C2")
                }
                locationPuck = LocationPuck2D(
                    topImage = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.social_ic_map_mylocation
                    ),

                    )

                addOnIndicatorPositionChangedListener(
                    onMyLocationChangedListener
                )
            }

            // Each icon is decoded by Glide at 36 dp and added under its image id once ready.
            // Until it arrives, features whose point_label names that id show no icon.
            Glide.with(requireContext())
                .asBitmap()
                .load(R.drawable.soical_ic_map_tag_normal)
                .override(ConvertUtils.dp2px(36f))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        style.addImage(POINT_NORMAL_IMAGE_ID, resource)
                    }

                })


            Glide.with(requireContext())
                .asBitmap()
                .load(R.drawable.social_history_point)
                .override(ConvertUtils.dp2px(36f))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        style.addImage(POINT_HISTORY_IMAGE_ID, resource)
                    }

                })

            Glide.with(this)
                .asBitmap()
                .load(R.drawable.social_ic_map_tag_boat_marker)
                .override(ConvertUtils.dp2px(36f))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        style.addImage(
                            POINT_BOAT_MARKER_IMAGE_ID,
                            resource
                        )
                    }

                })

            Glide.with(this)
                .asBitmap()
                .load(com.telrolio.base.R.drawable.base_ic_point_tag_fish)
                .override(ConvertUtils.dp2px(36f))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        style.addImage(POINT_FISHES_IMAGE_ID, resource)
                    }

                })
            // One image per tag from PointTagsUtils, stored under custom_ plus the tag id, the
            // same form point2Feature writes into point_label.
            PointTagsUtils.getPointTag().forEach {
                Glide.with(requireContext())
                    .asBitmap()
                    .load(PointTagsUtils.getPointTagsResId(requireContext(), it.tagId))
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            style.addImage("custom_${it.tagId}", resource)
                        }

                    })
            }


        }
    }

    /**
     * Sends the current camera (center, zoom and the rest of CameraState) so MapActivity can open
     * at the same view.
     */
    private fun tryGotoMap(mMapboxMap: MapboxMap) {
        MapActivity.start(this, mMapboxMap.cameraState)
    }

    /**
     * 初始化权限
     */
    private fun initLocation() {
        // With location services off, the user is sent to system settings under request code 1025
        // and the function returns early. onActivityResult calls it again if the service is on
        // afterwards.
        if (!MapUtils.isLocServiceEnable(mActivity)) {
            MessageDialog.Builder(mActivity)
                .setMessage(com.telrolio.social.R.string.social_map_open_gps)
                .setConfirm(com.telrolio.social.R.string.social_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, 1025)
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }
                })
                .show()
            return
        }


        // Both coarse and fine location must be granted before the puck is turned on here.
        // Otherwise a non-cancellable dialog asks for them.
        if (!XXPermissions.isGranted(
                mActivity, Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
        ) {
            MessageDialog.Builder(mActivity)
                .setMessage(com.telrolio.social.R.string.social_startup_need_location_permission)
                .setConfirm(com.telrolio.social.R.string.social_go_setting)
                .setCanceledOnTouchOutside(false)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        XXPermissions.with(mActivity)
                            .permission(
                                Permission.ACCESS_COARSE_LOCATION,
                                Permission.ACCESS_FINE_LOCATION,
                            )
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                                ) {
                                    // The puck is set up only when every requested permission is
                                    // granted; a partial grant, such as coarse only, leaves it as
                                    // it was.
                                    if (all) {
                                        mBinding.mapView.location.apply {
                                            enabled = true
                                            updateSettings {
                                                enabled = true
                                                pulsingEnabled = true
                                                pulsingMaxRadius = 20.0f
                                                pulsingColor = Color.parseColor("#1F00B5C2")
                                            }
                                            locationPuck = LocationPuck2D(
                                                topImage = AppCompatResources.getDrawable(
                                                    requireContext(),
                                                    R.drawable.social_ic_map_mylocation
                                                ),

                                                )

                                            // The remove-then-add pair re-registers the same
                                            // listener object when initLocation runs again, for
                                            // example after returning from location settings.
                                            removeOnIndicatorPositionChangedListener(
                                                onMyLocationChangedListener
                                            )
                                            addOnIndicatorPositionChangedListener(
                                                onMyLocationChangedListener
                                            )
                                        }
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                                ) {

                                    // After a permanent denial, the request dialog can no longer
                                    // be shown, so the user goes straight to the app's permission
                                    // settings. A one-time denial gets the explaining dialog from
                                    // unauthorized instead.
                                    if (never) {
                                        XXPermissions.startPermissionActivity(
                                            this@MapHomeFragment,
                                            Permission.ACCESS_COARSE_LOCATION,
                                            Permission.ACCESS_FINE_LOCATION,
                                        )
                                    } else {
                                        unauthorized()
                                    }
                                }

                            })
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }
                })
                .show()


        } else {
            // Permissions are already granted, so the puck is set up the same way as after a fresh
            // grant.
            mBinding.mapView.location.apply {
                enabled = true
                updateSettings {
                    enabled = true
                    pulsingEnabled = true
                    pulsingMaxRadius = 20.0f
                    pulsingColor = Color.parseColor("#1F00B5C2")
                }
                locationPuck = LocationPuck2D(
                    topImage = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.social_ic_map_mylocation
                    ),

                    )

                removeOnIndicatorPositionChangedListener(
                    onMyLocationChangedListener
                )
                addOnIndicatorPositionChangedListener(
                    onMyLocationChangedListener
                )
            }
        }

    }

    /**
     * 没有权限
     */
    private fun unauthorized() {
        // Sends the user to the app's permission screen; returning from it does not call
        // initLocation again here.
        MessageDialog.Builder(mActivity)
            .setMessage(com.telrolio.social.R.string.social_startup_need_location_permission)
            .setConfirm(com.telrolio.social.R.string.social_go_setting)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    XXPermissions.startPermissionActivity(
                        this@MapHomeFragment,
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.ACCESS_FINE_LOCATION,
                    )
                }

                override fun onCancel(dialog: BaseDialog) {

                }
            })
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After returning from location settings, location is set up again if the service is
        // now on. Without permission, initLocation asks for it.
        if (requestCode == 1025 && MapUtils.isLocServiceEnable(mActivity)) {
            initLocation()
        }
        // Request code 1 with RESULT_OK is read as MapActivity's reply. Only the center and zoom
        // of the returned CameraState are applied, and a missing extra leaves the camera
        // untouched.
        if (resultCode == RESULT_OK && requestCode == 1) {
            data?.let {
                val camera =
                    it.getSerializableExtra("camera_position") as CameraState?
                camera?.let {
                    mMapboxMap.setCamera(
                        CameraOptions.Builder()
                            .center(it.center)
                            .zoom(it.zoom)
                            .build()
                    )
                }

                LogUtils.dTag("wugetStyle", mMapboxMap.getStyle(), MapUtils.getMapType())
                mMapboxMap.getStyle()?.let {
                    LogUtils.dTag("wugetStyle", it.getStyleURI(), MapUtils.getMapType())
                    // If the map type chosen elsewhere no longer matches the loaded style URI, the
                    // whole style is rebuilt, and its location puck and icon images are set up
                    // again in the load callback.
                    if (it.getStyleURI() != MapUtils.getMapType()) {
                        initSymbolLayer()
                    }
                }

                // Points are re-read after any return with a result, so edits made in MapActivity
                // appear here.
                queryPoints()

            }
        }


    }


    /**
     * Any tap opens MapActivity. Returning true marks the click as handled, so listeners
     * registered after this one do not receive it.
     */
    override fun onMapClick(point: Point): Boolean {
        tryGotoMap(mMapboxMap)
        return true
    }

    /**
     * Starts as an empty string, which the collector's filter ignores. Being a StateFlow, it drops
     * a value equal to the current one, so the same state written twice is collected once.
     */
    private val stateFlow = MutableStateFlow("")


    companion object {
        // The layer finds its source through this id, and addpoints2Map2 looks the source up by
        // it.
        private const val POINT_SOURCE_ID = "point_source_id"
        private const val POINT_LAYER_ID = "point_layer_id"

        // These image ids are the values point2Feature writes into point_label, and
        // initSymbolLayer adds each bitmap to the style under them.
        private const val POINT_NORMAL_IMAGE_ID = "point_normal_image_id"
        private const val POINT_HISTORY_IMAGE_ID = "point_history_image_id"
        private const val POINT_FISHES_IMAGE_ID = "point_fishes_image_id"
        private const val POINT_BOAT_MARKER_IMAGE_ID = "point_boat_marker_image_id"

        @JvmStatic
        fun newInstance(): MapHomeFragment {
            return MapHomeFragment()
        }
    }
}
