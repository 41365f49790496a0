/*
 * Shows the user's saved points on a Mapbox map, opens a side panel with details when a point is
 * tapped, and keeps the points in step with a background upload worker. onCreate sets up the map
 * and its style first, then the location puck, the click handlers and the observers. Each list
 * from the ViewModel's mPoints becomes GeoJSON features that replace the point source, and
 * spotFeatureList keeps that list so a newly loaded style can be refilled in initSymbolLayerDone.
 * A map tap queries both point layers, and the tapped feature's spot_json property drives the
 * camera move, the highlight in the select source and the MapSpotMakerFragment. Side panels go
 * through addLeftFragment and removeLeftFragment, which keep mFragmentStack matched to the
 * fragment manager, while syncData queues one UploadWorker and onSyncInfo reloads the points and
 * reports the outcome.
 */
package com.telrolio.social.ui.map

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.app.SocialApp
import com.telrolio.social.app.isUserLogin
import com.telrolio.social.app.isUserUnLogin
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityMapBinding
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.utils.SpUtil
import java.util.Stack
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Receives map taps itself through OnMapClickListener; setUpMap registers it with the gestures
 * plugin before the style is loaded.
 */
class MapActivity : BaseActivity<SocialActivityMapBinding, PointViewModel>(),
    OnMapClickListener, OnMapLongClickListener {
    /**
     * These ids link the style built in initSymbolLayer, the getSourceAs and getLayer lookups, the
     * images added in initSymbolLayerDone and the layer filter in onMapClick, so renaming one
     * means changing every use of it.
     */
    companion object {
        private const val POINT_BOAT_MARKER_IMAGE_ID = "point_boat_marker_image_id"
        private const val POINT_FISHES_IMAGE_ID = "point_fishes_image_id"
        private const val POINT_HISTORY_IMAGE_ID = "point_history_image_id"
        private const val POINT_LAYER_ID = "point_layer_id"
        private const val POINT_NORMAL_IMAGE_ID = "point_normal_image_id"
        private const val POINT_SELECT_LAYER_ID = "point_select_layer_id"
        private const val POINT_SELECT_SOURCE_ID = "point_select_source_id"
        private const val POINT_SOURCE_ID = "point_source_id"

        @JvmStatic
        fun start(activity: Fragment, cameraState: CameraState) {
            // Uses request code 1 on the calling Fragment, so the result comes back to that
            // fragment; onCreate reads MAP_OPTIONS back, and the move listener in setUpMap returns
            // the camera under camera_position.
            activity.startActivityForResult(
                Intent(activity.requireContext(), MapActivity::class.java)
                    .putExtra("MAP_OPTIONS", cameraState),
                1
            )
        }
    }

    /**
     * Id of the last upload request queued by syncData; the next call cancels it before queuing a
     * new one.
     */
    var lastWorkId: UUID? = null
    /**
     * Assigned in setUpMap, which onCreate calls before initView and initLiveData, so every
     * handler registered later can read it.
     */
    lateinit var mMapboxMap: MapboxMap

    /**
     * Camera passed in through start; when the extra is missing this stays null and setUpMap falls
     * back to the default centre at zoom 9.
     */
    private var mCameraState: CameraState? = null
    /**
     * Set to true by initLocation so that the next puck position recentres the map at zoom 16
     * once; the listener sets it back to false right away.
     */
    var isFirstLocation = false
    /**
     * True only after the sync button is tapped; onSyncInfo shows a toast for that sync's outcome
     * and clears the flag, so automatic syncs from startup, login or deletion run without a toast.
     */
    private var needToastSyncState = false
    private var cityname = ""
    private var citycode = "010"
    private var nowCity = ""
    private var nowCityCode = ""

    /**
     * Registered in initLocationStyle; it is called on every puck position change but acts only
     * while isFirstLocation is set.
     */
    private val onMyLocationChangedListener = OnIndicatorPositionChangedListener { point ->
        if (isFirstLocation) {
            mBinding.mapView.getMapboxMap().setCamera(
                CameraOptions.Builder()
                    .center(point)
                    .zoom(16.0)
                    .build()
            )
            isFirstLocation = false
        }
    }
    /**
     * Cleared and refilled on each mPoints update, so it holds the latest query result instead of
     * growing over time.
     */
    val spotFeatureList: MutableList<Feature> =
        ArrayList()

    /**
     * One lazily built source object is added to every style that initSymbolLayer loads; it starts
     * empty and gets its features from addpoints2Map2 or initSymbolLayerDone.
     */
    private val mPointSource: GeoJsonSource by lazy {
        geoJsonSource(POINT_SOURCE_ID) {
        }
    }
    private val mPointLayer: SymbolLayer by lazy {
        createPointLayer()
    }
    private val mPointSelectLayer: SymbolLayer by lazy {
        createPointSelectLayer()
    }
    /**
     * Fragments in the side container, with the visible one on top; addLeftFragment and
     * removeLeftFragment change it together with their transactions, and onMapClickResult and
     * showPointDetail read it.
     */
    private val mFragmentStack: Stack<Fragment> by lazy {
        Stack<Fragment>()
    }
    /**
     * The same settings panel instance is reused, so the map type button can toggle it by checking
     * whether the stack contains it.
     */
    private val mMapSetting: MapSettingFragment by lazy {
        MapSettingFragment()
    }
    /**
     * The point that is highlighted now; initSymbolLayerDone writes it back into the new select
     * source after a style reload.
     */
    var mSelectFeature: Feature? = null


    /**
     * Both start empty and the collectors in initLiveData filter out the empty value; onSyncInfo
     * emits the work id on success, and because a StateFlow drops a value equal to its current
     * one, the same id is delivered only once.
     */
    private val syncSuccessFlow = MutableStateFlow("")
    private val syncFailedFlow = MutableStateFlow("")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Logs each saved-state key under the onCreate tag.
        savedInstanceState?.keySet()?.forEach {
            LogUtils.dTag("onCreate", it)
        }
        // Drop saved fragment state so fragments are not restored with the activity
        savedInstanceState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            ?.remove("android:support:fragments")
        // The removal has to happen before this call, because super.onCreate is where saved
        // fragments are restored; a new instance starts with an empty mFragmentStack and would
        // have no record of restored fragments.
        super.onCreate(savedInstanceState)
        // The cast yields null when MAP_OPTIONS is absent, which selects the default camera in
        // setUpMap.
        mCameraState = intent.getSerializableExtra("MAP_OPTIONS") as CameraState?
        setUpMap(mBinding.mapView)
        showMyLocation()
        initView()
        initLiveData()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Reads the social_is_entered_map flag: once it is set only the press animation is loaded,
     * otherwise the coach animation is shown and played with clicks blocked while it runs.
     */
    private fun initFirstRun() {
        val isEntered = SpUtil.getBoolean("social_is_entered_map")
        if (isEntered) {
            mBinding.lottieView.setAnimation("lottie_select_point_press.json")
        } else {
            mBinding.lottieView.visibility = View.VISIBLE
            mBinding.lottieView.setAnimation("lottie_select_point_press_coach.json")
            // Start and cancel block clicks through enableClick(false), and only the end of the
            // animation allows them again.
            mBinding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    enableClick(false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    enableClick(true)
                    mBinding.lottieView.clickWithTrigger {

                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    enableClick(false)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            mBinding.lottieView.playAnimation()
        }

    }

    /**
     * Starts two sampled flow collectors, pushes every point list from the ViewModel to the map,
     * and schedules the first local query and the first sync.
     */
    private fun initLiveData() {

        lifecycleScope.launch {
            launch {
                // sample(500) passes on at most the latest value in each 500 ms window, so quick
                // repeated successes collapse into one.
                syncSuccessFlow.sample(500).filter { it.isNotEmpty() }.collect {

                }
            }
            launch {
                syncFailedFlow.sample(500).filter { it.isNotEmpty() }.collect {

                }
            }
        }
        // Bound to the activity lifecycle, so lists arrive only while it is started, and each one
        // replaces the map data.
        mViewModel.mPoints.observe(
            this
        ) {
            addpoints2Map2(it)
        }

        // The first local query runs 800 ms after this point and the sync about 3 s after that, so
        // points read from local storage show before the upload starts; syncData queries again
        // either when its work ends or right away when offline.
        launch({
            delay(800)
            mViewModel.queryMapPoints()
            delay(3000)
            syncData()
        })


    }

    /**
     * Uploads only with a network connection and a logged-in user; otherwise it just reloads the
     * local points so the map is still refreshed.
     */
    internal fun syncData() {
        if (
            NetworkUtils.isConnected() &&
            isUserLogin()
        ) {
            // The looping sync animation acts as a busy indicator; onSyncInfo stops it and shows
            // an error icon when the work fails.
            mBinding.lottieSync.setAnimation("lottie_sync.json")
            mBinding.lottieSync.loop(true)
            mBinding.lottieSync.playAnimation()
            // Cancelling by tag and by the last id, plus the REPLACE policy, keeps at most one
            // upload under the syncData name.
            WorkManager.getInstance(SocialApp.instance()).cancelAllWorkByTag("syncData")
            lastWorkId?.let {
                WorkManager.getInstance(SocialApp.instance()).cancelWorkById(it)
            }
            val request = OneTimeWorkRequest.Builder(UploadWorker::class.java).addTag("syncData").build()
            lastWorkId = request.id
            WorkManager.getInstance(SocialApp.instance()).enqueueUniqueWork(
                "syncData", ExistingWorkPolicy.REPLACE,
                request,
            )

            // Each call adds an observer for its own request id, tied to this activity's
            // lifecycle, and every state change goes to onSyncInfo.
            WorkManager.getInstance(SocialApp.instance()).getWorkInfoByIdLiveData(request.id)
                .observe(
                    this
                ) {
                    onSyncInfo(it)
                }
        } else {
            mViewModel.queryMapPoints()
        }
    }

    /**
     * Compares the state by its enum name; only SUCCEEDED and FAILED are handled, so queued,
     * running, blocked and cancelled states change nothing.
     */
    private fun onSyncInfo(info: WorkInfo?) {
        if (info == null) {
            return
        }
        when (info.state.toString()) {
            "SUCCEEDED" -> {
                Log.d("wu","stateFlow:send ${info.id}")
                // emit runs in a coroutine because it is a suspend function and this callback is
                // not.
                lifecycleScope.launch {
                    syncSuccessFlow.emit(info.id.toString())
                }
                // Reloads the points after the upload so the map shows the stored data.
                mViewModel.queryMapPoints()


                if (needToastSyncState) {
                    toast(getString(R.string.social_map_sync_success))
                }
                needToastSyncState = false
            }
            "FAILED" -> {
                mBinding.lottieSync.cancelAnimation()
                mBinding.lottieSync.setImageResource(R.drawable.social_ic_map_sync_error)
                mViewModel.queryMapPoints()
                // A missing output_code reads as 0 and takes the else branch below.
                val errorCode = info.outputData.getInt("output_code", 0)
                Log.d("wu", "syncData: FAILED $errorCode")

                // Codes 401 and 100004 go to accountUnauthorized; any other code, including 0,
                // shows the worker's output_data text, or the generic failure string when that
                // text is missing or empty.
                when (errorCode) {
                    401, 100004 -> {
                        LogUtils.dTag("accountUnauthorized", this)
                        accountUnauthorized()
                    }
                    else -> {
                        if (needToastSyncState) {
                            toast((info.outputData.getString("output_data") ?: "").ifEmpty { getString(R.string.social_map_sync_failed) })
                        }
                        needToastSyncState = false
                    }
                }
            }
        }
    }

    /**
     * Turns the entities into features off the main thread, stores them, and replaces the point
     * source's collection; while a style is loading getStyle() returns null, so only
     * spotFeatureList changes and initSymbolLayerDone applies it later.
     */
    private fun addpoints2Map2(points: List<PointEntity>) {
        Log.d("adddd", "addpoints2Map2: ${points.size}")
        launch({
            val features = point2Feature(points)
            // Kept for initSymbolLayerDone, which puts them on the next style.
            spotFeatureList.clear()
            spotFeatureList.addAll(features)
            mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)
                ?.featureCollection(FeatureCollection.fromFeatures(features))
        }, { _, _ -> })

    }


    /**
     * makeFeatures runs on Dispatchers.IO, so converting a long list does not block the caller's
     * thread.
     */
    private suspend fun point2Feature(points: List<PointEntity>):
            List<Feature> {
        return withContext(Dispatchers.IO) {
            points.makeFeatures()
        }
    }


    private fun initView() {
        // A logged-out user is sent to login; otherwise the flag is set before syncData so that
        // this sync's outcome is toasted.
        mBinding.lottieSync.clickWithTrigger {
            if (isUserUnLogin()) {
                goLogin()
                return@clickWithTrigger
            }
            needToastSyncState = true
            if (NetworkUtils.isConnected()) {
                syncData()
            } else {
                toast(getString(R.string.social_net_not_connected_again_later))
            }
        }
        // Toggles the settings panel; the select layer is hidden before the panel opens, and
        // because addLeftFragment is called with removeOtherFragment set, any detail panel is
        // removed.
        mBinding.ivMapType.clickWithTrigger {
            if (mFragmentStack.contains(mMapSetting)) {
                this.removeLeftFragment(mMapSetting)
            } else {
                // A new MapSettingListener is attached each time the panel opens.
                mMapSetting.setSettingListener(MapSettingListener(this))
                mMapboxMap.getStyle()?.let { style ->
                    style.getLayer(POINT_SELECT_LAYER_ID)
                        ?.visibility(Visibility.NONE)
                }
                this.addLeftFragment(mMapSetting, true)
            }
        }
        mBinding.tvMyLocation.clickWithTrigger {
            initLocation()
        }
        mBinding.ivFinish.clickWithTrigger {
            finish()
        }
        // With location services off this opens the system settings with request 1025, which
        // onActivityResult handles; with them on it opens the app's permission page for both
        // location permissions.
        mBinding.tvOpenPermission.clickWithTrigger {
            if (!MapUtils.isLocServiceEnable(this)) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 1025)
            } else {
                XXPermissions.startPermissionActivity(
                    this,
                    Permission.ACCESS_COARSE_LOCATION,
                    Permission.ACCESS_FINE_LOCATION
                )
            }
        }
        mBinding.tvLocationCity.clickWithTrigger {
        }
        mBinding.llMapSearch.clickWithTrigger {
        }
    }


    /**
     * An empty stack first widens the container, and a fragment already on top is ignored. With
     * removeOtherFragment set, every stacked fragment is removed and the stack is cleared; without
     * it they are hidden and capped at STARTED, so only the new top fragment is resumed.
     */
    private fun addLeftFragment(fragment: Fragment, removeOtherFragment: Boolean = true) {
        if (mFragmentStack.empty()) {
            showFragmentContainer()
        } else if (mFragmentStack.peek() == fragment) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        for (f in mFragmentStack) {
            if (removeOtherFragment) transaction.remove(f)
            else {
                transaction.hide(f)
                transaction.setMaxLifecycle(f, Lifecycle.State.STARTED)
            }
        }
        if (removeOtherFragment) {
            mFragmentStack.removeAllElements()
        }
        // Example: editPoint adds AddMakerPointFragment with removeOtherFragment false, so
        // MapSpotMakerFragment stays hidden under it, and removing the edit panel later shows it
        // again.
        transaction.add(R.id.fl_container_fragment, fragment)
        transaction.setMaxLifecycle(
            fragment, Lifecycle.State.RESUMED
        )
        mFragmentStack.add(fragment)
        transaction.commit()
    }

    /**
     * Pops the given fragment, then shows and resumes the new top; when nothing is left the
     * container collapses. A fragment missing from the stack still gets a remove in the
     * transaction.
     */
    internal fun removeLeftFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        mFragmentStack.remove(fragment)
        transaction.remove(fragment)
        if (!mFragmentStack.empty()) {
            transaction.show(
                mFragmentStack.peek()
            )
            transaction.setMaxLifecycle(mFragmentStack.peek(), Lifecycle.State.RESUMED)
        } else {
            hideFragmentContainer()
        }
        transaction.commit()
    }

    /**
     * Hides the search title and switches the container to panel size, using the dp_300 dimension
     * for its width.
     */
    private fun showFragmentContainer() {
        mBinding.llMapSearchTitle.visibility = View.GONE
        val layoutParams = mBinding.clContainer.layoutParams
        layoutParams.height = 0
        layoutParams.width = resources.getDimension(com.telrolio.base.R.dimen.dp_300).toInt()
        mBinding.clContainer.layoutParams = layoutParams
    }

    /**
     * Restores the search title and shrinks the container back to dp_36 wide with wrap-content
     * height.
     */
    private fun hideFragmentContainer() {
        mBinding.llMapSearchTitle.visibility = View.VISIBLE
        val layoutParams = mBinding.clContainer.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = resources.getDimension(com.telrolio.base.R.dimen.dp_36).toInt()
        mBinding.clContainer.layoutParams = layoutParams
    }

    /**
     * Hides the logo, compass and attribution, locks rotation and pitch, and places the camera
     * before initSymbolLayer loads the style.
     */
    private fun setUpMap(mapView: MapView) {
        mMapboxMap = mapView.getMapboxMap()
        mapView.logo.enabled = false
        mapView.compass.enabled = false
        mapView.attribution.enabled = false
        mapView.gestures.rotateEnabled = false
        mapView.gestures.pitchEnabled = false
        mapView.gestures.addOnMapClickListener(this)
        mapView.gestures.addOnMoveListener(object : OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {
            }

            override fun onMove(detector: MoveGestureDetector): Boolean {
                return false
            }

            // At the end of each drag the activity result is updated with the current camera, so
            // the caller gets the last position whenever the activity finishes.
            override fun onMoveEnd(detector: MoveGestureDetector) {
                setResult(Activity.RESULT_OK, Intent().putExtra("camera_position",
                    mMapboxMap.cameraState))
            }
        })
        mapView.scalebar.position = 80
        mapView.scalebar.enabled = true
        // With no camera passed in, the map opens on MapUtils' default coordinate at zoom 9;
        // otherwise it reuses the passed centre and zoom.
        if (mCameraState == null) {
            mapView.getMapboxMap().setCamera(
                CameraOptions.Builder()
                    .center(Point.fromLngLat(MapUtils.DEFAULT_LNG, MapUtils.DEFAULT_LAT))
                    .zoom(9.0)
                    .build()
            )
        } else {
            mapView.getMapboxMap().setCamera(
                CameraOptions.Builder()
                    .center(mCameraState!!.center)
                    .zoom(mCameraState!!.zoom)
                    .build()
            )
        }
        initSymbolLayer()
    }


    /**
     * Loads the style chosen by MapUtils.getMapType() with the shared point source and layer, a
     * new empty select source, and the select layer placed through layerAtPosition relative to
     * POINT_LAYER_ID. The data is restored in initSymbolLayerDone because a new style starts
     * without it.
     */
    internal fun initSymbolLayer() {
        mMapboxMap.loadStyle(
            style(MapUtils.getMapType()) {
                +mPointSource
                +mPointLayer
                +geoJsonSource(POINT_SELECT_SOURCE_ID) {

                }
                +layerAtPosition(mPointSelectLayer, POINT_LAYER_ID)
            }, ::initSymbolLayerDone
        )
    }

    /**
     * Refills both sources from the stored lists, turns the location puck back on, and loads the
     * marker icons through Glide. Each bitmap is added to the style when it is ready, so symbols
     * using these image ids show their icons only after loading ends.
     */
    private fun initSymbolLayerDone(style: Style) {
        val tmp =
            style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)

        // getSourceAs can return null if the source is missing, in which case the stored features
        // are not applied.
        tmp?.featureCollection(FeatureCollection.fromFeatures(spotFeatureList))
        if (mSelectFeature != null) {
            style.getSourceAs<GeoJsonSource>(POINT_SELECT_SOURCE_ID)?.feature(mSelectFeature!!)
        }

        initLocationStyle()
        Glide.with(this).asBitmap().load(R.drawable.soical_ic_map_tag_normal)
                .override(ConvertUtils.dp2px(36F))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    style.addImage(POINT_NORMAL_IMAGE_ID, resource)
                }
            })
        Glide.with(this).asBitmap().load(R.drawable.social_history_point)
                .override(ConvertUtils.dp2px(36F))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    style.addImage(POINT_HISTORY_IMAGE_ID, resource)
                }
            })
        // The boat marker is sized to 38 dp while the other icons use 36 dp.
        Glide.with(this).asBitmap().load(R.drawable.social_ic_map_tag_boat_marker)
                .override(ConvertUtils.dp2px(38F))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    style.addImage(POINT_BOAT_MARKER_IMAGE_ID, resource)
                }
            })
        Glide.with(this).asBitmap().load(com.telrolio.base.R.drawable.base_ic_point_tag_fish)
                .override(ConvertUtils.dp2px(36F))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    style.addImage(POINT_FISHES_IMAGE_ID, resource)
                }
            })
        // Each point tag gets an image named custom_ plus its tagId, so tagId 5 becomes custom_5,
        // which the point layer can then reference.
        PointTagsUtils.getPointTag().forEach { pointTag ->
            Glide.with(this).asBitmap()
                .load(PointTagsUtils.getPointTagsResId(this, pointTag.tagId))
                    .override(ConvertUtils.dp2px(36F))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        style.addImage("custom" + "_" + pointTag.tagId, resource)
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1025 comes back from the system location settings. With the service on, initLocation hides
        // the permission banner when both permissions are granted and asks for them otherwise.
        if (requestCode == 1025) {
            if (MapUtils.isLocServiceEnable(this)) {
                initLocation()
            }
        }
    }

    /**
     * Runs at startup. With services off it offers the location settings (request 1025); with both
     * permissions granted it hides the banner and turns on the puck without recentring, since
     * isFirstLocation stays false; otherwise a dialog that cannot be dismissed by tapping outside
     * asks for the permissions.
     */
    private fun showMyLocation() {
        if (!MapUtils.isLocServiceEnable(this)) {
            MessageDialog.Builder(this@MapActivity)
                .setMessage(R.string.social_map_open_gps)
                .setConfirm(R.string.social_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, 1025)
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                })
                .show()
            return
        }
        if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            hideDeniedPermission()
            mBinding.llNoPermission.visibility = View.GONE
            initLocationStyle()
        } else {
            MessageDialog.Builder(this)
                // 标题可以不用填写
                .setMessage(R.string.social_startup_need_location_permission)
                // 确定按钮文本
                .setConfirm(R.string.social_go_setting)
                .setCanceledOnTouchOutside(false)
                .setListener(object : MessageDialog.OnListener {

                    override fun onConfirm(dialog: BaseDialog?) {
                        XXPermissions.with(this@MapActivity)
                            .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean
                                ) {
                                    // A partial grant leaves allGranted false and changes nothing
                                    // here; any denied permission reaches onDenied, which shows
                                    // the banner.
                                    if (allGranted) {
                                        hideDeniedPermission()
                                        initLocationStyle()
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    doNotAskAgain: Boolean
                                ) {
                                    showDeniedPermission()
                                }
                            })
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                }).show()
        }
    }

    internal fun showDeniedPermission() {
        mBinding.llNoPermission.visibility = View.VISIBLE
    }

    internal fun hideDeniedPermission() {
        mBinding.llNoPermission.visibility = View.GONE
    }


    /**
     * Follows the same checks as showMyLocation, but sets isFirstLocation before turning on the
     * puck, so the first reported position recentres the map at zoom 16.
     */
    private fun initLocation() {
        if (!MapUtils.isLocServiceEnable(this)) {
            MessageDialog.Builder(this@MapActivity)
                .setMessage(R.string.social_map_open_gps)
                .setConfirm(R.string.social_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

                        startActivityForResult(intent, 1025)
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                })
                .show()

            return

        }

        if (XXPermissions.isGranted(this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            hideDeniedPermission()
            isFirstLocation = true
            initLocationStyle()
        } else {
            MessageDialog.Builder(this)
                // 标题可以不用填写
                .setMessage(R.string.social_startup_need_location_permission)
                // 确定按钮文本
                .setConfirm(R.string.social_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        XXPermissions.with(this@MapActivity)
                            .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean
                                ) {
                                    if (allGranted) {
                                        hideDeniedPermission()
                                        isFirstLocation = true
                                        initLocationStyle()
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    doNotAskAgain: Boolean
                                ) {
                                    showDeniedPermission()

                                }
                            })
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                }).show()
        }
    }

    /**
     * Called at startup, from the location button and after every style load; removing the
     * listener before adding it keeps one registration no matter how often this runs.
     */
    internal fun initLocationStyle() {
        val locationComponent = mBinding.mapView.location
        locationComponent.enabled = true
        locationComponent.updateSettings {

        }
        locationComponent.setLocationPuck(
            LocationPuck2D(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.social_ic_map_mylocation
                )
            )
        )
        locationComponent.removeOnIndicatorPositionChangedListener(
            onMyLocationChangedListener
        )
        locationComponent.addOnIndicatorPositionChangedListener(
            onMyLocationChangedListener
        )
    }

    /**
     * Starts a sync as soon as a login is reported; a logout only runs the base behaviour.
     */
    override fun userLogged(isLogin: Boolean) {
        super.userLogged(isLogin)
        if (isLogin) {
            syncData()
        }
    }


    /**
     * viewEnable is made clickable when enable is false and not clickable when it is true.
     */
    private fun enableClick(enable: Boolean) {
        mBinding.viewEnable.clickWithTrigger {

        }
        mBinding.viewEnable.isClickable = !enable
    }


    /**
     * Queries a 70 by 70 pixel box around the tap in both point layers; for example, a tap at
     * pixel (200, 400) checks (165, 365) to (235, 435). Returning true consumes the click.
     */
    override fun onMapClick(point: Point): Boolean {
        val pixel = mMapboxMap.pixelForCoordinate(point)
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(pixel.x - 35, pixel.y - 35),
                    ScreenCoordinate(pixel.x + 35, pixel.y + 35)
                )
            ),
            RenderedQueryOptions(mutableListOf(POINT_LAYER_ID, POINT_SELECT_LAYER_ID), null)
        ) {
            onMapClickResult(it)
        }
        return true
    }

    /**
     * Only the first feature returned is used. A hit in the point source with a non-empty
     * spot_json opens its details, and a hit in the select source does nothing.
     */
    private fun onMapClickResult(expected: Expected<String, List<QueriedFeature>>) {
        expected.value!!.also { list ->
            if (list.isEmpty()) {
                return
            }
            LogUtils.dTag("json", GsonUtils.toJson(expected.value))
            val data = expected.value!![0]
            val feature = data.feature
            when (data.source) {
                POINT_SOURCE_ID -> {
                    val spotJson = feature.getStringProperty("spot_json")
                    if (spotJson.isEmpty()) {
                        return
                    }
                    // If an add or edit point panel is anywhere in the stack, the user has to
                    // confirm leaving it before the details replace it.
                    var hasAdd = false
                    for (f in mFragmentStack) {
                        if (f is AddMakerPointFragment) {
                            hasAdd = true
                            break
                        }
                    }
                    if (hasAdd) {
                        MessageDialog.Builder(this)
                            .setTitle(getString(R.string.social_leave_confirm))
                            .setMessage(getString(R.string.social_leave_content_not_save))
                            .setConfirm(getString(R.string.social_leave))
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog?) {
                                    showPointDetail(feature)
                                }

                                override fun onCancel(dialog: BaseDialog?) {
                                }
                            })
                            .show()
                        return
                    }
                    showPointDetail(feature)
                }
                else -> {

                }
            }
        }
        return

    }

    /**
     * Parses the point from spot_json, then moves the camera and highlights the point in a
     * coroutine while the panel logic below runs right away.
     */
    internal fun showPointDetail(clickfeature: Feature) {
        val spotJson = clickfeature.getStringProperty("spot_json")
        if (spotJson.isEmpty()) {
            return
        }
        val pointEntity = GsonUtils.fromJson(spotJson, PointEntity::class.java)

        lifecycleScope.launch {
            // Below zoom 16 the map first zooms in on the point and waits 300 ms before measuring
            // pixels for the shift.
            if (mMapboxMap.cameraState.zoom < 16) {
                mMapboxMap.setCamera(
                    CameraOptions.Builder()
                        .center(Point.fromLngLat(pointEntity.longitude, pointEntity.latitude))
                        .zoom(16.0)
                        .build()
                )
                delay(300)
            }
            // Shift the camera so the point is not covered by the side panel
            val pointCenter = Point.fromLngLat(pointEntity.longitude, pointEntity.latitude)
            // Example: on a 1080 px wide screen with the point at x 540, the new centre is the
            // coordinate at x 360, so after the move the point sits at x 720, two thirds of the
            // way across.
            val pixelForCenter = mMapboxMap.pixelForCoordinate(pointCenter)
            val pixelScreenCoordinate = ScreenCoordinate(
                pixelForCenter.x - (ScreenUtils.getScreenWidth() / 6),
                pixelForCenter.y
            )
            mMapboxMap.setCamera(
                CameraOptions.Builder()
                    .center(mMapboxMap.coordinateForPixel(pixelScreenCoordinate))
                    .build()
            )
            // The highlight feature uses pointId as its id and copies the three properties that
            // the layers and a later tap read.
            val feature = Feature.fromGeometry(
                Point.fromLngLat(
                    pointEntity.longitude,
                    pointEntity.latitude
                ),
                null,
                pointEntity.pointId
            )
            feature.addStringProperty("spot_id", clickfeature.getStringProperty("spot_id"))
            feature.addStringProperty("spot_json", clickfeature.getStringProperty("spot_json"))
            feature.addStringProperty("point_label", clickfeature.getStringProperty("point_label"))

            mPointSelectLayer.visibility(Visibility.VISIBLE)
            mMapboxMap.getStyle()?.getSourceAs<GeoJsonSource>(POINT_SELECT_SOURCE_ID)
                ?.feature(feature)
            mSelectFeature = feature
        }
        // Types 1 to 4 open the detail panel; any other type is only highlighted.
        when (pointEntity.type) {
            1, 2, 3, 4 -> {
                // If a detail panel is already on top it is reused and given the new point instead
                // of stacking a second one.
                if (mFragmentStack.isEmpty() || mFragmentStack.peek() !is MapSpotMakerFragment) {
                    val markerFragment =
                        MapSpotMakerFragment.newInstance(pointEntity)
                    markerFragment.setSpotListener(object :
                        MapSpotMakerFragment.OnSpotListener {
                        // Back hides the highlight layer and closes the panel.
                        override fun back() {
                            mMapboxMap.getStyle()?.let {
                                it.getLayer(POINT_SELECT_LAYER_ID)
                                    ?.visibility(Visibility.NONE)
                            }
                            removeLeftFragment(markerFragment)
                        }

                        // After a delete the panel closes and syncData runs, which reloads the
                        // points whether or not it uploads.
                        override fun deletePoint(pointEntity: PointEntity) {
                            removeLeftFragment(markerFragment)
                            mMapboxMap.getStyle()?.let {
                                it.getLayer(POINT_SELECT_LAYER_ID)
                                    ?.visibility(Visibility.NONE)
                            }
                            syncData()
                        }

                        // Runs EditPointAction in a coroutine and opens the edit panel over the
                        // detail panel with removeOtherFragment false, so the detail panel stays
                        // hidden underneath.
                        override fun editPoint(pointEntity: PointEntity) {

                            lifecycleScope.launch {
                                EditPointAction(this@MapActivity, pointEntity).run()
                            }
                            val addMakerPointFragment = AddMakerPointFragment.editMaker(pointEntity)
                            addMakerPointFragment.setOnListener(
                                EditPointListener(this@MapActivity, addMakerPointFragment, pointEntity, markerFragment)
                            )
                            addLeftFragment(addMakerPointFragment, false)
                        }
                    })
                    // The default removeOtherFragment clears any other panels, such as the
                    // settings panel, before the details are shown.
                    addLeftFragment(markerFragment)
                } else {
                    val markerFragment: MapSpotMakerFragment =
                        mFragmentStack.peek() as MapSpotMakerFragment
                    markerFragment.setPointEntity(pointEntity)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Consumes long presses without acting on them.
     */
    override fun onMapLongClick(point: Point): Boolean {
        return true
    }

}
