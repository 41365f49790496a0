/*
 * Runs a free-route casting mission on a Mapbox map. Each cast point the user adds, by long-press
 * or by tapping a saved spot, is checked against the home position and the safety circle. It is
 * then stored in mCastPoints with a matching feature in mMapPointsList and drawn as symbols, a
 * route line and a return line. createMission turns the last unexecuted point into three mission
 * items, and startMission switches the drone's mode before marking the points executed and saving
 * the new spot. mMissionState decides which controls sharedViewModel enables. initMapView must run
 * first, because every redraw looks up its sources by id and does nothing when a source is
 * missing.
 */
package com.telrolio.catchxblack.pro.mission

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.bean.CastPoint
import com.telrolio.catchxblack.pro.toGpsLatitude
import com.telrolio.catchxblack.pro.toGpsLongitude
import com.telrolio.catchxblack.pro.toLatLng
import com.telrolio.catchxblack.pro.toPoint
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.catchxblack.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog
import com.telrolio.catchxblack.utils.MapUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.toGpsLatitude as toDroneGpsLatitude
import com.telrolio.droneBase.ext.toGpsLongitude as toDroneGpsLongitude
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionSpotOperationInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses the context for resources and dialogs and the map for layers and hit tests. The shared view
 * model supplies the home and circle positions and also receives every enable flag this class
 * sets.
 */
class ProFreeMission(
    val mContext: Context,
    val mMapboxMap: MapboxMap,
    val sharedViewModel: ProSharedViewModel
):BaseMissionInterface {
    /**
     * Stays null until setSpotOperationCallback is called. Until then, deleting a saved spot and
     * saving a history point do nothing.
     */
    private var mSpotOperationCallback: MissionSpotOperationInterface? = null
    /**
     * Starts as MISSION_CLOSE. workStateChange overwrites it, and a close transition ends as
     * MISSION_READLY, so after the first close this field never holds MISSION_CLOSE.
     */
    private var mMissionState = MissionState.MISSION_CLOSE
    override fun getWorkState(): MissionState {
        return mMissionState
    }

    /**
     * 任务航点
     */
    private val mMissionItems: MutableList<msg_mission_item_int> by lazy {
        mutableListOf()
    }
    /**
     * 自由航线点集合
     */
    private val mCastPoints: MutableList<CastPoint> by lazy {
        mutableListOf<CastPoint>()
    }
    /**
     * 自由航线图层点集合
     */
    private val mMapPointsList: CopyOnWriteArrayList<Feature> = CopyOnWriteArrayList()

    /**
     * Holds the setAutoMode polling. Clearing it on MISSION_CLOSE stops pending retries and their
     * completion callbacks.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        /**
         * 资源Id
         */
        private const val FREE_IMAGE_ID = "free_image_id"

        /**
         * 自由航线图层Id
         */
        private const val FREE_LAYER_ID = "free_layer_id"

        /**
         * 自由航线数据源Id
         */
        private const val FREE_SOURCE_ID = "free_source_id"

        /**
         * 点到点航线图层
         */
        private const val FREE_LAYER_POINT_LINE_ID = "free_layer_point_line_id"

        /**
         * 点到点航线数据源
         */
        private const val FREE_SOURCE_POINT_LINE_ID = "free_source_point_line_id"
        /**
         * 返航线图层
         */
        private const val FREE_LAYER_RETURN_LINE_ID = "free_layer_return_line_id"

        /**
         * 返航线数据源
         */
        private const val FREE_SOURCE_RETURN_LINE_ID = "free_source_return_line_id"
    }
    /**
     * Registers the point icon, a symbol layer labelled with "last_distance", a white route line
     * and a red return line. If the map has no style yet, nothing is added and later redraws find
     * no sources. Each layer is placed below the layer with the named id.
     */
    override fun initMapView() {
        mMapboxMap.style?.let { style ->
            style.addImage(
                FREE_IMAGE_ID,
                BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_blue_0
                )
            )
            // Seeded with whatever features already exist, so points added before the style loaded
            // still show up.
            val geoJsonSource = GeoJsonSource(FREE_SOURCE_ID, FeatureCollection.fromFeatures(mMapPointsList))
            style.addSource(geoJsonSource)
            // The icon offset lifts the marker 20 px. The text offset pushes the distance label
            // below it.
            val symbolLayer = SymbolLayer(FREE_LAYER_ID, FREE_SOURCE_ID).withProperties(
                PropertyFactory.iconImage(FREE_IMAGE_ID),
                PropertyFactory.iconOffset(arrayOf(0f, -20f)),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconSize(0.9f),
                PropertyFactory.textField(
                    Expression.get(
                        "last_distance"
                    )
                ),
                PropertyFactory.textOffset(arrayOf(0.0f, 0.4f)),
                PropertyFactory.textSize(12f),
                PropertyFactory.textAllowOverlap(true),
                PropertyFactory.textColor(Color.parseColor("#333333"))
            )
            style.addLayerBelow(symbolLayer, "home_layer_id")
            val lineString1 = FeatureCollection.fromFeatures(mutableListOf())
            val source = GeoJsonSource(FREE_SOURCE_POINT_LINE_ID, lineString1)
            style.addSource(source)
            val lineLayer = LineLayer(FREE_LAYER_POINT_LINE_ID, FREE_SOURCE_POINT_LINE_ID).withProperties(
                PropertyFactory.lineColor(Color.parseColor("#FFFFFF")),
                PropertyFactory.lineWidth(2f)
            )
            style.addLayerBelow(lineLayer, "boat_layer_id")

            val returnLine = FeatureCollection.fromFeatures(mutableListOf())
            val returnSource = GeoJsonSource(FREE_SOURCE_RETURN_LINE_ID,returnLine)
            style.addSource(returnSource)
            val returnLineLayer = LineLayer(FREE_LAYER_RETURN_LINE_ID,FREE_SOURCE_RETURN_LINE_ID).withProperties(
                PropertyFactory.lineColor(Color.parseColor("#F23530")),
                PropertyFactory.lineWidth(2f)
            )
            // Placing the return layer below the route layer makes the white route draw over the
            // red line where they overlap.
            style.addLayerBelow(returnLineLayer, FREE_LAYER_POINT_LINE_ID)
        }

    }

    /**
     * Stores the state first, then toggles view-model flags. MISSION_PAUSE drops the mission
     * items, so a new createMission is needed before the next run. MISSION_CLOSE tears everything
     * down and then sets the state to ready without running the ready branch. Any other state is
     * only stored.
     */
    override fun workStateChange(workstat: MissionState) {
        mMissionState = workstat
        when (workstat) {
            // Shows the safety circle and enables the home and mapping controls. Every per-point
            // action stays disabled.
            MissionState.MISSION_READLY -> {
                sharedViewModel.setShowCircle(true)

                sharedViewModel.homeEnable(true)

                sharedViewModel.setSetting(false)

                sharedViewModel.viewMissionDetectionEnable(false)

                sharedViewModel.viewReleaseHookEnable(false)

                sharedViewModel.viewEditPointEnable(false)

                sharedViewModel.viewViewMappingEnable(true)
            }

            MissionState.MISSION_WORKING -> {
                sharedViewModel.setCanRun(false)
                sharedViewModel.viewMissionCastEnable(false)
                sharedViewModel.viewReset(false)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.viewViewMappingEnable(false)
            }

            MissionState.MISSION_PAUSE -> {
                //清除任务量
                mMissionItems.clear()
                sharedViewModel.viewReleaseHookEnable(true)
            }

            // Clearing the disposables before release stops the mode polling, so its completion
            // cannot start the mission after the points are gone.
            MissionState.MISSION_CLOSE -> {
                compositeDisposable.clear()
                release()
                sharedViewModel.homeEnable(enable = true)
                sharedViewModel.viewMissionCastEnable(true)
                sharedViewModel.viewMissionDetectionEnable(false)
                sharedViewModel.viewReset(true)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.setSetting(false)
                sharedViewModel.setCanRun(false)
                sharedViewModel.viewViewMappingEnable(true)
                // Overrides the state set at the top of the method.
                mMissionState = MissionState.MISSION_READLY
            }

            else -> {

            }
        }
    }

    /**
     * Validates the point, then links it to the previous cast point or to home. It appends the
     * point and its feature, redraws all three sources, and refreshes the controls. isHistoryPoint
     * marks points taken from saved spots, so saveHistoryPoint will not save them again.
     */
    override fun addPoint(point: Point, isHistoryPoint: Boolean) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return
        }
        //设置返航点模式下不可添加点
        if (sharedViewModel.homeMode.value != null && sharedViewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return
        }
        //当前任务有未执行航点，不可添加点
        if (mCastPoints.size > 0 && !mCastPoints.last().hasExecuted) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return
        }
        //航点与安全环半径对比，不能超过安全环
        if (MapUtils.distance(
                point,
                sharedViewModel.getCirclePosition()?.toPoint()
            ) > SPCatchXBlackManager.getInstance().safeDistance
        ) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return
        }
        //获取上一个点位信息
        val lastOnePoint: Point? = if (mCastPoints.isNotEmpty()) {
            mCastPoints.last().point
        } else {
            sharedViewModel.homePosition.value?.toPoint()
        }
        val castPoint =
            CastPoint(point, lastOnePoint = lastOnePoint, isHistoryPoint = isHistoryPoint, pointPosition = mCastPoints.size)
        mCastPoints.add(castPoint)
        val feature = Feature.fromGeometry(castPoint.point)
        // The label is the CastPoint's lastOnePointDistance with "m" appended.
        feature.addStringProperty("last_distance", "${castPoint.lastOnePointDistance}m")
        // The snapshot carries the point's id, which onMapClick uses to find the live instance.
        feature.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
        mMapPointsList.add(feature)  //航点显示
        Log.d("test","addPoint: "+mMapPointsList)

        val featureCollection = FeatureCollection.fromFeatures(mMapPointsList)
        mMapboxMap.getStyle {
            // Builds the route from all cast points in order, with home put in front when it is
            // known.
            var pointLineString = mutableListOf(*mCastPoints.map { it.point }.toTypedArray())

            // Uses the last point only when there are two or more. With home known, three points
            // give [home, P3] and a single point gives just [home].
            val returnLineString:MutableList<Point> = mutableListOf()
            if (mCastPoints.size > 1) {
                returnLineString.add(mCastPoints.last().point)
            }
            sharedViewModel.homePosition.value?.let {
                pointLineString.add(0,it.toPoint())
                returnLineString.add(0,it.toPoint())
            }
            val pointLineSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)
            pointLineSource?.setGeoJson(LineString.fromLngLats(pointLineString))
            val freeSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)
            freeSource?.setGeoJson(featureCollection)
            val returnSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)
            returnSource?.setGeoJson(LineString.fromLngLats(returnLineString))
        }
        checkUI()
    }

    /**
     * Does nothing while the mission is working. It hit-tests a 70×70 px box around the tap. A
     * free-route point under the tap can be deleted unless it has executed. Otherwise a saved spot
     * on "point_layer_id" can become a task point or be deleted through the callback.
     */
    override fun onMapClick(point: Point) {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            return
        }
        val pixelPoint = mMapboxMap.projection.toScreenLocation(point.toLatLng())
        val rect = RectF().apply {
            left = pixelPoint.x - 35F
            top = pixelPoint.y - 35F
            right = pixelPoint.x + 35F
            bottom = pixelPoint.y + 35F
        }
        val featureList = mMapboxMap.queryRenderedFeatures(rect, FREE_LAYER_ID)
        if (featureList.isEmpty()) {
            val spotLayers = mMapboxMap.queryRenderedFeatures(rect, "point_layer_id")
            if (spotLayers.isNotEmpty()) {
                val spotJson = spotLayers.first().getStringProperty("spot_json")
                // A spot with an empty JSON property is ignored.
                if (spotJson.isEmpty()) {
                    return
                }
                val pointEntity = GsonUtils.fromJson(spotJson, PointEntity::class.java)
                ThreeCheckDialog.Builder(mContext)
                    .setConfirm(R.string.catchx_task_set_task_point)
                    .setMessage(R.string.catchx_task_operate_on_points)
                    .setListener(
                        object : ThreeCheckDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                // Passes true so the spot is treated as a history point and is not
                                // saved a second time.
                                addPoint(
                                    Point.fromLngLat(
                                        pointEntity.longitude,
                                        pointEntity.latitude
                                    ), true
                                )
                            }

                            override fun onDelete(dialog: BaseDialog) {
                                mSpotOperationCallback?.missionDeletePoint(pointEntity)
                            }

                            override fun onCancel(dialog: BaseDialog) {

                            }
                        }
                    )
                    .show()
            }
            return
        }
        val castPointJson = featureList.first().getStringProperty("cast_point_json")
        // The decoded snapshot may be older than the live object, for example before hasExecuted
        // was set. Swapping in the instance with the same id makes the executed check and the
        // deletion use the current state; if no id matches, the decoded copy is kept.
        var castPoint = GsonUtils.fromJson(castPointJson, CastPoint::class.java)
        mCastPoints.forEach {
            if (it.id == castPoint.id) {
                castPoint = it
            }
        }
        if (castPoint.hasExecuted) {
            return
        }

        MessageDialog.Builder(mContext)
            .setMessage(R.string.catchx_black_free_point_delete)
            .setConfirm(R.string.catchx_delete)
            .setConfirmColor(R.color._f23530)
            .setListener(object : MessageDialog.OnListener {
                // Rebuilds the list without the chosen point, renumbering pointPosition and
                // relinking each point to its predecessor or to home. It then regenerates the
                // features so labels and snapshots match. Deleting B from [A, B, C] gives C
                // position 1 and A as its previous point.
                override fun onConfirm(dialog: BaseDialog) {
                    // 临时
                    val tempCastPoints = mutableListOf<CastPoint>()
                    val tempPoints = mutableListOf<Feature>()
                    mCastPoints.forEach {
                        if (it.id != castPoint.id) {
                            it.pointPosition = tempCastPoints.size
                            it.lastOnePoint =
                                if (tempCastPoints.isNotEmpty()) tempCastPoints.last().point else sharedViewModel.homePosition.value?.toPoint()
                            tempCastPoints.add(it)
                            val feature = Feature.fromGeometry(it.point)
                            feature.addStringProperty("last_distance", "${it.lastOnePointDistance}m")
                            feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
                            tempPoints.add(feature)
                        }
                    }
                    mCastPoints.clear()
                    mCastPoints.addAll(tempCastPoints)
                    mMapPointsList.clear()
                    mMapPointsList.addAll(tempPoints)
                    // With no points left, the home position may be changed again.
                    if (mCastPoints.isEmpty()) {
                        sharedViewModel.homeEnable(true)
                    }
                    // Unlike addPoint, this puts home in front of the route only when points
                    // remain. It draws the return line from home to the last point only when two
                    // or more remain. An empty list clears its source with an empty feature
                    // collection instead of a line.
                    mMapboxMap.getStyle {
                        var pointLineString = mutableListOf(*mCastPoints.map { it.point }.toTypedArray())
                        val returnLineString:MutableList<Point> = mutableListOf()
                        sharedViewModel.homePosition.value?.let {
                            if (mCastPoints.isNotEmpty()) {
                                pointLineString.add(0, it.toPoint())
                            }
                            if (mCastPoints.size > 1) {
                                returnLineString.add(it.toPoint())
                                returnLineString.add(mCastPoints.last().point)
                            }
                        }
                        if (pointLineString.isEmpty()) {
                            val pointLineSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)
                            pointLineSource?.setGeoJson(FeatureCollection.fromFeatures(mutableListOf()))
                        } else {
                            val pointLineSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)
                            pointLineSource?.setGeoJson(LineString.fromLngLats(pointLineString))
                        }
                        val freeSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)
                        freeSource?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
                        if (returnLineString.isEmpty()) {
                            val returnSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)
                            returnSource?.setGeoJson(FeatureCollection.fromFeatures(mutableListOf()))
                        } else {
                            val returnSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)
                            returnSource?.setGeoJson(LineString.fromLngLats(returnLineString))
                        }
                    }
                    checkUI()
                }

                override fun onCancel(dialog: BaseDialog) {

                }
            })
            .show()
    }

    /**
     * Needs a home position, at least one point and an unexecuted last point; otherwise it returns
     * false and leaves the items as they were. Only the last cast point becomes part of the
     * mission. Sequence numbers come from the list size, so the items are numbered 0, 1 and 2.
     */
    override fun createMission(): Boolean {
        if (sharedViewModel.homePosition.value == null) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_init_failed))
            return false
        }
        if (mCastPoints.isEmpty()) {
            return false
        }
        if (mCastPoints.last().hasExecuted) {
            return false
        }

        mMissionItems.clear()
        // Non-null here because of the check at the top.
        val homePointLatLng = sharedViewModel.homePosition.value!!
        // 返航点、投放点、投放后返回的三个航点
        mMissionItems.add(
            Define.createWPmission(
                0, 0, 0, 16, 0.0f, 0.0f, 0.0f, 0.0f,
                homePointLatLng.toGpsLatitude(), homePointLatLng.toGpsLongitude(), 1.0f
            )
        )
        val point = mCastPoints.last()
        // The fourth parameter carries the number of the point's nestPositions. Coordinates use
        // the droneBase conversions, while the home item uses the pro-package ones.
        mMissionItems.add(
            Define.createWPmission(
                mMissionItems.size, 0, 3, 16,
                1.0f,
                0.0f,
                0.0f,
                point.nestPositions.size.toFloat(),
                point.point.toDroneGpsLatitude(),
                point.point.toDroneGpsLongitude(),
                0.0f
            )
        )
        // Repeats the cast point's coordinates for the item reached after casting.
        mMissionItems.add(
            Define.createWPmission(
                mMissionItems.size, 0, 0, 31,
                0.0f,
                0.0f,
                0.1f,
                0.0f,
                point.point.toDroneGpsLatitude(),
                point.point.toDroneGpsLongitude(),
                1.0f
            )
        )
        return true
    }

    override fun getMissionSize(): Int {
        return mMissionItems.size
    }

    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }

    /**
     * Ignored unless working. Index 2 is the third and last item from createMission. Reaching it
     * clears the items, posts message 401 and moves the state to pause, and any other index is
     * ignored.
     */
    override fun reachedWP(index: Int) {
        if (getWorkState() != MissionState.MISSION_WORKING) {
            return
        }
        if (index == 2) {
            //清除任务量
            mMissionItems.clear()
            Define.SendMainHanderMsg(401, 0, 0)
            workStateChange(MissionState.MISSION_PAUSE)
        }
    }

    /**
     * Only refreshes the enable flags from the current state and points.
     */
    override fun reconnectMission() {
        checkUI()
    }

    /**
     * Clears points and features, then empties all three sources by passing the now-empty
     * mMapPointsList. It also drops the mission items. It does not touch the state or the polling.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        mMapboxMap.getStyle {
            val pointLineSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)
            pointLineSource?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
            val freeSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)
            freeSource?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
            val freeReturnSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)
            freeReturnSource?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
        }
        mMissionItems.clear()
    }

    /**
     * In simulator mode, it sends both commands and starts the mode switch without waiting for a
     * result. Otherwise it waits for the first command's callback and posts 503 if that fails. It
     * always returns true, so the outcome is reported only through the posted messages.
     */
    override fun startMission(): Boolean {
        if (DroneParamManager.simulatorMode) {
            Define.SendCommand(224, 0f, 0.0f, 0.0f, 0.0f, 1f, null)
            Define.SendCommand(400, 1.0f, 0.0f, 0.0f, 0.0f, null)
            setAutoMode({ sendMissionStart() },{ Define.SendMainHanderMsg(503, 0, 0) })
        } else {
            Define.SendCommand(224, 0f, 0.0f, 0.0f, 0.0f, 1f, {
                if (it) {
                    setAutoMode({ sendMissionStart() },{ Define.SendMainHanderMsg(503, 0, 0) })
                } else {
                    Define.SendMainHanderMsg(503, 0, 0)
                }
            })
        }
        return true
    }

    /**
     * Marks every cast point as executed, so addPoint accepts new points again and createMission
     * returns false until one is added. It saves the last point as history, then posts 501.
     */
    private fun sendMissionStart() {
        mCastPoints.forEach {
            if (it.hasExecuted) {
                return@forEach
            }
            it.hasExecuted = true
        }
        // 添加点
        saveHistoryPoint(mCastPoints)
        Define.SendMainHanderMsg(501, 0, 0)
    }

    // 切换到自动模式（10），最多重试5次
    private fun setAutoMode(doComplete: () -> Unit = {}, setFailed: () -> Unit = {}) {
        Define.SendCommand(176, 1f, 10f, 0f, 0f, null)
        compositeDisposable.add(
            Observable.interval(800, TimeUnit.MILLISECONDS).take(5).takeUntil {
                10 == Define.getIns().uavCatchx.curmode
            }.doOnComplete {
                if (10 == Define.getIns().uavCatchx.curmode) {
                    doComplete()
                } else {
                    setFailed()
                }
            }.subscribeOn(Schedulers.io())
                .subscribe {
                    if (10 != Define.getIns().uavCatchx.curmode) {
                        Define.SendCommand(176, 1f, 10f, 0f, 0f, null)
                    }
                }
        )
    }

    /**
     * Saves only the last point, and only when it did not come from a saved spot. Going through
     * the coordinate's string form rounds the printed value to 6 places half-up, so 30.1234567
     * becomes 30.123457.
     */
    private fun saveHistoryPoint(points: MutableList<CastPoint>) {
        if (points.isEmpty()) {
            return
        }
        val point = points.last()
        if (point.isHistoryPoint) {
            return
        }
        mSpotOperationCallback?.missionAddPoints(
            mutableListOf(
                PointEntity().apply {
                    pointId = point.id
                    userId = UserManager.getUserId()
                    latitude = BigDecimal(point.point.latitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                    longitude = BigDecimal(point.point.longitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                    type = 1
                    deviceType = 21
                    statusId = 1
                }
            )
        )
    }

    /**
     * Replaces any earlier callback.
     */
    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        mSpotOperationCallback = callback
    }

    /**
     * release runs twice: directly inside the close transition, and again later through a new
     * main-dispatcher coroutine.
     */
    override fun rtl() {
        workStateChange(MissionState.MISSION_CLOSE)
        MainScope().launch {
            withContext(Dispatchers.Main) {
                release()
            }
        }
    }

    /**
     * While working, it disables run, home and mapping. Otherwise, run is enabled only when the
     * last point is unexecuted, and home only when there are no points. In pause it also enables
     * the release-hook control and disables mapping. Any flag not set here keeps its previous
     * value.
     */
    override fun checkUI() {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            sharedViewModel.setCanRun(false)
            sharedViewModel.homeEnable(enable = false)
            sharedViewModel.viewViewMappingEnable(false)
        } else {
            sharedViewModel.setCanRun(
                if (mCastPoints.isNotEmpty() && !mCastPoints.last().hasExecuted) true else false)
            sharedViewModel.homeEnable(enable = mCastPoints.isEmpty())
            if (getWorkState() == MissionState.MISSION_PAUSE){
                sharedViewModel.viewReleaseHookEnable(true)
                sharedViewModel.viewViewMappingEnable(false)
            }
        }
    }

    override fun checkBeforeMissionUI() {

    }

    /**
     * Applies the same renumbering and relinking as deletion, but to every point. A changed home
     * position therefore reaches the first point's link and distance label, and the route and
     * return lines are redrawn with the same rules.
     */
    override fun updateMapLine() {
        val tempCastPoints = mutableListOf<CastPoint>()
        val tempPoints = mutableListOf<Feature>()
        mCastPoints.forEach {
            it.pointPosition = tempCastPoints.size
            it.lastOnePoint =
                if (tempCastPoints.isNotEmpty()) tempCastPoints.last().point else sharedViewModel.homePosition.value?.toPoint()
            tempCastPoints.add(it)
            val feature = Feature.fromGeometry(it.point)
            feature.addStringProperty("last_distance", "${it.lastOnePointDistance}m")
            feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
            tempPoints.add(feature)
        }
        mCastPoints.clear()
        mCastPoints.addAll(tempCastPoints)
        mMapPointsList.clear()
        mMapPointsList.addAll(tempPoints)
        if (mCastPoints.isEmpty()) {
            sharedViewModel.homeEnable(true)
        }
        mMapboxMap.getStyle {
            val pointLineString = mutableListOf(*mCastPoints.map { it.point }.toTypedArray())

            val returnLineString:MutableList<Point> = mutableListOf()
            sharedViewModel.homePosition.value?.let {
                if (mCastPoints.isNotEmpty()){
                    pointLineString.add(0,it.toPoint())
                }
                if (mCastPoints.size > 1){
                    returnLineString.add(it.toPoint())
                    returnLineString.add(mCastPoints.last().point)
                }
            }

            if (pointLineString.isEmpty()) {
                val pointLineSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)
                pointLineSource?.setGeoJson(FeatureCollection.fromFeatures(mutableListOf()))
            } else {
                val pointLineSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)
                pointLineSource?.setGeoJson(LineString.fromLngLats(pointLineString))
            }
            val freeSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)
            freeSource?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))


            if (returnLineString.isEmpty()) {
                val pointReturnSource= it.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)
                pointReturnSource?.setGeoJson(FeatureCollection.fromFeatures(mutableListOf()))
            } else {
                val returnSource = it.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)
                returnSource?.setGeoJson(LineString.fromLngLats(returnLineString))
            }
        }
        checkUI()
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast or dialog. The checks
     * are: not working, not in home-setting mode, a home position that exists and lies within
     * safeDistance of the circle centre, no unexecuted last point, and a target within
     * safeDistance of that centre. The circle position must be set, because it is force-unwrapped.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }
        if (sharedViewModel.homeMode.value != null && sharedViewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }
        // A null home short-circuits to the dialog before any distance is computed.
        if (sharedViewModel.homePosition.value == null || MapUtils.distance(sharedViewModel.homePosition.value?.toPoint(),sharedViewModel.getCirclePosition()!!.toPoint()) > SPCatchXBlackManager.getInstance().safeDistance) {
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.catchx_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return false
        }
        if (mCastPoints.size > 0 && !mCastPoints.last().hasExecuted) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return false
        }
        if (MapUtils.distance(point,sharedViewModel.getCirclePosition()!!.toPoint()) > SPCatchXBlackManager.getInstance().safeDistance
        ) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }
        return true
    }

    /**
     * Validates first, then asks for confirmation with the distance from home for the first point,
     * or from the last point otherwise. The distance is formatted to two decimals with "m"
     * appended, so 12.345 shows as "12.35m". On confirm, addPoint validates again, which catches
     * changes made while the dialog was open.
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        val messageFormat: String
        val soloDistancePoint: Point
        if (mCastPoints.size == 0) {
            messageFormat =
                mContext.resources.getString(R.string.catchx_task_whether_add_point1)
            // Non-null because checkBeforeAddPoint rejects a missing home.
            soloDistancePoint = sharedViewModel.homePosition.value!!.toPoint()
        } else {
            messageFormat =
                mContext.resources.getString(R.string.catchx_task_whether_add_point2)
            soloDistancePoint = mCastPoints.last().point
        }
        val distance = String.format(
            "%.2f",
            MapUtils.distance(soloDistancePoint, point)
        ) + "m"
        val message = String.format(messageFormat, distance)
        AddPointCheckDialog.Builder(mContext)
            .setMessage(message)
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    addPoint(point)
                }

                override fun onCancel(dialog: BaseDialog) {

                }

            })
            .show()
    }
}
