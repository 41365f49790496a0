/*
 * Shows saved points on a Mapbox map in an edit mode, where taps select points and a button
 * deletes the selection. Once the map is ready, the fragment sets the camera and style, observes
 * the shared PointViewModel's point list and then asks it to load. Each list becomes GeoJSON
 * features held in spotFeatureList, which feeds one source drawn by two symbol layers: an icon
 * layer and a check-mark layer. Map taps flip a feature's is_point_check flag and push the list
 * again, and deletePoints turns the checked features back into PointEntity objects for the
 * database. The MapView's lifecycle is forwarded by hand from the fragment's callbacks.
 */
package com.telrolio.catchxblack.pro.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.pluginscalebar.ScaleBarOptions
import com.mapbox.pluginscalebar.ScaleBarPlugin
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxblack.databinding.ProFragmentPointEditBinding
import com.telrolio.database.TelrolioPointManage
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.app.BaseDroneApp
import com.telrolio.droneBase.base.BaseDroneFragment
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.fragment.PointEditEvent
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

class ProPointEditFragment : BaseDroneFragment<ProFragmentPointEditBinding>(),OnMapReadyCallback,MapboxMap.OnMapClickListener {

    /**
     * Source, layer and image IDs shared by the style setup, the features' point_label values and
     * the click query, so each name must match in all three places.
     */
    companion object{

        private const val POINT_SOURCE_ID = "point_source_id"
        private const val POINT_LAYER_ID = "point_layer_id"
        private const val POINT_HISTORY_IMAGE_ID = "point_history_image_id"
        private const val POINT_NORMAL_IMAGE_ID = "point_normal_image_id"
        private const val POINT_BOAT_MARKER_IMAGE_ID = "point_boat_marker_image_id"
        private const val POINT_FISHES_IMAGE_ID = "point_fishes_image_id"
        private const val POINT_EDIT_UNCHECK_IMAGE_ID = "point_edit_uncheck_image_id"
        private const val POINT_EDIT_CHECK_IMAGE_ID = "point_edit_check_image_id"
        private const val POINT_EDIT_LAYER_ID = "point_edit_layer_id"

        /**
         * Takes no arguments; the camera and points are supplied later through setCamera and the
         * shared view model.
         */
        @JvmStatic
        fun newInstance() : ProPointEditFragment{
            val pointEditFragment = ProPointEditFragment()
            return pointEditFragment
        }
    }

    /**
     * Becomes true once a deletion is confirmed and is sent to listeners in the PointEditEvent
     * posted on exit.
     */
    private var isDeletePoint = false

    private var mMapboxMap: MapboxMap? = null

    /**
     * Snapshot of the map layer setting; setCamera compares it with the current setting to decide
     * whether the style must be reloaded.
     */
    private var mMapType = DroneParamManager.mapLayer

    /**
     * Fallback camera values: setCamera overwrites them while the map is not yet ready, initMap
     * applies them, and the exit button uses them when the map has no camera.
     */
    private var mLongitude = 174.770356

    private var mLatitude = -36.835745

    private var mZoom = 14.0

    /**
     * Cache of custom tag bitmaps keyed as "custom_<tagId>", so they can be added again after
     * setStyle replaces the style and loses its images.
     */
    private val spotImgMap = mutableMapOf<String,Bitmap>()
    /**
     * Uses the platform move transition for a shared-element entry into this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the transition
        setSharedElementEnterTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.move))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The MapView must receive onCreate before getMapAsync. The remaining lifecycle calls are
        // forwarded in onStart, onResume, onPause, onStop, onLowMemory and onDestroy.
        mBinding.mapView.onCreate(savedInstanceState)
        mBinding.mapView.getMapAsync(this)
        Log.d(javaClass.name, "onCreateView: ")
        return view
    }

    /**
     * Sets up the button handlers; the map itself is prepared separately through getMapAsync.
     */
    override fun initCreate() {
        initView()
    }

    /**
     * Current features on the map. Click toggles change them in place, and both the GeoJSON source
     * and deletePoints read from this list.
     */
    private val spotFeatureList = mutableListOf<Feature>()

    /*与Activity共享的点位ViewModel*/
    private val mViewModel by activityViewModels<PointViewModel>()

    /**
     * The result does not come back from this call; it arrives through mPoints, which initLiveData
     * observes.
     */
    fun loadPoints(){
        mViewModel.loadPoints()
    }

    private fun initView(){
        // Deleting works only on features whose is_point_check flag is 1 in spotFeatureList.
        mBinding.tvEditPointDelete.clickWithTrigger {
            deletePoints()
        }

        // Cancelling reloads the points, and because every rebuilt feature starts with
        // is_point_check 0, this clears all selections.
        mBinding.tvEditPointCancel.clickWithTrigger {
            mViewModel.loadPoints()
        }

        // Reports the current camera target and zoom, falling back to the stored values when the
        // map or its camera is missing, so the caller can restore the same view.
        mBinding.tvExit.clickWithTrigger {
            EventBus.getDefault().post(
                PointEditEvent(false,
                    mMapboxMap?.cameraPosition?.target?.latitude ?: mLatitude,
                    mMapboxMap?.cameraPosition?.target?.longitude ?: mLongitude,
                    mMapboxMap?.cameraPosition?.zoom ?: mZoom,isDeletePoint))
            isDeletePoint = true
        }

    }

    /**
     * The order matters: the style and sources are created first, then the observer is attached,
     * and only then is a load requested, so the result has a source to land in.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        Log.d(javaClass.name, "onMapReady: ")
        mMapboxMap = mapboxMap
        initMap(mapboxMap)
        // 初始化点的显示和布局
        initLiveData()

        loadPoints()

    }

    /**
     * Starts from the stored camera values, which setCamera may have changed before the map was
     * ready.
     */
    private fun initMap(mapboxMap: MapboxMap){
        val mapView = mBinding.mapView


        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLatitude,mLongitude),mZoom))

        // Rotation and tilt are turned off, so the map stays north-up and flat while points are
        // being tapped.
        val uiSettings = mapboxMap.uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isLogoEnabled = false
        uiSettings.isAttributionEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false

        // Adds a metric scale bar drawn over the MapView.
        ScaleBarPlugin(mBinding.mapView, mapboxMap)
            .create(
                ScaleBarOptions(requireContext())
                    .setTextSize(28f)
                    .setBarHeight(8f)
                    .setBorderWidth(5f)
                    .setMetricUnit(true)
                    .setRefreshInterval(15)
                    .setMarginTop(com.telrolio.base.R.dimen.dp_32)
                    .setTextBarMargin(15f)
            )

        // Map clicks are handled in onMapClick, which toggles the selection of a point.
        mapboxMap.addOnMapClickListener(this)

        initSymbolLayer()
    }

    /*移动地图*/
    fun setCamera(latitude: Double, longitude: Double, zoom: Double){
        // Before onMapReady there is no map, so the values are stored and initMap applies them
        // later.
        if (mMapboxMap == null){
            mLatitude = latitude
            mLongitude = longitude
            mZoom = zoom
        }else{
            // If the map layer setting changed since the last style load, the style is rebuilt
            // with the new URL before the camera moves.
            if (mMapType != DroneParamManager.mapLayer){
                mMapType = DroneParamManager.mapLayer
                initSymbolLayer()
            }
            mMapboxMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude,longitude),zoom))
        }
    }


    /**
     * setStyle replaces the whole style, so every call adds the sources, layers and images again.
     * It relies on the cached custom images and the current spotFeatureList so that points already
     * loaded show at once.
     */
    private fun initSymbolLayer(){

        mMapboxMap?.let {

            // The map layer value picks the style URL; the values 0, 2 and any unknown value all
            // use the same style.
            val mapUrl = when(mMapType){
                1 -> "mapbox://styles/mapbox/streets-v11"
                0,2 -> "mapbox://styles/mapbox/satellite-streets-v11"
                3 -> "mapbox://styles/mapbox/satellite-v9"
                else -> "mapbox://styles/mapbox/satellite-streets-v11"
            }

            it.setStyle(mapUrl) { style ->

                //// 最底层的文字layer
                style.addSource(GeoJsonSource("text_source_id", Feature.fromGeometry(Point.fromLngLat(174.770356,-36.835745))))

                // Adding a text layer to display rich metadata from GeoJSON properties
                val textLayer = SymbolLayer("text_layer_id", "text_source_id")
                    .withProperties(
                        PropertyFactory.textField("1"),
                        PropertyFactory.textColor(Color.parseColor("#00000000"))
                    )

                style.addLayer(textLayer)

                // 图标元素
                style.addSource(GeoJsonSource(POINT_SOURCE_ID, FeatureCollection.fromFeatures(spotFeatureList)))

                // Each feature's icon is the image whose ID is stored in its point_label property,
                // set in addPoint2Map.
                val pointLayer = SymbolLayer(POINT_LAYER_ID, POINT_SOURCE_ID)
                    .withProperties(
                        PropertyFactory.iconImage(Expression.get("point_label")),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconSize(0.8f),
                        PropertyFactory.iconOffset(arrayOf(0f,-20f))
                    )

                style.addLayer(pointLayer)

                // Draws a check-mark icon over each point from the same source. is_point_check 1
                // shows the checked image, 0 shows the unchecked one, and any other value falls
                // back to unchecked.
                val pointEditLayer = SymbolLayer(POINT_EDIT_LAYER_ID, POINT_SOURCE_ID)
                    .withProperties(
                        PropertyFactory.iconImage(
                            Expression.match(Expression.get("is_point_check"),
                            Expression.literal(POINT_EDIT_UNCHECK_IMAGE_ID),
                                Expression.stop(1, POINT_EDIT_CHECK_IMAGE_ID),
                                Expression.stop(0, POINT_EDIT_UNCHECK_IMAGE_ID),
                            )
                        ),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconSize(0.8f),
                        PropertyFactory.iconOffset(arrayOf(10f,-30f))
                    )

                // The edit layer is placed above the icon layer, so check marks draw on top of
                // point icons.
                style.addLayerAbove(pointEditLayer,POINT_LAYER_ID)
                for (entry in spotImgMap){
                    style.addImage(entry.key,entry.value)
                }


                // Fills the new source with the features built so far, so a style reload does not
                // blank the points until the next load.
                style.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)?.setGeoJson(
                    FeatureCollection.fromFeatures(spotFeatureList))

                // The four type icons are loaded through Glide at 36 dp and added to the style
                // when ready. Features that name an image before it arrives render without an icon
                // until then.
                Glide.with(requireContext())
                    .asBitmap()
                    .load(com.telrolio.droneBase.R.drawable.catchx_ic_map_tag_normal)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap?>(){
                        override fun onResourceReady(resource: Bitmap,
                                                     transition: Transition<in Bitmap?>?
                        ) {
                            style.addImage(POINT_NORMAL_IMAGE_ID, resource)
                        }

                    })

                Glide.with(requireContext())
                    .asBitmap()
                    .load(com.telrolio.droneBase.R.drawable.catchx_history_point)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap?>(){
                        override fun onResourceReady(resource: Bitmap,
                                                     transition: Transition<in Bitmap?>?
                        ) {
                            style.addImage(POINT_HISTORY_IMAGE_ID, resource)
                        }

                    })

                Glide.with(requireContext())
                    .asBitmap()
                    .load(com.telrolio.droneBase.R.drawable.drone_base_ic_point_type_boat_marker)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap?>(){
                        override fun onResourceReady(resource: Bitmap,
                                                     transition: Transition<in Bitmap?>?
                        ) {
                            style.addImage(POINT_BOAT_MARKER_IMAGE_ID, resource)
                        }

                    })

                Glide.with(requireContext())
                    .asBitmap()
                    .load(com.telrolio.base.R.drawable.base_ic_point_tag_fish)
                    .override(ConvertUtils.dp2px(36f))
                    .into(object : SimpleTarget<Bitmap?>(){
                        override fun onResourceReady(resource: Bitmap,
                                                     transition: Transition<in Bitmap?>?
                        ) {
                            style.addImage(POINT_FISHES_IMAGE_ID, resource)
                        }

                    })
                // The two check-mark images are decoded at once from resources, so the edit layer
                // has its images as soon as the style is built.
                style.addImage(POINT_EDIT_CHECK_IMAGE_ID,BitmapFactory.decodeResource(this.resources,com.telrolio.droneBase.R.drawable.catchx_map_point_edit_check))
                style.addImage(POINT_EDIT_UNCHECK_IMAGE_ID,BitmapFactory.decodeResource(this.resources,com.telrolio.droneBase.R.drawable.catchx_map_point_edit_uncheck))

            }
        }
    }
    /*显示坐标*/
    private fun initLiveData(){
        // Each new list rebuilds every feature with is_point_check 0, so the selected count shown
        // is reset to 0.
        mViewModel.mPoints.observe(viewLifecycleOwner){
            mBinding.tvEditPointCheckNum
                .text = getString(com.telrolio.droneBase.R.string.drone_base_point_manage_xx_selected,"0")
            addPoint2Map(it)
        }

    }
    /**
     * Builds features off the main thread and collects them on it. Only onComplete pushes the full
     * list into the source, so the map updates once per load rather than once per point.
     */
    private fun addPoint2Map(points: List<PointEntity>){
        Log.d("catch_map", "addPoint2Map: ${points.size}")

        spotFeatureList.clear()
        Observable.fromIterable(points)
            .map {spot ->
                val feature = Feature.fromGeometry(
                    Point.fromLngLat(spot.longitude,spot.latitude),
                    null,spot.pointId)

                // With no tag, the icon follows the point type: 1 history, 2 fish, 3 boat marker,
                // and 4 or anything else the normal icon. With a tag, the key is "custom_" plus
                // the tag ID, for example tagId "7" gives "custom_7".
                if (spot.tagId.isEmpty()){
                    when(spot.type){
                        1 -> {
                            feature.addStringProperty("point_label", POINT_HISTORY_IMAGE_ID)
                        }
                        2 ->{
                            feature.addStringProperty("point_label", POINT_FISHES_IMAGE_ID)
                        }
                        3 ->{
                            feature.addStringProperty("point_label", POINT_BOAT_MARKER_IMAGE_ID)
                        }
                        4 ->{
                            feature.addStringProperty("point_label", POINT_NORMAL_IMAGE_ID)
                        }
                        else ->{
                            feature.addStringProperty("point_label", POINT_NORMAL_IMAGE_ID)
                        }
                    }

                }else{
                    // Custom keys are resolved to images in onNext, which loads each one on first
                    // use.
                    feature.addStringProperty("point_label", "custom_${spot.tagId}")
                }
                // The feature ID is the pointId, which onMapClick uses to match a tapped feature.
                // spot_json keeps the whole entity, so deletePoints can rebuild it without a
                // database lookup.
                feature.addNumberProperty("is_point_check",0)
                feature.addStringProperty("spot_id",spot.pointId)
                feature.addStringProperty("spot_json",GsonUtils.toJson(spot))
                feature
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(object : Observer<Feature> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(feature: Feature) {
                    val tagKey = feature.getStringProperty("point_label")
                    // 自定义点的tag 图标
                    if (tagKey.startsWith("custom_")){
                        // The bitmap is stored in spotImgMap only when Glide delivers it, and it
                        // is added to the live style as well as cached for later style reloads.
                        if (!spotImgMap.containsKey(tagKey)){
                            val tagId = tagKey.substringAfter("custom_")
                            Glide.with(requireContext())
                                .asBitmap()
                                .load(PointTagsUtils.getPointTagsResId(requireContext(),tagId))
                                .override(ConvertUtils.dp2px(36f))
                                .into(object : SimpleTarget<Bitmap?>(){
                                    override fun onResourceReady(resource: Bitmap,
                                                                 transition: Transition<in Bitmap?>?
                                    ) {
                                        mMapboxMap?.style?.addImage(tagKey, resource)
                                        spotImgMap.put(tagKey,resource)
                                    }

                                })
                        }
                    }
                    // Features are added in emission order; the list was cleared before the load
                    // started.
                    spotFeatureList.add(feature)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    // 填充标签
                    mMapboxMap?.style?.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)?.setGeoJson(
                        FeatureCollection.fromFeatures(spotFeatureList))

                }

            })
    }

    /**
     * Collects every feature with is_point_check 1, skips any with empty spot_json, and parses the
     * rest back into PointEntity. Nothing is touched until the user confirms the dialog.
     */
    fun deletePoints(){

        val deletePoints = mutableListOf<PointEntity>()
        spotFeatureList.forEach { feature ->
            val isCheck = feature.getNumberProperty("is_point_check").toInt()
            if (isCheck == 1){
                val spotJson = feature.getStringProperty("spot_json")
                if (spotJson.isEmpty()){
                    return@forEach
                }
                val pointEntity = GsonUtils.fromJson(spotJson,PointEntity::class.java)
                deletePoints.add(pointEntity)
            }
        }

        // With no checked points, a message is shown and no dialog opens.
        if (deletePoints.isEmpty()){
            // 显示未选中要删除的点
            ToastUtils.show(getString(com.telrolio.droneBase.R.string.drone_base_point_edit_no_select))
            return
        }

        //显示弹窗删除
        MessageDialog.Builder(requireContext())
            .setMessage(getString(com.telrolio.droneBase.R.string.drone_base_point_edit_check_delete))
            .setConfirm(com.telrolio.base.R.string.base_delete)
            .setConfirmColor(com.telrolio.base.R.color.base_color_error)

            .setListener(object : MessageDialog.OnListener{
                override fun onConfirm(dialog: BaseDialog) {
                    // Runs in a coroutine; the second lambda shows the failure message if any step
                    // throws.
                    launch({
                        isDeletePoint = true
                        // 状态不为1的点只标记为删除
                        val pointList =
                            deletePoints.filter { it.statusId != 1 }
                        // 本地数据库需要删除的点
                        val needDeletePoints = deletePoints.filter { it.statusId == 1 }
                        val pointManage = TelrolioPointManage.getInstance()
                        pointManage.deletePoints(BaseDroneApp.instance(),needDeletePoints.toMutableList())

                        pointList.forEach { pointInfo ->
                            pointInfo.statusId = 3
                        }

                        pointManage.updatePoints(BaseDroneApp.instance(),pointList.toMutableList())
                        // Waits briefly before reloading the points, then resets the selected
                        // count, since the reloaded features all start unchecked.
                        delay(300)
                        mViewModel.loadPoints()
                        ToastUtils.show(getString(com.telrolio.droneBase.R.string.drone_base_point_edit_delete_success))
                        mBinding.tvEditPointCheckNum
                            .text = getString(com.telrolio.droneBase.R.string.drone_base_point_manage_xx_selected,"0")
                    },{ _, _ ->
                        ToastUtils.show(getString(com.telrolio.droneBase.R.string.drone_base_point_edit_delete_failed))
                    })
                }

                override fun onCancel(dialog: BaseDialog) {

                }

            })
            .show()

    }

    /**
     * Returns null until onMapReady has run.
     */
    private fun getMapboxMap(): MapboxMap? {
        return mMapboxMap
    }


    /**
     * Looks for icons within 35 pixels of the tap on the icon layer only and takes the first
     * match. It always returns true, so the click counts as handled even when nothing was hit.
     */
    override fun onMapClick(point: LatLng): Boolean {
        val mapboxMap = mMapboxMap
        if (mapboxMap == null) return true
        val screenPoint = mapboxMap.projection.toScreenLocation(point)
        val offset = 35f
        val rectF = RectF(
            screenPoint.x - offset, screenPoint.y - offset,
            screenPoint.x + offset, screenPoint.y + offset
        )
        val features = mapboxMap.queryRenderedFeatures(
            rectF,
            POINT_LAYER_ID
        )

        if (features.isEmpty()) return true
        val feature = features.first()
        val spotJson = feature.getStringProperty("spot_json")
        // Features without spot_json cannot be turned back into a point, so the tap is ignored.
        if (spotJson.isEmpty()){
            return true
        }
        val fromJson = GsonUtils.fromJson(spotJson, PointEntity::class.java)
        val isCheck = feature.getNumberProperty("is_point_check").toInt()
        // 查询选中点的个数
        var checkNum = 0
        // The toggle is applied to the entries of spotFeatureList with the same non-empty ID,
        // since that list, not the queried feature, is what gets pushed back to the source. The
        // same pass counts checked entries: with one already checked, tapping an unchecked point
        // gives 2.
        spotFeatureList.forEach { pointFeature ->
            if (!pointFeature.id().isNullOrEmpty() && pointFeature.id() == feature.id()){
                pointFeature.addNumberProperty("is_point_check", if (isCheck == 0) 1 else 0)
            }
            val isPointCheck = pointFeature.getNumberProperty("is_point_check").toInt()
            if (isPointCheck == 1){
                checkNum++
            }

        }

        // Pushing the list again makes the edit layer redraw the check marks with the new flags.
        mMapboxMap?.style?.getSourceAs<GeoJsonSource>(POINT_SOURCE_ID)?.setGeoJson(
            FeatureCollection.fromFeatures(spotFeatureList))
        mBinding.tvEditPointCheckNum
            .text = getString(com.telrolio.droneBase.R.string.drone_base_point_manage_xx_selected,checkNum.toString())
        return true
    }


    /**
     * Forwards the fragment's start to the MapView, as the map needs each lifecycle event in
     * order.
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

    /**
     * Lets the MapView release memory when the system is low on memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mBinding.mapView.onLowMemory()
    }

    /**
     * Forwards destruction to the MapView, the last of the lifecycle calls named in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.mapView.onDestroy()
    }
}
