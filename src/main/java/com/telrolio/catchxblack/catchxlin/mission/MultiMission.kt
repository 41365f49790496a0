/*
 * Plans and runs a multi-point drone mission on a Mapbox map. The user picks up to ten points,
 * each kept as a CastPoint in mCastPoints. A matching Feature sits at the same index in
 * mMapPointsList and is drawn as a numbered icon with its distance label. A white route line runs
 * from home through every point, and a red return line runs from the last point back to home.
 * createMission turns home plus the points into a list of mission items, startMission sends a
 * chain of commands through Define, and the mission state decides which controls SharedViewModel
 * enables. initMapView must run first, because every later map update looks up the sources it
 * registers and skips them if they are absent.
 */
package com.telrolio.catchxblack.catchxlin.mission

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
import com.mapbox.maps.QueriedFeature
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
import android.content.Context
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements BaseMissionInterface and edits the map through the style's GeoJSON sources. It keeps
 * mCastPoints and mMapPointsList in step, so index i in one always describes the same point as
 * index i in the other.
 */
class MultiMission(val mContext: Context, val mMapboxMap: MapboxMap, val mSharedViewModel: SharedViewModel) :
    BaseMissionInterface {

    /**
     * Map ids shared by initMapView, the layer builders and every source update. onMapClick
     * repeats the literals "multi_layer_id" and "multi_source_id", so renaming these constants
     * also means editing that method.
     */
    companion object {
        private const val MULTI_SOURCE_ID = "multi_source_id"
        private const val MULTI_LAYER_ID = "multi_layer_id"
        /**
         * This is a prefix, not a full id: a point number from 1 to 10 is appended to it, both for
         * the images registered in initMapView and for the per-feature icon property.
         */
        private const val MULTI_IMAGE_ID = "multi_image_id_"
        /**
         * Key of the feature property that holds the full image id; the symbol layer reads this
         * property to choose each icon.
         */
        private const val MULTI_IMAGE_ID_TYPE = "multi_image_id_type"

        private const val MULTI_SOURCE_POINT_LINE_ID = "multi_source_point_line_id"
        private const val MULTI_LAYER_POINT_LINE_ID = "multi_layer_point_line_id"

        private const val MULTI_SOURCE_RETURN_LINE_ID = "multi_source_return_line_id"
        private const val MULTI_LAYER_RETURN_LINE_ID = "multi_layer_return_line_id"
    }

    /**
     * When this is null, reporting executed points in saveHistoryPoint and deleting external spots
     * are both silently skipped.
     */
    internal var mSpotOperationCallback: MissionSpotOperationInterface? = null
    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        mSpotOperationCallback = callback
    }

    /**
     * Runs the checks in a fixed order and shows the first failure: not flying, not in home mode,
     * a home position exists within safeDistance of the circle centre, fewer than ten points, and
     * the new point within safeDistance of the circle centre. For example, with safeDistance 500,
     * a point 600 from the circle centre is rejected by the last check.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            //"飞行中请勿选取点位"
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }
        if (mSharedViewModel.homeMode.value == true) {
            //制定航线热点时不可选取点位
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }
        // A missing home position goes to the run branch and shows the same message as a home
        // position that lies too far from the circle centre.
        mSharedViewModel.homePosition.value?.apply {
            //已设置好半径
            if (MapUtils.distance(
                    this,
                    mSharedViewModel.getCirclePosition()!!
                ) > SPCatchXBlackManager.getInstance().safeDistance
            ) {
                MessageDialog.Builder(mContext)
                    .setTitle(R.string.catchx_task_kind_reminder)
                    .setMessage(R.string.catchx_failed_obtain_the_home_point)
                    .setCancel("")
                    .show()

                return false
            }
        } ?: run {
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.catchx_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return false
        }
        // Ten is the cap because initMapView registers icon images numbered only 1 to 10.
        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return false
        }

        if (MapUtils.distance(
                point,
                mSharedViewModel.getCirclePosition()!!
            ) > SPCatchXBlackManager.getInstance().safeDistance
        ) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }
        return true
    }

    /**
     * The checks run here before the dialog is shown, and addPoint runs them again after
     * confirmation, because state can change while the dialog is open.
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) return
        var pointSelect: Point
        // The distance is measured from home for the first point and from the previous point
        // otherwise. For example, 123.456 is formatted to "123.46m" and placed into the string
        // resource.
        val strMessage = if (mCastPoints.size == 0) {
            pointSelect = mSharedViewModel.homePosition.value!!
            mContext.resources.getString(R.string.catchx_task_whether_add_point1)
        } else {
            pointSelect = mCastPoints.last().point
            mContext.resources.getString(R.string.catchx_task_whether_add_point2)
        }
        val distance = String.format("%.2f", MapUtils.distance(pointSelect, point)) + "m"
        val message = String.format(strMessage, distance)

        AddPointCheckDialog.Builder(mContext)
            .setMessage(message)
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    addPoint(point)
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            }).show()
    }

    /**
     * Appends a point to both parallel lists, then redraws all three sources inside getStyle.
     * isHistoryPoint marks points that came from stored spots, and saveHistoryPoint does not
     * report those again.
     */
    override fun addPoint(point: Point,isHistoryPoint: Boolean) {
        if (!checkBeforeAddPoint(point)) return

        // The previous point is the last cast point, or home when the list is empty; CastPoint
        // keeps it as lastOnePoint to work out lastOnePointDistance.
        val pointPosition = if (mCastPoints.isNotEmpty()) {
            mCastPoints.last().point
        } else {
            mSharedViewModel.homePosition.value
        }

        // pointPosition is the zero-based index the point will have after it is added.
        val castPoint = CastPoint(
            point,
            lastOnePoint = pointPosition,
            pointPosition = mCastPoints.size,
            isHistoryPoint = isHistoryPoint
        )

        mCastPoints.add(castPoint)

        // The feature stores a JSON copy of the CastPoint. This is only a snapshot, which is why
        // onMapClick looks the live object up again by id.
        val feature = Feature.fromGeometry(castPoint.point)
        feature.addStringProperty("last_distance", "${castPoint.lastOnePointDistance}m")
        feature.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))

        // The size is read after the add, so the first point uses image suffix 1 and the tenth
        // uses suffix 10.
        feature.addStringProperty(MULTI_IMAGE_ID_TYPE, MULTI_IMAGE_ID + mCastPoints.size)

        mMapPointsList.add(feature)

        Log.d("test", "addPoint: ${mMapPointsList}")

        //更换数据源数据
        val newSourceJson = FeatureCollection.fromFeatures(mMapPointsList)

        mMapboxMap.getStyle {
            val list = mCastPoints.map {
                it.point
            }.toMutableList()
            // The return line runs from home to the last point and is given that point only when
            // there are at least two points. With points A and B, the route is home→A→B and the
            // return line is home→B.
            val listHome = ArrayList<Point>().apply {
                if (mCastPoints.size > 1) {
                    add(mCastPoints.last().point)
                }
            }

            // Home is put in front of both lists, so the route line always starts at home when a
            // home position is known.
            mSharedViewModel.homePosition.value?.apply {
                list.add(0, this)
                listHome.add(0, this)
            }
            val source = it.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_POINT_LINE_ID
            )
            val lineString = LineString.fromLngLats(
                list
            )
            source?.geometry(lineString)

            val source1 = it.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_ID
            )
            source1?.featureCollection(newSourceJson)

            val source2 = it.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_RETURN_LINE_ID
            )
            val lineString2 = LineString.fromLngLats(
                listHome
            )
            source2?.geometry(lineString2)
        }
        checkUI()
    }

    override fun getWorkState(): MissionState =
        mMissionState

    /**
     * Sends commands 224, 400 and 176 in that order. It returns true at once, because the result
     * is reported later through main-handler message 501 (success) or 503 (failure).
     */
    override fun startMission(): Boolean {
        // In simulator mode the commands are sent without callbacks, so the points are marked
        // executed and 501 is posted straight away, without waiting for any command to succeed.
        if (MavLinkModeConfig.getIsSimulatorMode()) {
            //模拟器模式，指令无回调
            Define.SendCommand(
                224,
                0f,
                0f,
                0f,
                0f,
                1f,
                null
            )
            Define.SendCommand(
                400,
                1f,
                0f,
                0f,
                0f,
                null
            )
            Define.SendCommand(
                176,
                1f,
                10f,
                0f,
                0f,
                null
            )
            // Executed points cannot be deleted by tapping them in onMapClick.
            mCastPoints.forEach {
                if (!it.hasExecuted) {
                    //未执行的改成已执行
                    it.hasExecuted = true
                }
            }
            saveHistoryPoint(mCastPoints)
            Define.SendMainHanderMsg(501, 0, 0)
        } else {
            //依次发送指令，任一失败则发送503
            Define.SendCommand(
                224,
                0f,
                0f,
                0f,
                0f,
                1f
            ) { result ->
                if (result) {
                    // Each command is sent only from the success callback of the one before it, so
                    // any failure stops the chain with 503.
                    Define.SendCommand(
                        400,
                        1f,
                        0f,
                        0f,
                        0f
                    ) { ret ->
                        if (ret) {
                            Define.SendCommand(
                                176,
                                1f,
                                10f,
                                0f,
                                0f
                            ) { m176: Boolean ->
                                if (m176) {
                                    // The points are marked executed and reported only after all
                                    // three commands have succeeded.
                                    mCastPoints.forEach {
                                        if (!it.hasExecuted) {
                                            //未执行的改成已执行
                                            it.hasExecuted = true
                                        }
                                    }
                                    saveHistoryPoint(mCastPoints)
                                    Define.SendMainHanderMsg(501, 0, 0)
                                } else {
                                    Define.SendMainHanderMsg(503, 0, 0)
                                }
                            }
                        } else {
                            Define.SendMainHanderMsg(503, 0, 0)
                        }
                    }
                } else {
                    Define.SendMainHanderMsg(503, 0, 0)
                }
            }
        }
        return true
    }

    /**
     * Turns the points that the user added into PointEntity records and passes them to the
     * callback. Points with isHistoryPoint set are skipped, so stored spots are not added again.
     */
    private fun saveHistoryPoint(castPoints: MutableList<CastPoint>) {
        val list = castPoints.filter {
            !it.isHistoryPoint
        }.map {
            PointEntity().apply {
                pointId = it.id
                userId = UserManager.userId
                // The coordinate is turned into a BigDecimal through its decimal string, not the
                // raw double, and rounded half-up to six places. For example, 22.1234565 becomes
                // 22.123457.
                latitude = BigDecimal(it.point.latitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                longitude = BigDecimal(it.point.longitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                type = 1
                deviceType = 21
                statusId=1
            }
        }.toMutableList()
        mSpotOperationCallback?.missionAddPoints(list)
    }

    /**
     * Built once, on first use in initMapView. It draws each feature's icon from its
     * MULTI_IMAGE_ID_TYPE property and its label from "last_distance"; overlap is allowed so that
     * nearby points stay visible.
     */
    private val mCastLayer by lazy {
        symbolLayer(
            MULTI_LAYER_ID, MULTI_SOURCE_ID
        ) {
            iconImage(
                get(
                    MULTI_IMAGE_ID_TYPE
                )
            )
            // The icon is raised by 20 and the text is pushed down slightly, so the label sits
            // under its icon.
            iconOffset(
                listOf(
                    0.0, -20.0
                )
            )
            iconAllowOverlap(true)
            iconSize(0.9)
            //激活显示文本图层
            textField(
                get(
                    "last_distance"
                )
            )
            textOffset(
                listOf(
                    0.0, 0.4
                )
            )
            textSize(12.0)
            textAllowOverlap(true)
            textColor(
                Color.parseColor("#333333")
            )
        }
    }

    /**
     * This layer draws the white route line from home through the points, using the point-line
     * source.
     */
    private val mPointLineLayer by lazy {
        lineLayer(
            MULTI_LAYER_POINT_LINE_ID,
            MULTI_SOURCE_POINT_LINE_ID
        ) {
            lineColor(Color.parseColor("#FFFFFF"))
            lineWidth(2.0)
        }
    }
    /**
     * This layer draws the red return line, using the return-line source.
     */
    private val mReturnLineLayer by lazy {
        lineLayer(
            MULTI_LAYER_RETURN_LINE_ID,
            MULTI_SOURCE_RETURN_LINE_ID
        ) {
            lineColor(Color.parseColor("#F23530"))
            lineWidth(2.0)
        }
    }


    /**
     * Empties both point lists first, so all three sources receive an empty FeatureCollection
     * built from the now-empty mMapPointsList. It also clears the mission items, so createMission
     * must run again before the mission can be sent.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        //更换数据源数据
        mMapboxMap.getStyle {
            val source = it.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_POINT_LINE_ID
            )
            val newLineJson =
                FeatureCollection.fromFeatures(mMapPointsList)
            source?.featureCollection(newLineJson)
            val source1 = it.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_ID
            )
            val newSourceJson =
                FeatureCollection.fromFeatures(mMapPointsList)
            source1?.featureCollection(newSourceJson)

            val source2 = it.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_RETURN_LINE_ID
            )
            val newLineReturnJson =
                FeatureCollection.fromFeatures(mMapPointsList)
            source2?.featureCollection(newLineReturnJson)
        }
        mMissionItems.clear()
    }

    /**
     * Tapping is ignored while the mission is flying; otherwise the tap opens a delete or add
     * dialog for the feature under it.
     */
    override fun onMapClick(point: Point) {
        if (getWorkState() == MissionState.MISSION_WORKING) return
        val screenPoint = mMapboxMap.pixelForCoordinate(point)
        // The query box is 70 by 70 pixels, centred on the tapped screen position, which makes
        // icons easier to hit.
        val left =
            ScreenCoordinate(screenPoint.x - 35, screenPoint.y - 35)
        val right =
            ScreenCoordinate(screenPoint.x + 35, screenPoint.y + 35)
        val renderedQueryGeometry = RenderedQueryGeometry(
            ScreenBox(
                left, right
            )
        )

        // Only this mission's point layer and the stored-spot layer "point_layer_id" are searched.
        val options = RenderedQueryOptions(
            mutableListOf(
                "multi_layer_id",
                "point_layer_id"
            ), null
        )

        mMapboxMap.queryRenderedFeatures(
            renderedQueryGeometry, options
        ) {
            // An empty result means nothing was under the tap, and the method returns without
            // doing anything.
            if ((it.value!! as MutableList<QueriedFeature>).isEmpty()) {
                return@queryRenderedFeatures
            }
            LogUtils.dTag("json", GsonUtils.toJson(it.value))
            //获取到最上层的图标:如果重叠的位置,可触发的事件以最上层为准
            val feature = (it.value!! as MutableList<QueriedFeature>)[0]
            // Only the first result is used, and the branch is chosen by the id of the source it
            // came from.
            val queriedFeature = feature.feature
            when (feature.source) {
                "multi_source_id" -> {
                    val castPointJson = queriedFeature.getStringProperty("cast_point_json")
                    // The JSON copy is replaced by the live object with the same id, because
                    // startMission sets hasExecuted on live objects without rebuilding the
                    // features, so the JSON copy can be out of date.
                    var castPoint =
                        GsonUtils.fromJson(castPointJson, CastPoint::class.java)
                    //找出有当前对应点的类
                    mCastPoints.forEach {
                        if (it.id == castPoint.id) {
                            castPoint = it
                        }
                    }
                    if (castPoint.hasExecuted) return@queryRenderedFeatures
                    MessageDialog.Builder(mContext)
                        .setMessage(R.string.catchx_black_free_point_delete)
                        .setConfirm(R.string.catchx_delete)
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                // Rebuilds both lists without the chosen point. For the remaining
                                // points it renumbers pointPosition, re-chains lastOnePoint (home
                                // for the first point), and recomputes labels and icon numbers.
                                // After deleting B from A,B,C, point C becomes position 1 with
                                // icon 2, and its distance is measured from A.
                                val castPointNew = mutableListOf<CastPoint>()
                                val mapPointNew = mutableListOf<Feature>()
                                mCastPoints.forEach {
                                    if (it.id != castPoint.id) {
                                        it.pointPosition = castPointNew.size
                                        it.lastOnePoint = if (castPointNew.isNotEmpty()) {
                                            castPointNew.last().point
                                        } else {
                                            mSharedViewModel.homePosition.value
                                        }
                                        castPointNew.add(it)
                                        val feature = Feature.fromGeometry(it.point)
                                        feature.addStringProperty(
                                            "last_distance",
                                            "${it.lastOnePointDistance}m"
                                        )
                                        feature.addStringProperty(
                                            "cast_point_json",
                                            GsonUtils.toJson(it)
                                        )
                                        feature.addStringProperty(
                                            MULTI_IMAGE_ID_TYPE,
                                            MULTI_IMAGE_ID + castPointNew.size
                                        )
                                        mapPointNew.add(feature)
                                    }
                                }
                                mCastPoints.clear()
                                mCastPoints.addAll(castPointNew)
                                mMapPointsList.clear()
                                mMapPointsList.addAll(mapPointNew)

                                // With no points left, home can be edited again.
                                if (mCastPoints.isEmpty()) {
                                    mSharedViewModel.homeEnable(true)
                                }

                                //地图中删除当前选中的点
                                mMapboxMap.getStyle {
                                    // The route line gets home added only when points remain. An
                                    // empty list empties the source, so no lone home point is
                                    // drawn.
                                    val list = mCastPoints.map {
                                        it.point
                                    }.toMutableList()
                                    val listHome = ArrayList<Point>()
                                    mSharedViewModel.homePosition.value?.apply {
                                        if (mCastPoints.isNotEmpty()) {
                                            list.add(0, this)
                                        }
                                        // The return line is drawn only for two or more points,
                                        // from home to the new last point; otherwise its source is
                                        // emptied.
                                        if (mCastPoints.size > 1) {
                                            listHome.add(this)
                                            listHome.add(mCastPoints.last().point)
                                        }
                                    }
                                    if (list.isEmpty()) {
                                        val source = it.getSourceAs<GeoJsonSource>(
                                            MULTI_SOURCE_POINT_LINE_ID
                                        )
                                        source?.featureCollection(
                                            FeatureCollection.fromFeatures(
                                                mutableListOf()
                                            )
                                        )
                                    } else {
                                        val source = it.getSourceAs<GeoJsonSource>(
                                            MULTI_SOURCE_POINT_LINE_ID
                                        )
                                        val lineString = LineString.fromLngLats(
                                            list
                                        )
                                        source?.geometry(lineString)
                                    }

                                    val source1 = it.getSourceAs<GeoJsonSource>(
                                        MULTI_SOURCE_ID
                                    )
                                    source1?.featureCollection(
                                        FeatureCollection.fromFeatures(
                                            mMapPointsList
                                        )
                                    )

                                    if (listHome.isEmpty()) {
                                        val source2 = it.getSourceAs<GeoJsonSource>(
                                            MULTI_SOURCE_RETURN_LINE_ID
                                        )
                                        source2?.featureCollection(
                                            FeatureCollection.fromFeatures(
                                                mutableListOf()
                                            )
                                        )
                                    } else {
                                        val source2 = it.getSourceAs<GeoJsonSource>(
                                            MULTI_SOURCE_RETURN_LINE_ID
                                        )
                                        val lineString2 = LineString.fromLngLats(
                                            listHome
                                        )
                                        source2?.geometry(lineString2)
                                    }
                                }
                                checkUI()
                            }

                            override fun onCancel(dialog: BaseDialog) {
                            }
                        }).show()
                }

                "point_source_id" -> {
                    // Features from the stored-spot source carry a "spot_json" property. An empty
                    // value is skipped, because it would not parse into a PointEntity.
                    val spotJson = queriedFeature.getStringProperty("spot_json")
                    if (spotJson.isEmpty()) return@queryRenderedFeatures
                    val spotDetail = GsonUtils.fromJson(spotJson, PointEntity::class.java)
                    ThreeCheckDialog.Builder(mContext)
                        .setConfirm(R.string.catchx_task_set_task_point)
                        .setMessage(R.string.catchx_task_operate_on_points)
                        .setListener(object : ThreeCheckDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                val point = Point.fromLngLat(
                                    spotDetail.longitude, spotDetail.latitude
                                )
                                // The spot is added as a history point, so saveHistoryPoint will
                                // not report it back as new.
                                addPoint(point,true)
                            }

                            // Deletion is passed on to the callback, and this class does not touch
                            // the map here.
                            override fun onDelete(dialog: BaseDialog) {
                                mSpotOperationCallback?.missionDeletePoint(spotDetail)
                            }

                            override fun onCancel(dialog: BaseDialog) {

                            }
                        }).show()
                }
            }

        }
    }


    override fun checkBeforeMissionUI() {
    }



    /**
     * Counts every mission item, including the home, speed and final items, not only the user's
     * points.
     */
    override fun getMissionSize(): Int =
        mMissionItems.size

    //任务列表
    private val mMissionItems: MutableList<msg_mission_item_int> by lazy {
        // Filled only by createMission and cleared by release, by pause, and by reachedWP when the
        // final item is reached.
        mutableListOf()
    }

    //手动添加的点和对应的信息
    internal val mCastPoints by lazy {
        // The live points, kept in flight order; each point's pointPosition equals its index in
        // this list.
        mutableListOf<CastPoint>()
    }
    /**
     * Kept in step with mCastPoints: each entry is the map feature for the CastPoint at the same
     * index.
     */
    internal val mMapPointsList = mutableListOf<Feature>()
    /**
     * Builds the mission items in order. Index 0 is a command-16 item at home, then one command-16
     * item per point, then the speed item, a command-20 item, and a final command-17 item at home.
     * With three points this gives seven items, indices 0 to 6.
     */
    override fun createMission(): Boolean {
        if (mSharedViewModel.homePosition.value == null) {
            //任务初始化失败，请稍后重试
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_init_failed))
            return false
        }

        // Fails without building anything when there are no points, and leaves any earlier list in
        // place.
        if (mCastPoints.isEmpty()) return false
        mMissionItems.clear()
        val homePosition = mSharedViewModel.homePosition.value!!
        val msg = Define.createWPmission(
            0,
            0,
            0,
            16,
            0f,
            0f,
            0f,
            0f,
            homePosition.toGpsLatitude(),
            homePosition.toGpsLongitude(),
            1f
        )
        mMissionItems.add(msg)
        // Each item's sequence number is the current list size, so numbers rise from 1 with no
        // gaps. The stored scanTime is passed as each waypoint's first parameter.
        mCastPoints.forEach {
            val msgWayPoint = Define.createWPmission(
                mMissionItems.size,
                0,
                3,
                16,
                SPCatchXBlackManager.getInstance().scanTime.toFloat(),
                0f,
                0f,
                0f,
                it.point.toGpsLatitude(),
                it.point.toGpsLongitude(),
                0f
            )
            mMissionItems.add(msgWayPoint)
        }
        // Like the items that follow it, the speed item takes its sequence number from the list
        // size at the moment it is created.
        val msgSpeed = Define.setSpeed(mMissionItems.size, 1f)
        mMissionItems.add(msgSpeed)
        val msgRTL = Define.createWPmission(
            mMissionItems.size,
            0,
            3,
            20,
            0f,
            0f,
            0f,
            0f,
            0,
            0,
            0f
        )
        mMissionItems.add(msgRTL)

        // The last item returns to the home coordinates. reachedWP treats this item's index as the
        // end of the mission.
        val msgLandLOCAL = Define.createWPmission(
            mMissionItems.size,
            0,
            0,
            17,
            0f,
            0f,
            0.1f,
            0f,
            homePosition.toGpsLatitude(),
            homePosition.toGpsLongitude(),
            1f
        )
        mMissionItems.add(msgLandLOCAL)

        return true
    }

    /**
     * Only the index of the final item matters. With three points, reaching index 6 clears the
     * points and items and posts main-handler message 400.
     */
    override fun reachedWP(index: Int) {
        if (getWorkState() != MissionState.MISSION_WORKING) return
        if (index == mMissionItems.size - 1) {
            mCastPoints.clear()
            mMissionItems.clear()
            Define.SendMainHanderMsg(400, 0, 0)
        }
    }

    /**
     * After the state is set to close, release is also scheduled on the main thread, so the map
     * sources are cleared from the UI thread.
     */
    override fun rtl() {
        workStateChange(MissionState.MISSION_CLOSE)
        //清掉内部参数
        MainScope().launch {
            // The coroutine already starts on the main dispatcher, so this block runs release on
            // the main thread.
            withContext(Dispatchers.Main) {
                release()
            }
        }
    }


    /**
     * When not flying, the mission can run only if points exist, and home can be edited only while
     * there are none. While flying, run, home and mapping controls are all disabled.
     */
    override fun checkUI() {
        if (getWorkState() != MissionState.MISSION_WORKING) {
            mSharedViewModel.setCanRun(mCastPoints.isNotEmpty())
            mSharedViewModel.homeEnable(mCastPoints.isEmpty())
        } else {
            mSharedViewModel.setCanRun(false)
            mSharedViewModel.homeEnable(false)
            mSharedViewModel.viewViewMappingEnable(false)
        }
    }

    /**
     * Reconnecting only refreshes the controls; the point lists and mission items are left as they
     * are.
     */
    override fun reconnectMission() {
        checkUI()
    }

    /**
     * Rebuilds labels and the chain between points from the current home position. It uses the
     * same renumbering as deletion, but removes nothing, and then redraws all three sources.
     */
    override fun updateMapLine() {
        val castPointNew = mutableListOf<CastPoint>()
        val mapPointNew = mutableListOf<Feature>()
        mCastPoints.forEach {
            it.pointPosition = castPointNew.size
            it.lastOnePoint = if (castPointNew.isNotEmpty()) {
                castPointNew.last().point
            } else {
                mSharedViewModel.homePosition.value
            }
            castPointNew.add(it)
            val feature = Feature.fromGeometry(it.point)
            feature.addStringProperty("last_distance", "${it.lastOnePointDistance}m")
            feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
            feature.addStringProperty(MULTI_IMAGE_ID_TYPE, MULTI_IMAGE_ID + castPointNew.size)
            mapPointNew.add(feature)
        }
        mCastPoints.clear()
        mCastPoints.addAll(castPointNew)
        mMapPointsList.clear()
        mMapPointsList.addAll(mapPointNew)

        // An empty list lets the home position be edited again.
        if (mCastPoints.isEmpty()) {
            mSharedViewModel.homeEnable(true)
        }

        //更新地图中的点和连线
        mMapboxMap.getStyle {
            val list = mCastPoints.map {
                it.point
            }.toMutableList()
            val listHome = ArrayList<Point>()
            mSharedViewModel.homePosition.value?.apply {
                if (mCastPoints.isNotEmpty()) {
                    list.add(0, this)
                }
                // As in the delete path, a return line is drawn only when there are at least two
                // points; otherwise the source is emptied.
                if (mCastPoints.size > 1) {
                    listHome.add(this)
                    listHome.add(mCastPoints.last().point)
                }
            }
            if (list.isEmpty()) {
                val source = it.getSourceAs<GeoJsonSource>(
                    MULTI_SOURCE_POINT_LINE_ID
                )
                source?.featureCollection(
                    FeatureCollection.fromFeatures(
                        mutableListOf()
                    )
                )
            } else {
                val source = it.getSourceAs<GeoJsonSource>(
                    MULTI_SOURCE_POINT_LINE_ID
                )
                val lineString = LineString.fromLngLats(
                    list
                )
                source?.geometry(lineString)
            }

            val source1 = it.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_ID
            )
            source1?.featureCollection(
                FeatureCollection.fromFeatures(
                    mMapPointsList
                )
            )

            if (listHome.isEmpty()) {
                val source2 = it.getSourceAs<GeoJsonSource>(
                    MULTI_SOURCE_RETURN_LINE_ID
                )
                source2?.featureCollection(
                    FeatureCollection.fromFeatures(
                        mutableListOf()
                    )
                )
            } else {
                val source2 = it.getSourceAs<GeoJsonSource>(
                    MULTI_SOURCE_RETURN_LINE_ID
                )
                val lineString2 = LineString.fromLngLats(
                    listHome
                )
                source2?.geometry(lineString2)
            }
        }
        checkUI()
    }

    /**
     * This returns the internal list itself, so a caller that changes it changes the mission.
     */
    override fun getMissionList(): MutableList<msg_mission_item_int> =
        mMissionItems


    /**
     * Does nothing if the style has not loaded yet. Every later update finds its sources through
     * this style, and those updates are skipped when a source is missing.
     */
    override fun initMapView() {
        val style = mMapboxMap.getStyle() ?: return
        // Registers images 1 to 10 for the point numbers. If a numbered drawable is missing
        // (lookup returns 0) or the lookup throws, the image for number 1 is used instead.
        for (i in 1..10) {
            val pointImageType = MULTI_IMAGE_ID + i
            val resId = try {
                val identifier = mContext.resources.getIdentifier(
                    "catchx_black_point_blue_$i", "drawable",
                    mContext.packageName
                )
                if (identifier != 0) {
                    identifier
                } else {
                    R.drawable.catchx_black_point_blue_1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                R.drawable.catchx_black_point_blue_1
            }
            style.addImage(pointImageType, BitmapFactory.decodeResource(mContext.resources, resId))
        }

        // Each source is added before its layer, and each layer is stacked below one that already
        // exists. The order from top to bottom is the home layer, the point icons, the route line
        // and then the return line.
        style.apply {
            //绑定多点任务容器
            addSource(
                geoJsonSource(
                    MULTI_SOURCE_ID
                ) {
                    featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
                }
            )
            //绑定多点任务图标
            addLayerBelow(mCastLayer, "home_layer_id")

            //绑定多点任务连接线
            addSource(
                geoJsonSource(
                    MULTI_SOURCE_POINT_LINE_ID
                ) {
                    featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                }
            )
            addLayerBelow(mPointLineLayer, MULTI_LAYER_ID)

            //绑定多点任务返航线
            addSource(
                geoJsonSource(
                    MULTI_SOURCE_RETURN_LINE_ID
                ) {
                    featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                }
            )
            // This call needs the route-line layer, which is added just above.
            addLayerBelow(mReturnLineLayer, MULTI_LAYER_POINT_LINE_ID)
        }
    }

    /**
     * Starts closed; once workStateChange receives close, the state ends as ready.
     */
    private var mMissionState: MissionState = MissionState.MISSION_CLOSE
    /**
     * The new state is stored before the UI flags are set, so checkUI and the other checks see it
     * at once.
     */
    override fun workStateChange(workstat: MissionState) {
        mMissionState = workstat
        when (workstat) {
            MissionState.MISSION_READLY -> {
                mSharedViewModel.setShowCircle(true)
                mSharedViewModel.homeEnable(true)
                mSharedViewModel.setSetting(false)

                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewReleaseHookEnable(false)
                mSharedViewModel.viewEditPointEnable(false)

                mSharedViewModel.viewViewMappingEnable(true)
            }

            MissionState.MISSION_WORKING -> {
                mSharedViewModel.setCanRun(false)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(false)
                mSharedViewModel.viewViewMappingEnable(false)
            }

            // Pausing clears the mission items, so createMission must build them again before the
            // next start.
            MissionState.MISSION_PAUSE -> {//暂停
                mMissionItems.clear()
            }

            // Closing clears all points and map data and resets the controls.
            MissionState.MISSION_CLOSE -> {
                release()
                mSharedViewModel.homeEnable(true)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(true)
                mSharedViewModel.viewReset(true)
                mSharedViewModel.setSetting(false)
                mSharedViewModel.setCanRun(false)
                mSharedViewModel.viewViewMappingEnable(true)

                // The state is set to ready here, so getWorkState never reports close after this
                // call.
                mMissionState = MissionState.MISSION_READLY
            }

            else -> {}
        }
    }
}
