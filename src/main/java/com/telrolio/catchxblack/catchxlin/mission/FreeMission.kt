/*
 * Plans and flies a single-drop "free" mission on a Mapbox map: the user adds cast points one at a
 * time, and each shows as a labelled icon, with a route line from home through the points and a
 * second line from home to the newest point. mCastPoints holds the points and mMapPointsList holds
 * one Feature per point in the same order; every edit updates both and pushes them into the three
 * GeoJSON sources that initMapView creates, so initMapView must run first. createMission turns the
 * newest point into three mission items, startMission sends the start commands and marks the
 * points executed, and reachedWP pauses once the last item is reached. workStateChange and checkUI
 * map the mission state onto button states in SharedViewModel.
 */
package com.telrolio.catchxblack.catchxlin.mission

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.bean.CastPoint
import com.telrolio.catchxblack.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog
import com.telrolio.catchxblack.ui.viewmodel.SharedViewModel
import com.telrolio.catchxblack.utils.MapUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.toGpsLatitude
import com.telrolio.droneBase.ext.toGpsLongitude
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionSpotOperationInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.mavlink.catchxMavlink.MavLinkModeConfig
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only one point may be pending at a time: a new point is refused until the current last point has
 * hasExecuted set, so the list is a run of executed drops followed by at most one pending drop.
 */
class FreeMission(val mContext: Context, val mMapboxMap: MapboxMap, val sharedViewModel: SharedViewModel) : BaseMissionInterface {

    companion object {
        /**
         * These IDs are looked up by name in the style, so each must match between the layer
         * builders, the addSource calls and every getSourceAs call below.
         */
        private const val FREE_LAYER_ID = "free_layer_id"//自由投放点图层ID
        private const val FREE_IMAGE_ID = "free_image_id"//自由投放点图片ID
        private const val FREE_SOURCE_ID = "free_source_id"//自由投放点数据源ID

        private const val FREE_SOURCE_POINT_LINE_ID = "free_source_point_line_id"//自由定点投放点航线数据源ID
        private const val FREE_LAYER_POINT_LINE_ID = "free_layer_point_line_id"//自由定点投放点航线图层ID

        /**
         * Source and layer for the line drawn from home to the newest cast point.
         */
        private const val FREE_SOURCE_RETURN_LINE_ID = "free_source_return_line_id"//自由定点投放点航线数据源ID
        private const val FREE_LAYER_RETURN_LINE_ID = "free_layer_return_line_id"//自由定点投放点航线图层ID
    }

    /**
     * Stays null until setSpotOperationCallback runs; every use goes through ?., so stored-spot
     * adds and deletes are silently skipped before then.
     */
    private var mSpotOperationCallback: MissionSpotOperationInterface? = null//点位操作的回调
    /**
     * Starts as MISSION_CLOSE; workStateChange(MISSION_CLOSE) replaces it with MISSION_READLY once
     * the reset is done.
     */
    private var mMissionState: MissionState = MissionState.MISSION_CLOSE
    override fun getWorkState(): MissionState {
        return mMissionState
    }

    /**
     * 自由点投图层符号
     */
    private val mFreePointLayer by lazy {
        // Each icon's label comes from the "last_distance" property of its feature, which addPoint
        // and the rebuild paths fill in as the distance plus "m".
        symbolLayer(FREE_LAYER_ID, FREE_SOURCE_ID) {
            iconImage(FREE_IMAGE_ID)
            iconOffset(listOf(0.0, -20.0))
            iconAllowOverlap(true)//确保即使发生重叠也会显示图标
            iconSize(0.9)
            textField(get("last_distance"))//此值为Symbol的text-field字段对应Source的Feature的字段
            textOffset(listOf(0.0, 0.4))
            textSize(12.0)
            textAllowOverlap(true)
            textColor(Color.parseColor("#333333"))
        }
    }

    /**
     * 航点线图层
     */
    private val mPointLineLayer by lazy {
        // White route line from home through every cast point, drawn under the point icons.
        lineLayer(FREE_LAYER_POINT_LINE_ID, FREE_SOURCE_POINT_LINE_ID) {
            lineColor(Color.parseColor("#FFFFFF"))
            lineWidth(2.0)
        }
    }

    /**
     * 返回航线图层
     */
    private val mReturnLineLayer by lazy {
        // Red line from home to the newest point, drawn under the white route.
        lineLayer(FREE_LAYER_RETURN_LINE_ID, FREE_SOURCE_RETURN_LINE_ID) {
            lineColor(Color.parseColor("#F23530"))
            lineWidth(2.0)
        }
    }

    /**
     * 任务类型具体点位，仅做任务下发
     */
    private val mMissionItems: MutableList<msg_mission_item_int> by lazy { ArrayList() }

    /**
     * 任务点对象集合
     */
    private val mCastPoints by lazy { mutableListOf<CastPoint>() }

    /**
     * 地图上显示的点位图标
     */
    private val mMapPointsList = CopyOnWriteArrayList<Feature>()


    override fun initMapView() {
        // If the style is not loaded yet, nothing is created; the later getSourceAs(...)?. updates
        // then find no source and do nothing.
        mMapboxMap.getStyle()?.let { style ->
            val bitmap = BitmapFactory.decodeResource(mContext.resources, R.drawable.catchx_black_point_blue_0)
            style.addImage(FREE_IMAGE_ID, bitmap)
            style.addSource(geoJsonSource(FREE_SOURCE_ID) {
                val fromFeatures = FeatureCollection.fromFeatures(mMapPointsList)
                featureCollection(fromFeatures)
            })
            // Layer order, top to bottom: home_layer_id, cast point icons, white route line, red
            // return line, so the lines never cover the icons.
            style.addLayerBelow(mFreePointLayer, "home_layer_id")

            style.addSource(geoJsonSource(FREE_SOURCE_POINT_LINE_ID) {
                val fromFeatures = FeatureCollection.fromFeatures(mutableListOf())
                featureCollection(fromFeatures)
            })
            style.addLayerBelow(mPointLineLayer, FREE_LAYER_ID)

            style.addSource(geoJsonSource(FREE_SOURCE_RETURN_LINE_ID) {
                val fromFeatures = FeatureCollection.fromFeatures(mutableListOf())
                featureCollection(fromFeatures)
            })
            style.addLayerBelow(mReturnLineLayer, FREE_LAYER_POINT_LINE_ID)
        }
    }



    /**
     * The new state is stored before the branch runs, so release and any state reads made during
     * the switch already see it.
     */
    override fun workStateChange(workstat: MissionState) {
        mMissionState = workstat
        when(workstat) {
            MissionState.MISSION_WORKING ->{
                sharedViewModel.setCanRun(false)
                sharedViewModel.viewMissionCastEnable(false)
                sharedViewModel.viewReset(false)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.viewViewMappingEnable(false)
            }
            MissionState.MISSION_CLOSE ->{
                // release empties the points, the features, the map sources and the mission items
                // before the buttons are reset.
                release()
                sharedViewModel.homeEnable(true)
                sharedViewModel.viewMissionCastEnable(true)
                sharedViewModel.viewMissionDetectionEnable(false)
                sharedViewModel.viewReset(true)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.setSetting(false)
                sharedViewModel.setCanRun(false)
                sharedViewModel.viewViewMappingEnable(true)
                // Overwritten after the UI reset, so getWorkState reports MISSION_READLY, not
                // MISSION_CLOSE, after a close.
                mMissionState = MissionState.MISSION_READLY
            }
            MissionState.MISSION_PAUSE -> {
                // The uploaded items are dropped on pause, so createMission must rebuild them
                // before another run.
                mMissionItems.clear()
                sharedViewModel.viewReleaseHookEnable(true)
            }
            MissionState.MISSION_READLY -> {
                //显示航点之间圆，家点按钮可点击，视图按钮可用，投放点编辑不可点击
                sharedViewModel.setShowCircle(true)
                sharedViewModel.homeEnable(true)
                sharedViewModel.setSetting(false)
                sharedViewModel.viewMissionDetectionEnable(false)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.viewEditPointEnable(false)
                sharedViewModel.viewViewMappingEnable(true)
            }
            else -> {}
        }
    }

    /**
     * Rejects the point while a mission is running, in home mode, while the last point is still
     * pending, or when it is farther than safeDistance from getCirclePosition(); the !! throws if
     * there is no circle position.
     */
    override fun addPoint(point: Point, isHistoryPoint: Boolean) {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return
        }
        if (sharedViewModel.homeMode.value == true) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return
        }
        if (mCastPoints.size > 0) {
            if (mCastPoints[mCastPoints.size - 1].hasExecuted == false) {
                ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
                return
            }
        }

        if (MapUtils.distance(point, sharedViewModel.getCirclePosition()!!) > SPCatchXBlackManager.getInstance().safeDistance) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return
        }

        // The previous point, or home for the first one, becomes lastOnePoint; pointPosition is
        // the size before the add, so the third point gets 2. isHistoryPoint marks points picked
        // from stored spots.
        val castPoint = CastPoint(point, lastOnePoint = if (mCastPoints.isNotEmpty()) mCastPoints[mCastPoints.size - 1].point else sharedViewModel.homePosition.value, isHistoryPoint = isHistoryPoint, pointPosition = mCastPoints.size)
        mCastPoints.add(castPoint)

        val castPointFeature: Feature = Feature.fromGeometry(castPoint.point)
        castPointFeature.addStringProperty("last_distance", castPoint.lastOnePointDistance.toString() + "m")
        // The JSON snapshot travels with the feature so that onMapClick can work out which point
        // was tapped.
        val json = GsonUtils.toJson(castPoint)
        castPointFeature.addStringProperty("cast_point_json", json)
        mMapPointsList.add(castPointFeature)
        Log.d("test", "addPoint: " + mMapPointsList)
        val fromFeatures = FeatureCollection.fromFeatures(mMapPointsList)

        // Inside this block the local mCastPoints holds only coordinates and shadows the field,
        // which is reached through this.mCastPoints. With home H and points A, B, the route is [H,
        // A, B] and the return line is [H, B]; with only A, they are [H, A] and [H].
        mMapboxMap.getStyle { style ->
            val mCastPoints = mCastPoints.map { it.point }.toMutableList()
            val lastPoint = ArrayList<Point>()
            if (this.mCastPoints.size > 1) {
                lastPoint.add(this.mCastPoints[this.mCastPoints.size - 1].point)
            }
            if (sharedViewModel.homePosition.value != null) {
                mCastPoints.add(0, sharedViewModel.homePosition.value!!)
                lastPoint.add(0, sharedViewModel.homePosition.value!!)
            }

            style.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)?.geometry(LineString.fromLngLats(mCastPoints))

            style.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)?.featureCollection(fromFeatures)

            style.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)?.geometry(LineString.fromLngLats(lastPoint))
        }


        checkUI()
    }

    /**
     * Taps are ignored while a mission is running.
     */
    override fun onMapClick(point: Point) {
        if (getWorkState() == MissionState.MISSION_WORKING) return
        // The 35-pixel margin gives a 70×70 box; a tap at pixel (100, 200) searches from (65, 165)
        // to (135, 235).
        val pixelForCoordinate = mMapboxMap.pixelForCoordinate(point)
        //查询该点附近的要素，snap距离为35像素
        val box = RenderedQueryGeometry(ScreenBox(
            ScreenCoordinate(pixelForCoordinate.x - 35, pixelForCoordinate.y - 35),
            ScreenCoordinate(pixelForCoordinate.x + 35, pixelForCoordinate.y + 35)
        ))
        //自由航点图层 点投
        mMapboxMap.queryRenderedFeatures(
            box, RenderedQueryOptions(listOf(FREE_LAYER_ID, "point_layer_id"), null)
        ) { expected ->
            if (expected.value!!.isEmpty()) return@queryRenderedFeatures
            LogUtils.dTag("json", GsonUtils.toJson(expected.value))
            // Only the first feature in the box is handled, even when several overlap.
            val queriedFeature = expected.value!![0]
            val feature = queriedFeature.feature
            // The source decides the action: a free cast point offers deletion, and a
            // point_source_id spot offers to become a cast point or to be deleted.
            when (queriedFeature.source) {
                //删航点
                FREE_SOURCE_ID -> {
                    val string = feature.getStringProperty("cast_point_json")
                    // The snapshot in the feature may be stale, since startMission sets
                    // hasExecuted without rebuilding features, so the live object with the same id
                    // replaces it.
                    var castPoint = GsonUtils.fromJson<CastPoint>(string, CastPoint::class.java)//选中
                    for (point in mCastPoints) {//原始
                        if (point.id == castPoint.id) {
                            castPoint = point
                        }
                    }
                    // Points already flown are kept and cannot be deleted.
                    if (castPoint.hasExecuted) return@queryRenderedFeatures//已执行过的，无需再删除
                    MessageDialog.Builder(mContext)
                        .setMessage(R.string.catchx_black_free_point_delete)
                        .setConfirm(R.string.catchx_delete)
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                // Rebuilds the list without the chosen id, renumbering and
                                // relinking the rest: deleting B from A, B, C gives C position 1
                                // and lastOnePoint A, and its label and JSON are written afresh.
                                val castPointList = ArrayList<CastPoint>()
                                val fromPointList = ArrayList<Feature>()

                                for (point in mCastPoints) {
                                    if (point.id != castPoint.id) {
                                        point.pointPosition = castPointList.size//重新更新position
                                        point.lastOnePoint = if (castPointList.isNotEmpty()) castPointList[castPointList.size - 1].point else sharedViewModel.homePosition.value //此点上一个触点
                                        castPointList.add(point)

                                        //重新生成的航点
                                        val fromGeometry: Feature = Feature.fromGeometry(point.point)
                                        fromGeometry.addStringProperty("last_distance", point.lastOnePointDistance.toString() + "m")
                                        fromGeometry.addStringProperty("cast_point_json", GsonUtils.toJson(point))
                                        fromPointList.add(fromGeometry)
                                    }
                                }
                                mCastPoints.clear()
                                mCastPoints.addAll(castPointList)

                                mMapPointsList.clear()
                                mMapPointsList.addAll(fromPointList)
                                // With no points left, the home button becomes usable again.
                                if (mCastPoints.isEmpty()) {
                                    sharedViewModel.homeEnable(true)
                                }
                                // Empty sets are written when no points, or fewer than two,
                                // remain, so old lines vanish. The return line is drawn only with
                                // two or more points and needs a known home.
                                mMapboxMap.getStyle { style ->
                                    val mCastPoints = mCastPoints.map { it.point }.toMutableList()
                                    val lastPoint = ArrayList<Point>()
                                    if (sharedViewModel.homePosition.value != null) {
                                        if (this@FreeMission.mCastPoints.isNotEmpty()) {
                                            mCastPoints.add(0, sharedViewModel.homePosition.value!!)
                                        }
                                        if (this@FreeMission.mCastPoints.size > 1) {
                                            lastPoint.add(sharedViewModel.homePosition.value!!)
                                            lastPoint.add(this@FreeMission.mCastPoints[this@FreeMission.mCastPoints.size - 1].point)
                                        }
                                    }

                                    if (mCastPoints.isEmpty()) {
                                        style.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)?.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                                    } else {
                                        style.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)?.geometry(LineString.fromLngLats(mCastPoints))
                                    }

                                    style.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)?.featureCollection(FeatureCollection.fromFeatures(mMapPointsList))

                                    if (lastPoint.isEmpty()) {
                                        style.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)?.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                                    } else {
                                        style.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)?.geometry(LineString.fromLngLats(lastPoint))
                                    }
                                }

                                checkUI()
                            }

                            override fun onCancel(dialog: BaseDialog) {
                            }
                        }).show()
                }
                "point_source_id" -> {//点投
                    // Features from the spot layer carry a stored PointEntity as JSON; an empty
                    // string means there is nothing to act on.
                    val spotJson = feature.getStringProperty("spot_json")
                    if (spotJson.isEmpty()) return@queryRenderedFeatures
                    val pointEntity = GsonUtils.fromJson<PointEntity>(spotJson, PointEntity::class.java)

                    ThreeCheckDialog.Builder(mContext)
                        .setConfirm(R.string.catchx_task_set_task_point)
                        .setMessage(R.string.catchx_task_operate_on_points)
                        .setListener(object : ThreeCheckDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                val point = Point.fromLngLat(pointEntity!!.longitude, pointEntity.latitude)
                                // Added as a history point, so saveHistoryPoint will not store the
                                // same spot a second time; addPoint still applies all its checks.
                                addPoint(point, true)
                            }

                            override fun onDelete(dialog: BaseDialog) {
                                // The delete is passed to the callback, and nothing is changed
                                // locally.
                                mSpotOperationCallback?.missionDeletePoint(pointEntity)
                            }

                            override fun onCancel(dialog: BaseDialog) {
                            }

                        }).show()
                }
            }

        }
    }

    /**
     * 生成任务
     */
    override fun createMission(): Boolean {
        // Fails without a home position, without points, or when the last point has already been
        // flown; only the last point is turned into mission items.
        if (sharedViewModel.homePosition.value == null) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_init_failed))
            return false
        }
        if (mCastPoints.isEmpty()) {
            return false
        }
        if (mCastPoints[mCastPoints.size - 1].hasExecuted) {
            return false
        }

        // Builds exactly three items: home at index 0, then two items at the last point's position
        // with indexes 1 and 2 taken from the list size.
        mMissionItems.clear()
        var point = sharedViewModel.homePosition.value!!
        mMissionItems.add(Define.createWPmission(0, 0, 0, 16, 0f, 0f, 0f, 0f, point.toGpsLatitude(), point.toGpsLongitude(), 1f))//航点家点

        point = mCastPoints[mCastPoints.size - 1].point
        // This item carries castTime and the count of the point's nestPositions as float
        // parameters.
        mMissionItems.add(Define.createWPmission(mMissionItems.size, 0, 3, 16, SPCatchXBlackManager.getInstance().castTime.toFloat(), 0f, 0f, mCastPoints[mCastPoints.size - 1].nestPositions.size.toFloat(), point.toGpsLatitude(), point.toGpsLongitude(), 0f))//投点航点
        mMissionItems.add(Define.createWPmission(mMissionItems.size, 0, 0, 31, 0f, 0f, 0.1f, 0f, point.toGpsLatitude(), point.toGpsLongitude(), 1f))//航点
        return true
    }

    override fun getMissionSize(): Int {
        return mMissionItems.size
    }

    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }

    /**
     * Only acts while a mission is running; index 2 is the final item that createMission builds.
     */
    override fun reachedWP(index: Int) {
        if (getWorkState() != MissionState.MISSION_WORKING) return

        if (index == 2) {
            mMissionItems.clear()
            // Message 401 goes to the main handler before the state becomes MISSION_PAUSE, which
            // enables the release-hook button.
            Define.SendMainHanderMsg(401, 0, 0)
            workStateChange(MissionState.MISSION_PAUSE)
        }
    }

    /**
     * After clearing, the now-empty feature list is written to all three sources, which wipes the
     * icons and both lines.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        mMapboxMap.getStyle { style ->
            style.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)?.featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
            style.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)?.featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
            style.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)?.featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
        }
        mMissionItems.clear()
    }

    override fun startMission(): Boolean {
        // In simulator mode the three commands are sent at once without waiting for results, and
        // the points are marked executed right away.
        if (MavLinkModeConfig.getIsSimulatorMode()) {
            Define.SendCommand(224, 0f, 0f, 0f, 0f, 1f, null)
            Define.SendCommand(400, 1f, 0f, 0f, 0f, null)
            Define.SendCommand(176, 1f, 10f, 0f, 0f, null)

            // Because addPoint only appends after the last point has executed, this loop in
            // practice flips just the newest, pending point.
            for (point in mCastPoints) {
                if (point.hasExecuted) continue
                point.hasExecuted = true
            }
            saveHistoryPoint(mCastPoints)

            Define.SendMainHanderMsg(501, 0, 0)
        } else {
            // On real hardware the commands run as a chain, and each starts only when the previous
            // one reports success; any failure posts 503 and stops the chain. startMission still
            // returns true at once, and the outcome arrives through the handler messages.
            Define.SendCommand(224, 0f, 0f, 0f, 0f, 1f) { success ->
                if (success) {
                    Define.SendCommand(400, 1f, 0f, 0f, 0f) { isStartMission ->
                        if (isStartMission) {
                            Define.SendCommand(176, 1f, 10f, 0f, 0f) { isSuccess ->
                                if (isSuccess) {
                                    for (point in mCastPoints) {
                                        if (point.hasExecuted) continue
                                        point.hasExecuted = true
                                    }
                                    saveHistoryPoint(mCastPoints)

                                    Define.SendMainHanderMsg(501, 0, 0)
                                } else {
                                    Define.SendMainHanderMsg(503, 0, 0)//任务失败
                                }
                            }
                        } else {
                            Define.SendMainHanderMsg(503, 0, 0)//任务失败
                        }
                    }
                } else {
                    Define.SendMainHanderMsg(503, 0, 0)//任务失败
                }
            }
        }
        return true
    }

    /**
     * Stores only the last point and skips it when it came from a stored spot. Coordinates are
     * rounded half-up to 6 decimals through their string form, so 113.1234565 becomes 113.123457.
     */
    private fun saveHistoryPoint(castPoints: List<CastPoint>) {
        if (castPoints.isNotEmpty()) {
            val castPoint = castPoints[castPoints.size - 1]
            if (castPoint.isHistoryPoint) return
            val pointEntity = PointEntity()
            pointEntity.pointId = castPoint.id
            pointEntity.userId = UserManager.userId
            pointEntity.latitude = BigDecimal(castPoint.point.latitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
            pointEntity.longitude = BigDecimal(castPoint.point.longitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
            pointEntity.type = 1
            pointEntity.deviceType = 21
            pointEntity.statusId = 1
            mSpotOperationCallback?.missionAddPoints(mutableListOf(pointEntity))
        }

    }

    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        mSpotOperationCallback = callback
    }

    override fun rtl() {
        // The close already clears everything and leaves the state at MISSION_READLY; release is
        // then queued once more on the main dispatcher.
        workStateChange(MissionState.MISSION_CLOSE)

        MainScope().launch {
            withContext(Dispatchers.Main) {
                release()
            }
        }
    }

    /**
     * canRun is true only when a last point exists and is still pending, and home can be moved
     * only with no points. For example, one executed point gives canRun false and home disabled.
     */
    override fun checkUI() {
        if (getWorkState() != MissionState.MISSION_WORKING) {
            sharedViewModel.setCanRun(!(mCastPoints.isEmpty() || mCastPoints[mCastPoints.size - 1].hasExecuted))
            sharedViewModel.homeEnable(mCastPoints.isEmpty())
            if (getWorkState() == MissionState.MISSION_PAUSE) {
                sharedViewModel.viewReleaseHookEnable(true)
                sharedViewModel.viewViewMappingEnable(false)
            }
        } else {
            sharedViewModel.setCanRun(false)
            sharedViewModel.homeEnable(false)
            sharedViewModel.viewViewMappingEnable(false)
        }
    }

    /**
     * Reconnecting only recomputes the buttons from the state and points kept in memory.
     */
    override fun reconnectMission() {
        checkUI()
    }

    /**
     * Same rebuild as the delete path with nothing removed: it renumbers positions, reads
     * homePosition afresh for the first point's lastOnePoint, and regenerates labels, JSON and
     * lines, so a changed home position shows up.
     */
    override fun updateMapLine() {
        val castPointArrayList = ArrayList<CastPoint>()
        val fromPointList = ArrayList<Feature>()

        for (point in mCastPoints) {
            point.pointPosition = castPointArrayList.size//重新更新position
            point.lastOnePoint = if (castPointArrayList.isNotEmpty()) castPointArrayList[castPointArrayList.size - 1].point else sharedViewModel.homePosition.value//此点上一个触点
            castPointArrayList.add(point)

            //重新生成的航点
            val feature = Feature.fromGeometry(point.point)
            feature.addStringProperty("last_distance", point.lastOnePointDistance.toString() + "m")
            feature.addStringProperty("cast_point_json", GsonUtils.toJson(point))
            fromPointList.add(feature)
        }
        mCastPoints.clear()
        mCastPoints.addAll(castPointArrayList)

        mMapPointsList.clear()
        mMapPointsList.addAll(fromPointList)
        if (mCastPoints.isEmpty()) {
            sharedViewModel.homeEnable(true)
        }
        mMapboxMap.getStyle { style ->
            val mCastPoints = mCastPoints.map { it.point }.toMutableList()
            val lastPoint = ArrayList<Point>()
            if (sharedViewModel.homePosition.value != null) {
                if (this.mCastPoints.isNotEmpty()) {
                    mCastPoints.add(0, sharedViewModel.homePosition.value!!)
                }
                if (this.mCastPoints.size > 1) {
                    lastPoint.add(sharedViewModel.homePosition.value!!)
                    lastPoint.add(this.mCastPoints[this.mCastPoints.size - 1].point)
                }
            }

            if (mCastPoints.isEmpty()) {
                style.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)?.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
            } else {
                style.getSourceAs<GeoJsonSource>(FREE_SOURCE_POINT_LINE_ID)?.geometry(LineString.fromLngLats(mCastPoints))
            }

            style.getSourceAs<GeoJsonSource>(FREE_SOURCE_ID)?.featureCollection(FeatureCollection.fromFeatures(mMapPointsList))

            if (lastPoint.isEmpty()) {
                style.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)?.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
            } else {
                style.getSourceAs<GeoJsonSource>(FREE_SOURCE_RETURN_LINE_ID)?.geometry(LineString.fromLngLats(lastPoint))
            }
        }

        checkUI()
    }

    override fun checkBeforeMissionUI() {
    }

    /**
     * Same gates as addPoint, plus a home check: a missing home, or a home farther than
     * safeDistance from the circle position, shows a dialog and refuses the point.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        //任务执行中，不能添加点位
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }

        if (sharedViewModel.homeMode.value == true) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }

        if (sharedViewModel.homePosition.value == null || MapUtils.distance(sharedViewModel.homePosition.value!!, sharedViewModel.getCirclePosition()!!) > SPCatchXBlackManager.getInstance().safeDistance) {//获取H点失败或者距离大于安全距离
            // An empty cancel text is passed, so only the confirm action is labelled.
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.catchx_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return false
        }

        if (mCastPoints.size > 0) {
            if (!mCastPoints[mCastPoints.size - 1].hasExecuted) {
                ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
                return false
            }
        }

        if (MapUtils.distance(point, sharedViewModel.getCirclePosition()!!) > SPCatchXBlackManager.getInstance().safeDistance) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }
        return true
    }

    /**
     * The confirmation shows the distance from home for the first point, or from the last point
     * otherwise, formatted to two decimals; 12.3456 is shown as "12.35m".
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) return
        val msg: String
        val castPoint: Point
        if (mCastPoints.size == 0) {

            msg = mContext.resources.getString(R.string.catchx_task_whether_add_point1)
            castPoint = sharedViewModel.homePosition.value!!
        } else {
            msg = mContext.resources.getString(R.string.catchx_task_whether_add_point2)
            castPoint = mCastPoints[mCastPoints.size - 1].point
        }
        AddPointCheckDialog.Builder(mContext)
            .setMessage(String.format(msg, String.format("%.2f", MapUtils.distance(castPoint, point)) + "m"))
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // Called with the point alone; addPoint repeats its own checks before adding
                    // it.
                    addPoint(point)
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            }).show()
    }
}
