/*
 * Manages a multi-point boat mission on a Mapbox map, from picking points to live progress. Taps
 * are turned into CastPoint entries held in mCastPoints, with one map Feature per point in
 * mMapPointsList at the same index. Every change to the points calls updateLineDis, which redraws
 * the route, return leg and distance labels and reports an estimate through spotOperationCallback.
 * startMission builds a MAVLink item list and uploads it. Only a successful upload switches the
 * status to WORKING, after which currentMissionSeq and missionItemReached drive the
 * remaining-route drawing, sounds and the final cancelMission reset. initMapView must run before
 * anything else so the sources and layers exist.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LanguageUtils
import com.google.gson.JsonArray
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
import com.mapbox.maps.extension.style.expressions.dsl.generated.match
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.MissionSpotOperationCallback
import com.telrolio.catchxfast.catchxlin.bean.CastPoint
import com.telrolio.catchxfast.catchxlin.connect.MavlinkTcpSocket
import com.telrolio.catchxfast.ext.isInvalid
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.catchxfast.utils.MapUtils
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.toGpsLatitude
import com.telrolio.droneBase.ext.toGpsLongitude
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import java.math.BigDecimal
import java.util.Locale

/**
 * Implements MiniMissionInf for multi-point missions; keeps its own status, point lists and
 * sequence counters, and draws through the style of the MapboxMap it is given.
 */
class MultiMission(
    val mContext: Context, val mMapboxMap: MapboxMap, val viewModel: SharedViewModel
) : MiniMissionInf {
    /**
     * True while a point is being dragged; addMissionPoint reads it to skip the marker sound, so
     * re-adding points during a drag stays silent.
     */
    var draging = false
    /**
     * Receives start-button enabling, estimate refreshes and new history points; every use is
     * null-safe, so events are dropped until a callback is set.
     */
    private var spotOperationCallback: MissionSpotOperationCallback? = null
    override fun setSpotOperationCallback(callback: MissionSpotOperationCallback) {
        this.spotOperationCallback = callback
    }

    /**
     * Does nothing if the style is not loaded yet. Each addLayerBelow names an anchor layer that
     * must already exist: home_layer_id and boat_layer_id come from elsewhere, and the return and
     * distance layers anchor on layers added earlier in this method, so the order of these calls
     * matters.
     */
    override fun initMapView() {
        mMapboxMap.getStyle()?.let {
            //多点航线
            it.addSource(geoJsonSource("multi_source_id") { featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>())) })
            // Point markers sit below the home marker layer.
            it.addLayerBelow(mCastLayer, "home_layer_id")
            it.addSource(geoJsonSource("multi_source_point_line_id") {
                feature(
                    Feature.fromGeometry(LineString.fromLngLats(mutableListOf<Point>()))
                )
            })
            // The planning route and the running route both read multi_source_point_line_id;
            // onWorkStatusChange shows one layer of the pair and hides the other, so only one
            // draws at a time.
            it.addLayerBelow(mPointLineLayer, "boat_layer_id")
            it.addLayerBelow(mMissionIngLineLayer, "boat_layer_id")

            it.addSource(geoJsonSource("multi_source_return_line_id") {
                feature(
                    Feature.fromGeometry(
                        LineString.fromLngLats(mutableListOf<Point>())
                    )
                )
            })
            // Needs multi_layer_point_line_id, added above, to be in the style already.
            it.addLayerBelow(mReturnLineLayer, "multi_layer_point_line_id")
            it.addLayerBelow(mReturnIngLineLayer, "multi_layer_point_line_id")
            //多点间距
            it.addSource(geoJsonSource("MULTI_DISTANCE_SOURCE_ID") {
                featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
            })
            // Distance labels go below the point markers, so a marker covers a label where the two
            // overlap.
            it.addLayerBelow(mDistanceLayer, "multi_layer_id")
        }
    }

    /**
     * Chooses each marker icon from the feature's multi_image_id_type property, which
     * createFeature sets to multi_image_id_ plus position+1.
     */
    private val mCastLayer by lazy {
        symbolLayer(
            "multi_layer_id", "multi_source_id"
        ) {
            iconAllowOverlap(true)
            iconImage(
                match {
                    get("multi_image_id_type")
                    // Maps point numbers 1..10 onto four icons in a cycle: 1→1, 2→2, 3→3, 4→4,
                    // then 5→1 and so on up to 10→2. Ten matches the cap in checkAddPointBefore.
                    for (i in 1..10) {
                        stop {
                            literal("multi_image_id_${i}")
                            when (i % 4) {
                                0 -> literal("multi_image_id_4")
                                1 -> literal("multi_image_id_1")
                                2 -> literal("multi_image_id_2")
                                3 -> literal("multi_image_id_3")
                                else -> literal("multi_image_id_${i}")
                            }
                        }
                    }
                    // Any value outside the ten stops gets an empty image name, so that feature
                    // shows no icon.
                    literal("")
                }
            )
            iconSize(1.0)
            iconAnchor(IconAnchor.BOTTOM)
        }
    }
    /**
     * Dashed planning route from the boat through the points. Visible at first.
     */
    private val mPointLineLayer by lazy {
        lineLayer("multi_layer_point_line_id", "multi_source_point_line_id") {
            lineColor(Color.WHITE)
            lineWidth(4.0)
            lineCap(LineCap.SQUARE)
            lineJoin(LineJoin.ROUND)
            visibility(Visibility.VISIBLE)
            lineDasharray(listOf(1.2, 2.0))
        }
    }
    /**
     * Running-route twin of the layer above. Hidden until onWorkStatusChange sets WORKING.
     */
    private val mMissionIngLineLayer by lazy {
        lineLayer("MULTI_LAYER_POINT_LINE_ING_ID", "multi_source_point_line_id") {
            lineColor(Color.WHITE)
            lineWidth(4.0)
            lineCap(LineCap.SQUARE)
            lineJoin(LineJoin.ROUND)
            visibility(Visibility.NONE)
            lineDasharray(listOf(1.2, 2.0))
        }
    }
    /**
     * Planning return leg between the home point and the last point.
     */
    private val mReturnLineLayer by lazy {
        lineLayer("multi_layer_return_line_id", "multi_source_return_line_id") {
            lineColor(Color.WHITE)
            lineWidth(4.0)
            lineCap(LineCap.SQUARE)
            lineJoin(LineJoin.ROUND)
            visibility(Visibility.VISIBLE)
            lineDasharray(listOf(1.2, 2.0))
        }
    }
    /**
     * Running-mode return leg, hidden at first, shown while WORKING.
     */
    private val mReturnIngLineLayer by lazy {
        lineLayer("MULTI_LAYER_RETURN_LINE_ING_ID", "multi_source_return_line_id") {
            lineColor(Color.WHITE)
            lineWidth(4.0)
            lineCap(LineCap.SQUARE)
            lineJoin(LineJoin.ROUND)
            visibility(Visibility.NONE)
            lineDasharray(listOf(1.2, 2.0))
        }
    }

    /**
     * Every style value here is read per feature. Any feature put into MULTI_DISTANCE_SOURCE_ID
     * should carry dis_textcolor, distance_bg, icon_offset, last_distance and text_offset.
     */
    private val mDistanceLayer by lazy {
        symbolLayer("MULTI_DISTANCE_LAYER_ID", "MULTI_DISTANCE_SOURCE_ID") {
            textAllowOverlap(true)
            textColor(get("dis_textcolor"))
            textSize(12.0)
            iconImage(get("distance_bg"))
            iconSize(1.0)
            iconAnchor(IconAnchor.CENTER)
            iconOffset(get("icon_offset"))

            textField(get("last_distance"))
            textAnchor(TextAnchor.CENTER)
            textOffset(get("text_offset"))
            textIgnorePlacement(true)
        }
    }

    /**
     * Redraws because the boat position is the start of the first leg in both drawing modes.
     */
    override fun refreshBoat() {
        updateLineDis()
    }

    /**
     * Runs its guards in order and stops at the first that fails. Only the upload's onComplete
     * moves the mission to WORKING.
     */
    override fun startMission() {
        if (!getCatchx().isConnect) {
            return
        }
        if (mCastPoints.isEmpty()) {
            return
        }
        // Every point must lie within DroneParamManager.safeDistance of viewModel.circlePosition;
        // one distant point blocks the start.
        if (
            mCastPoints.any {
                MapUtils.distance(
                    it.point,
                    viewModel.circlePosition!!
                ) > DroneParamManager.safeDistance
            }
        ) {
            ToastUtils.show(R.string.catchx_task_beyond_distance)
            return
        }
        // Starting is refused while homeMode is true; a null value counts as false.
        if (viewModel.homeMode.value != null && viewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return
        }
        // The home point also has to be within safeDistance of circlePosition; otherwise a dialog
        // explains it and no upload happens.
        if (MapUtils.distance(
                Define.getIns().uavCatchx.homePoint,
                viewModel.circlePosition!!
            ) > DroneParamManager.safeDistance
        ) {
            MessageDialog.Builder(mContext).setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.mini_failed_obtain_the_home_point).setCancel("")
                .show()
            return
        }
        // The 0.6 speed passed here matches the setSpeed item in generateMissionItem and the 0.6
        // divisor in the ready-time estimate.
        Define.mavlinkTcpSocket.startMission(
            0.6f,
            generateMissionItem(),
            object : MavlinkTcpSocket.OnMissionListener {
                // Handler message 310 is sent with zeros here and on error, and with the counts in
                // onProgress.
                override fun onComplete() {
                    Define.SendMainHanderMsg(
                        310, 0,
                        0
                    )
                    ToastUtils.show(mContext.getString(R.string.catchx_toast_mission_executed))
                    MiniSoundsUtils.playMissionMultiStart(mContext)
                    updateStartMission()
                }

                // Forwards upload progress, for example pro 3 of total 9, as the two message
                // arguments.
                override fun onProgress(pro: Int, total: Int) {
                    Define.SendMainHanderMsg(
                        310, pro,
                        total
                    )
                }

                // A failed upload leaves the status and points unchanged, so the user can try
                // again.
                override fun onError(error: String) {
                    Define.SendMainHanderMsg(
                        310, 0,
                        0
                    )
                    ToastUtils.show(error)
                }
            })
    }

    /**
     * The status is set before updateLineDis so that redraw takes the working branch; points are
     * saved for history before the redraw.
     */
    private fun updateStartMission() {
        onWorkStatusChange(MissionStatus.WORKING)
        getCatchx().isMissionWorking = true
        spotOperationCallback?.onMissionStartEnable(false)
        // Only points not already marked as history points are turned into entities.
        saveHistoryPoint(mCastPoints)
        updateLineDis()
        Define.SendMainHanderMsg(
            613,
            0,
            0,
            MissionChangeReasonType.START
        )
    }

    /**
     * Converts new points into PointEntity rows for the current user and passes them to the
     * callback; the list is passed even when it is empty.
     */
    private fun saveHistoryPoint(castPoints: MutableList<CastPoint>) {
        val list = castPoints.filter { !it.isHistoryPoint }
        list.map {
            PointEntity().apply {
                pointId = it.id
                userId = UserManager.userId
                // Rounds through the decimal string form to 6 places, half up, for example
                // 22.1234565 becomes 22.123457.
                latitude = BigDecimal(it.point.latitude().toString()).setScale(
                    6,
                    BigDecimal.ROUND_HALF_UP
                ).toDouble()
                longitude = BigDecimal(it.point.longitude().toString())
                    .setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                type = 1
                deviceType = 23
                statusId = 1
            }
        }.apply {
            // The callback gets its own mutable copy of the mapped list.
            spotOperationCallback?.missionAddPoints(this.toMutableList())
        }
    }

    /**
     * Builds N+4 items: index 0 is a waypoint at home, index 1 sets the speed, indices 2..N+1 are
     * the points in order, N+2 is return-to-launch and N+3 is the home loiter. For 3 points that
     * gives seq 0–6. Each seq argument is items.size at the time, so seq equals list index.
     */
    private fun generateMissionItem(): MutableList<msg_mission_item_int> {
        val items = mutableListOf<msg_mission_item_int>()
        // 16 = MAV_CMD_NAV_WAYPOINT, placed on the home point
        val createWPmission = Define.createWPmission(
            0, 0, 0,
            16, 0f, 0f,
            0f, 0f, getCatchx().homePoint.toGpsLatitude(),
            getCatchx().homePoint.toGpsLongitude(), 1f
        )
        items.add(createWPmission)
        // Uses index 1 for the speed item, so the first mission point always lands at seq 2, which
        // currentMissionSeq, missionItemReached and updateWorkingLine all count on.
        items.add(Define.setSpeed(items.size, 0.6f))
        //遍历生成途经点
        mCastPoints.forEach { castPoint ->
            // frame 3 = MAV_FRAME_GLOBAL_RELATIVE_ALT
            val createWPmission3 = Define.createWPmission(
                items.size, 0, 3,
                16, DroneParamManager.scanTime.toFloat(), 0f, 0f,
                0f, castPoint.point.toGpsLatitude(),
                castPoint.point.toGpsLongitude(), 0f
            )
            // Each point waypoint carries DroneParamManager.scanTime as its first float parameter.
            items.add(createWPmission3)
        }
        //生成返航操作指令
        // 20 = MAV_CMD_NAV_RETURN_TO_LAUNCH
        val createWPmission4 = Define.createWPmission(
            items.size, 0, 3,
            20, 0f, 0f, 0f, 0f, 0, 0, 0f
        )
        // The return item has zero coordinates; only the loiter item below names the home position
        // again.
        items.add(createWPmission4)
        // 17 = MAV_CMD_NAV_LOITER_UNLIM at the home point
        val createWPmission5 = Define.createWPmission(
            items.size, 0, 0,
            17, 0f, 0f, 0.1f, 0f,
            getCatchx().homePoint.toGpsLatitude(), getCatchx().homePoint.toGpsLongitude(), 1f
        )
        // For N points this is seq N+3, the value at which currentMissionSeq ends the mission.
        items.add(createWPmission5)
        return items
    }

    /**
     * Used both by the user and by currentMissionSeq at mission end. Clears the points and both
     * lists, then redraws in EMPTY mode, which empties every source.
     */
    override fun cancelMission() {
        Define.getIns().uavCatchx.isMissionWorking = false
        onWorkStatusChange(MissionStatus.EMPTY)
        // Stops any upload that is still running, so an interrupted startMission does not finish
        // afterwards.
        Define.mavlinkTcpSocket.cancelUpload()

        mCastPoints.clear()
        mMapPointsList.clear()

        mCurrentEditCastPoint = null
        // Resetting the counters lets the next mission start from seq 0. mLastReachedSeq goes back
        // to -1 so its first reached report is not dropped as a duplicate.
        mCurrentSeq = 0
        mLastSeq = 0
        mLastReachedSeq = -1
        spotOperationCallback?.onMissionStartEnable(false)
        spotOperationCallback?.onRefreshEstimateTime(false, 0)
        updateLineDis()
    }

    /**
     * Starts EMPTY; only onWorkStatusChange changes it.
     */
    private var mMissionStatus: MissionStatus = MissionStatus.EMPTY
    override fun missionStatus(): MissionStatus {
        return mMissionStatus
    }

    /**
     * Checks are in order: not running, homeMode off, circlePosition set, fewer than 10 points,
     * and the new point within safeDistance of circlePosition. Each failure shows a toast and
     * returns false.
     */
    override fun checkAddPointBefore(point: Point): Boolean {
        if (missionStatus() == MissionStatus.WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }
        if (viewModel.homeMode.value != null && viewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }
        if (viewModel.circlePosition == null) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }
        // The limit of 10 matches the ten icon stops in mCastLayer.
        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return false
        }
        if (MapUtils.distance(
                point,
                viewModel.circlePosition!!
            ) > DroneParamManager.safeDistance
        ) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }
        return true
    }

    //START  运行指令参数
    internal val mCastPoints by lazy {
        mutableListOf<CastPoint>()
    }
    /**
     * Holds one feature per entry of mCastPoints at the same index; the add, edit and delete paths
     * all change both lists together to keep them paired.
     */
    internal val mMapPointsList = mutableListOf<Feature>()
    /**
     * Last seq from currentMissionSeq; updateWorkingLine subtracts 2 to get the first point not
     * yet passed.
     */
    private var mCurrentSeq = 0
    /**
     * The point being dragged; updateReadyLine colours the legs touching it orange.
     */
    private var mCurrentEditCastPoint: CastPoint? = null
    /**
     * Returns null when a check fails. The new point's lastOnePoint is the boat for the first
     * point, or else the previous point. pointPosition is the index it is about to take, for
     * example 2 when two points already exist.
     */
    override fun addMissionPoint(point: Point, historyPoint: Boolean): CastPoint? {
        if (!checkAddPointBefore(point)) {
            return null
        }
        val castPoint = CastPoint(
            point,
            lastOnePoint = if (mCastPoints.isEmpty()) getCatchx().boatPoint else mCastPoints.last().point,
            isHistoryPoint = historyPoint,
            pointPosition = mCastPoints.size
        )

        mCastPoints.add(castPoint)
        mMapPointsList.add(createFeature(castPoint))
        Log.d("test", "addPoint: $mMapPointsList")
        updateLineDis()
        spotOperationCallback?.onMissionStartEnable(mCastPoints.isNotEmpty())
        // No marker sound while dragging, so moving a point does not play it again.
        if (!draging) {
            MiniSoundsUtils.playMarkerPoint(mContext)
        }
        return castPoint
    }

    /**
     * Snapshots the point into its map feature. The JSON copy is read back in onMapClick and
     * point_index in checkAddOrEditPoint.
     */
    private fun createFeature(castPoint: CastPoint): Feature {
        return Feature.fromGeometry(
            castPoint.point
        ).apply {
            addStringProperty(
                "last_distance",
                "${castPoint.lastOnePointDistance}m"
            )
            // Serialised at creation time, so the copy goes stale if the point changes later;
            // onMapClick therefore matches by id against the live list.
            addStringProperty(
                "cast_point_json", GsonUtils.toJson(castPoint)
            )
            // Position 0 becomes multi_image_id_1, which selects the marker icon in mCastLayer.
            addStringProperty(
                "multi_image_id_type",
                "multi_image_id_${castPoint.pointPosition + 1}"
            )
            addNumberProperty("point_index", castPoint.pointPosition)
        }
    }

    /**
     * A position inside both lists replaces that point and its feature. Any other position appends
     * the point and feature as they are.
     */
    override fun editMissionPoint(castPoint: CastPoint) {
        val feature = createFeature(castPoint)
        if (mMapPointsList.size > castPoint.pointPosition && castPoint.pointPosition >= 0) {
            // The next point's leg starts at this point. For example, editing position 1 of 3
            // moves the start of position 2's leg to the new coordinate.
            if (castPoint.pointPosition < mCastPoints.size - 1) {
                mCastPoints[castPoint.pointPosition + 1].lastOnePoint = castPoint.point
            }
            mCastPoints[castPoint.pointPosition] = castPoint
            mMapPointsList[castPoint.pointPosition] = feature
        } else {
            mCastPoints.add(castPoint)
            mMapPointsList.add(feature)
        }
        updateLineDis()
    }

    /**
     * Hit-tests an 8×8 pixel box around the point on the marker layer only. An empty result runs
     * addPoint; a hit runs editPoint on the live CastPoint. The answer arrives in the query
     * callback, not before this method returns.
     */
    override fun checkAddOrEditPoint(
        point: Point,
        addPoint: () -> Unit,
        editPoint: CastPoint.() -> Unit
    ) {
        if (missionStatus() == MissionStatus.WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return
        }

        // The query works in screen pixels, so the same map distance gives a different hit area at
        // each zoom level.
        val pixelForCoordinate =
            mMapboxMap.pixelForCoordinate(point) // 将经纬度坐标转换为屏幕像素坐标
        // 获取渲染的要素
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(
                        pixelForCoordinate.x - 4.0,
                        pixelForCoordinate.y - 4.0
                    ),
                    ScreenCoordinate(
                        pixelForCoordinate.x + 4.0,
                        pixelForCoordinate.y + 4.0
                    )
                )
            ), RenderedQueryOptions(mutableListOf("multi_layer_id"), null)
        ) {
            if (it.value!!.isEmpty()) {
                addPoint()
            } else {
                val queriedFeature = it.value!![0]
                val indexOfPoint =
                    queriedFeature.feature.getNumberProperty("point_index").toInt()
                // A stale or unknown point_index is treated as a miss, so a new point is added.
                if (indexOfPoint < 0 || indexOfPoint >= mCastPoints.size) {
                    addPoint()
                } else {
                    val castPoint = mCastPoints[indexOfPoint]
                    editPoint(castPoint)
                }
            }
        }

    }

    /**
     * Called with true when a drag starts and false when it ends; the redraw updates the orange
     * highlight at once.
     */
    override fun dragMissionPoint(enable: Boolean, castPoint: CastPoint?) {
        draging = enable
        if (enable) {
            mCurrentEditCastPoint = castPoint
        } else {
            mCurrentEditCastPoint = null
        }
        updateLineDis()
    }

    /**
     * Reports through intercept whether the tap was handled. While WORKING every tap is taken, so
     * nothing reaches other handlers. The hit box is 32×32 pixels and covers the markers and the A
     * and B control points.
     */
    override fun onMapClick(
        point: Point,
        intercept: (isIntercept: Boolean) -> Unit
    ) {
        if (mMissionStatus == MissionStatus.WORKING) {
            intercept(true)
            return
        }
        val pixelForCoordinate = mMapboxMap.pixelForCoordinate(point)
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(
                        pixelForCoordinate.x - 16.0,
                        pixelForCoordinate.y - 16.0
                    ),
                    ScreenCoordinate(
                        pixelForCoordinate.x + 16.0,
                        pixelForCoordinate.y + 16.0
                    )
                )
            ), RenderedQueryOptions(
                mutableListOf(
                    "multi_layer_id",
                    "MISSION_POINT_A_LAYER_ID",
                    "MISSION_POINT_B_LAYER_ID"
                ), null
            )
        ) {
            // A miss is passed on, so the caller can handle the tap in its own way.
            if (it.value!!.isEmpty()) {
                intercept(false)
            } else {
                val queriedFeature = it.value!![0]
                val feature = queriedFeature.feature
                intercept(true)
                // Switches on the source id, while the query above filters by layer id.
                when (queriedFeature.source) {
                    "multi_source_id" -> {
                        // Rebuilds the tapped point from its JSON snapshot; if no live point has
                        // the same id, the snapshot itself is used, indexOf then returns -1 and
                        // the delete does nothing.
                        val existPoint = GsonUtils.fromJson(
                            feature.getStringProperty("cast_point_json"),
                            CastPoint::class.java
                        )
                        var castPoint = existPoint
                        mCastPoints.forEach {
                            if (it.id == existPoint.id) {
                                castPoint = it
                            }
                        }
                        MessageDialog.Builder(mContext)
                            .setMessage(R.string.mini_task_multi_point_delete)
                            .setConfirm(com.telrolio.base.R.string.base_delete)
                            .setConfirmColor(com.telrolio.base.R.color.base_color_error)
                            .setListener(object : MessageDialog.OnListener {
                                // Deletes only after the user confirms.
                                override fun onConfirm(dialog: BaseDialog?) {
                                    // remove the tapped point; the following point then starts from the one before it
                                    val index = mCastPoints.indexOf(castPoint)
                                    if (index < 0) {
                                        return
                                    }
                                    mCastPoints.removeAt(index)
                                    if (index < mMapPointsList.size) {
                                        mMapPointsList.removeAt(index)
                                    }
                                    // When the first point is removed, the new first point starts
                                    // from the boat.
                                    if (index < mCastPoints.size) {
                                        mCastPoints[index].lastOnePoint = if (index > 0) mCastPoints[index - 1].point else getCatchx().boatPoint
                                    }
                                    // Later points move down one place, so their positions and
                                    // features follow their new indices.
                                    for (i in index until mCastPoints.size) {
                                        mCastPoints[i].pointPosition = i
                                        if (i < mMapPointsList.size) {
                                            mMapPointsList[i] = createFeature(mCastPoints[i])
                                        }
                                    }
                                    updateLineDis()
                                    // Deleting the last point disables the start button.
                                    spotOperationCallback?.onMissionStartEnable(mCastPoints.isNotEmpty())
                                }
                            }).show()
                    }

                    "MISSION_POINT_A_SOURCE_ID" -> {
                        // A tap on control point A adds it as a mission point, if one is set.
                        val pointA = Define.getIns().uavCatchx.pointA
                        pointA?.let {
                            //添加点
                            addMissionPoint(it)
                        }
                    }

                    "MISSION_POINT_B_SOURCE_ID" -> {
                        val pointB = Define.getIns().uavCatchx.pointB
                        pointB?.let {
                            //添加点
                            addMissionPoint(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Planning-mode redraw. It builds the route as boat, then every point, and the return leg as
     * home to the last point, places a distance label at each leg's middle point and totals an
     * estimate. All source updates happen inside the style callback.
     */
    private fun updateReadyLine() {
        Log.d("updateLine", "updateLine: " + System.currentTimeMillis())
        // Built from the current list before the callback runs.
        val features = FeatureCollection.fromFeatures(mMapPointsList)
        mMapboxMap.getStyle {
            Log.d("updateLine", "getStyle: " + System.currentTimeMillis())
            // When the home point is invalid, the boat is not added to the front either, so the
            // route is only the points.
            var iterator = mCastPoints.mapTo(mutableListOf()) { it.point }
            val returnLine = mutableListOf<Point>()
            if (mCastPoints.size >= 1) {
                returnLine.add(mCastPoints.last().point)
            }
            val homePoint = getCatchx().homePoint
            var disTotal = 0.0
            // Without a valid home, returnLine holds only the last point, and the return label
            // below is skipped because it needs exactly 2 points.
            if (!homePoint.isInvalid() && iterator.isNotEmpty()) {
                iterator.add(0, getCatchx().boatPoint)
                returnLine.add(0, homePoint)
            }
            val distancePointsFeature = mutableListOf<Feature>()
            mCastPoints.forEachIndexed { index, it ->
                if (index == 0) {
                    //将船上的点设置为第一个点的起点
                    it.lastOnePoint = getCatchx().boatPoint
                }
                // A leg without middlePoint gets no label and adds nothing to the estimate.
                if (it.middlePoint != null) {
                    val createDisFeature = Feature.fromGeometry(it.middlePoint)
                    // The label is white only if both ends of the leg are within safeDistance of
                    // circlePosition, otherwise red.
                    val isBeforeInDistance =
                        MapUtils.distance(
                            it.point,
                            viewModel.circlePosition
                        ) <= DroneParamManager.safeDistance
                    val isAfterInDistance =
                        MapUtils.distance(
                            it.lastOnePoint,
                            viewModel.circlePosition
                        ) <= DroneParamManager.safeDistance
                    // Truncated to whole metres before both the label and the estimate use it.
                    val distance = it.lastOnePointDistance.toInt()
                    // Legs are divided by 0.6, the mission speed, for example a 30 m leg adds 50.
                    disTotal += distance / 0.6
                    createDisFeature.addStringProperty(
                        "last_distance",
                        "${distance}m"
                    )
                    createDisFeature.addStringProperty(
                        "distance_bg", if (
                            isBeforeInDistance && isAfterInDistance
                        ) "MISSION_POINT_DISTANCE_BG_WHITE" else "MISSION_POINT_DISTANCE_BG_RED"
                    )
                    createDisFeature.addProperty(
                        "icon_offset",
                        JsonArray().apply {
                            add(0)
                            add(0)
                        })
                    createDisFeature.addProperty(
                        "text_offset",
                        JsonArray().apply {
                            add(0)
                            add(0)
                        })
                    // Orange marks the leg ending at the dragged point, and the leg whose start
                    // matches its coordinates exactly; all other legs are grey.
                    if (mCurrentEditCastPoint != null) {
                        if (mCurrentEditCastPoint == it) {
                            createDisFeature.addStringProperty("dis_textcolor", "#FF9000")
                        } else {
                            if (it.lastOnePoint != null) {
                                if (it.lastOnePoint!!.longitude() == mCurrentEditCastPoint!!.point.longitude() &&
                                    it.lastOnePoint!!.latitude() == mCurrentEditCastPoint!!.point.latitude()
                                ) {
                                    createDisFeature.addStringProperty(
                                        "dis_textcolor",
                                        "#FF9000"
                                    )
                                } else {
                                    createDisFeature.addStringProperty(
                                        "dis_textcolor",
                                        "#333333"
                                    )
                                }
                            } else {
                                createDisFeature.addStringProperty("dis_textcolor", "#333333")
                            }
                        }
                    } else {
                        createDisFeature.addStringProperty("dis_textcolor", "#333333")
                    }
                    distancePointsFeature.add(createDisFeature)
                }
            }
            // returnLine is [home, last point], so index 1 is the last point and only that end is
            // checked against safeDistance.
            if (returnLine.size == 2 && mCastPoints.size >= 1) {
                val point: Point = Point.fromLngLat(
                    (returnLine[0].longitude() + returnLine[1].longitude()) / 2.0,
                    (returnLine[0].latitude() + returnLine[1].latitude()) / 2.0
                )
                val isDistance =
                    MapUtils.distance(returnLine[1], viewModel.circlePosition) <=
                            DroneParamManager.safeDistance
                val createDisFeature = Feature.fromGeometry(point)
                // The return leg is added to the estimate without the 0.6 divisor.
                val distance = MapUtils.distance(returnLine[0], returnLine[1]).toInt()
                disTotal += distance / 1
                createDisFeature.addStringProperty(
                    "last_distance",
                    "${distance}m"
                )
                createDisFeature.addStringProperty(
                    "distance_bg",
                    if (isDistance) "MISSION_POINT_DISTANCE_BG_WHITE" else "MISSION_POINT_DISTANCE_BG_RED"
                )
                // The return label turns orange only while the last point is being dragged.
                if (mCurrentEditCastPoint != null && mCurrentEditCastPoint == mCastPoints.last()) {
                    createDisFeature.addStringProperty("dis_textcolor", "#FF9000")
                } else {
                    createDisFeature.addStringProperty("dis_textcolor", "#333333")
                }
                distancePointsFeature.add(createDisFeature)
            }
            // An empty route clears the source, since a LineString with no points is not set.
            if (iterator.isEmpty()) {
                it.getSourceAs<GeoJsonSource>("multi_source_point_line_id")
                    ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
            } else {
                it.getSourceAs<GeoJsonSource>("multi_source_point_line_id")
                    ?.geometry(LineString.fromLngLats(iterator))
            }
            it.getSourceAs<GeoJsonSource>("multi_source_id")?.featureCollection(features)
            // Clears the return line when there are no points.
            if (returnLine.isNotEmpty() && mCastPoints.size >= 1) {
                it.getSourceAs<GeoJsonSource>("multi_source_return_line_id")?.geometry(
                    LineString.fromLngLats(returnLine)
                )
            } else {
                it.getSourceAs<GeoJsonSource>("multi_source_return_line_id")
                    ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
            }
            it.getSourceAs<GeoJsonSource>(
                "MULTI_DISTANCE_SOURCE_ID"
            )?.featureCollection(
                FeatureCollection.fromFeatures(distancePointsFeature)
            )
            // Sends false and the truncated total. With no points this reports false and 0.
            spotOperationCallback?.onRefreshEstimateTime(mCastPoints.size > 0, disTotal.toInt())
        }
    }

    /**
     * Chooses the drawing mode from the status; every redraw in this class goes through here.
     */
    override fun updateLineDis() {
        if (mMissionStatus == MissionStatus.WORKING) {
            updateWorkingLine()
        } else {
            updateReadyLine()
        }
    }

    /**
     * Holds the seq reported before mCurrentSeq.
     */
    private var mLastSeq = 0
    /**
     * At seq N+3, the loiter item from generateMissionItem, a running mission ends. For example,
     * with 3 points that is seq 6. The flight mode is set to 5 or 0 depending on
     * isElectricityLoiter, messages 400 and 613 are sent, and cancelMission resets everything.
     */
    override fun currentMissionSeq(seq: Int) {
        mLastSeq = mCurrentSeq
        mCurrentSeq = seq
        Log.d("MissionSeq", "MissionSeq: ${seq}")
        if (mMissionStatus == MissionStatus.WORKING && seq >= mCastPoints.size + 3) {
            Define.mavlinkTcpSocket.setMode(
                if (DroneParamManager.isElectricityLoiter)
                    5 else 0, null
            )
            ToastUtils.show(mContext.getString(R.string.catchx_task_finish))
            MiniSoundsUtils.playMissionMultiComplete(mContext)
            Define.SendMainHanderMsg(400, 0, 0)
            Define.SendMainHanderMsg(
                613,
                0,
                0,
                MissionChangeReasonType.DONE
            )
            // cancelMission sets the status to EMPTY, so later seq reports do not finish the
            // mission a second time.
            cancelMission()
        }
    }

    /**
     * Last reached index, so repeated reports of the same item play no sound twice.
     */
    private var mLastReachedSeq = -1
    /**
     * Plays sounds for reached items while WORKING. Index N+1, the last point, plays the return
     * sound; other point indices 2..N play an arrival sound.
     */
    override fun missionItemReached(reached: Int) {
        if (mMissionStatus != MissionStatus.WORKING) {
            return
        }
        if (mLastReachedSeq == reached) {
            return
        }
        mLastReachedSeq = reached
        Log.d("MissionSeq", "missionItemReached: ${reached}  " + (mCastPoints.size + 2))
        // With 3 points, reaching index 4 is the go-home case, checked before the arrival rules.
        val isGoHome = reached == mCastPoints.size + 1
        if (isGoHome) {
            MiniSoundsUtils.playMissionMultiReturn(mContext)
        } else {
            // Indices 0 and 1, the home waypoint and the speed item, play nothing.
            if (reached in 2..mCastPoints.size) {
                // Indices 4, 7 and 10 are the 3rd, 6th and 9th points; for those, the China and
                // Taiwan locales get a different sound.
                if (reached == 4 || reached == 7 || reached == 10) {
                    if (LanguageUtils.getAppContextLanguage() == Locale.CHINA || LanguageUtils.getAppContextLanguage() == Locale.TAIWAN) {
                        MiniSoundsUtils.playMissionRegionFull(mContext)
                    } else {
                        MiniSoundsUtils.playMultiArrive(mContext)
                    }
                } else {
                    MiniSoundsUtils.playMultiArrive(mContext)
                }
            }
        }
    }

    /**
     * Running-mode redraw from mCurrentSeq. It draws the route from the boat through the points
     * not yet passed, and the return leg and estimate from what remains. Past seq N+3 it clears
     * all three sources.
     */
    private fun updateWorkingLine() {
        if (mCurrentSeq <= mCastPoints.size + 3) {
            // Seq to point position: seq 2 is position 0. For 3 points, seq 3 leaves positions
            // 1–2, and seq 5 (return) leaves none. Seq 0 or 1 gives a negative value, so every
            // point remains. This relies on pointPosition matching list indices.
            var itemIndex: Int = mCurrentSeq - 2
            var remainPoint =
                mCastPoints.filter { it.pointPosition >= itemIndex }
                    .toMutableList()
            val iterator = remainPoint.map { it.point }.toMutableList()
            val returnLine = mutableListOf<Point>()
            if (remainPoint.isNotEmpty()) {
                //正在飞向任务点 或者飞向返回点
                iterator.add(0, getCatchx().boatPoint) //第一条线 船到下一个点的距离
                returnLine.add(mCastPoints.last().point) //最后一个点到home点线
            } else {
                //正在返回home
                returnLine.add(getCatchx().boatPoint)
            }
            // Without a valid home, the return line lacks its end point.
            val homePoint = getCatchx().homePoint
            if (!homePoint.isInvalid()) returnLine.add(homePoint)
            val distancePointsFeature = mutableListOf<Feature>()
            var disTotal = 0.0
            // Each remaining leg adds distance/0.6 plus scanTime, for example 30 m with scanTime
            // 10 adds 60.
            remainPoint.forEachIndexed { index, it ->
                if (index == 0) {
                    //将船上的点设置为第一个点的起点
                    it.lastOnePoint = getCatchx().boatPoint
                }
                val distance = it.lastOnePointDistance.toInt()
                disTotal += distance / 0.6 + DroneParamManager.scanTime
                distancePointsFeature.add(createIngDisFeature(it.point, distance))
            }
            // The return leg is measured from the last remaining point to home and added without
            // the divisor. Once all points are passed, it is measured from the boat instead.
            if (remainPoint.isNotEmpty()) {
                //当前任务
                val distance =
                    MapUtils.distance(
                        remainPoint.last().point,
                        getCatchx().homePoint
                    ).toInt()
                disTotal += distance
                distancePointsFeature.add(createIngDisFeature(getCatchx().homePoint, distance))
            } else {
                //返航 共用返航距离
                val distance =
                    MapUtils.distance(getCatchx().boatPoint, getCatchx().homePoint).toInt()
                disTotal += distance
                distancePointsFeature.add(createIngDisFeature(getCatchx().homePoint, distance))
            }
            Log.d(
                "multimission",
                "updateWorkingLine: " + remainPoint.size
            )
            // The lists are built outside the callback; only the source updates wait for the
            // style.
            mMapboxMap.getStyle { style ->
                //正在飞的航线
                if (iterator.isEmpty()) {
                    style.getSourceAs<GeoJsonSource>("multi_source_point_line_id")
                        ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
                } else {
                    style.getSourceAs<GeoJsonSource>("multi_source_point_line_id")
                        ?.geometry(
                            LineString.fromLngLats(iterator)
                        )
                }
                //船当前点到返航出最后一个点的返航航线
                if (returnLine.isNotEmpty()) {
                    style.getSourceAs<GeoJsonSource>("multi_source_return_line_id")
                        ?.geometry(
                            LineString.fromLngLats(returnLine)
                        )
                } else {
                    style.getSourceAs<GeoJsonSource>("multi_source_return_line_id")
                        ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
                }
                //船当前点到下一个点的距离 点间距
                val distanceLayerSource =
                    style.getSourceAs<GeoJsonSource>(
                        "MULTI_DISTANCE_SOURCE_ID"
                    )
                distanceLayerSource?.featureCollection(
                    FeatureCollection.fromFeatures(distancePointsFeature)
                )
            }
            spotOperationCallback?.onRefreshEstimateTime(
                mCastPoints.size > 0, disTotal.toInt()
            )
        } else {
            // After the final seq the route, return and distance sources are all emptied.
            mMapboxMap.getStyle { style ->
                //移除航线
                style.getSourceAs<GeoJsonSource>("multi_source_point_line_id")
                    ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
                style.getSourceAs<GeoJsonSource>("multi_source_return_line_id")
                    ?.featureCollection(FeatureCollection.fromFeatures(mutableListOf<Feature>()))
                style.getSourceAs<GeoJsonSource>(
                    "MULTI_DISTANCE_SOURCE_ID"
                )?.featureCollection(
                    FeatureCollection.fromFeatures(mutableListOf<Feature>())
                )
            }
            spotOperationCallback?.onRefreshEstimateTime(false, 0)
        }
    }

    /**
     * Label for running mode: always white and grey, placed at the leg's end point and shifted
     * down from the point by its offsets.
     */
    private fun createIngDisFeature(point: Point, distance: Int): Feature {
        return Feature.fromGeometry(point).apply {
            addStringProperty(
                "last_distance",
                "${distance}m"
            )
            addStringProperty(
                "distance_bg",
                "MISSION_POINT_DISTANCE_BG_WHITE"
            )
            addProperty(
                "icon_offset",
                JsonArray().apply {
                    add(0)
                    add(16)
                })
            addProperty(
                "text_offset",
                JsonArray().apply {
                    add(0)
                    add(1.5)
                })
            addStringProperty("dis_textcolor", "#333333")
        }
    }

    /**
     * Ignored while WORKING. Otherwise it goes through addMissionPoint, so the same checks and the
     * 10-point cap apply.
     */
    override fun addControlPointA(point: Point) {
        if (missionStatus() == MissionStatus.WORKING) { // 执行任务的时候不允许添加点
            return
        }
        addMissionPoint(point)
    }

    /**
     * Same rules as addControlPointA.
     */
    override fun addControlPointB(point: Point) {
        if (missionStatus() == MissionStatus.WORKING) {
            return
        }
        addMissionPoint(point)
    }

    override fun boatConnect(isConnect: Boolean) {

    }

    /**
     * True once at least one point exists. The distance and connection checks only happen in
     * startMission.
     */
    override fun canStartMission(): Boolean {
        return mCastPoints.isNotEmpty() // 至少有一个点
    }

    /**
     * Stores the status and swaps which line layers are visible: the ING pair while WORKING, the
     * planning pair for READY or EMPTY. If the style or a layer is missing, that step is skipped,
     * but the status still changes.
     */
    private fun onWorkStatusChange(missionStatus: MissionStatus) {
        mMissionStatus = missionStatus
        if (missionStatus == MissionStatus.WORKING) {
            mMapboxMap.getStyle()?.getLayer("MULTI_LAYER_POINT_LINE_ING_ID")
                ?.visibility(Visibility.VISIBLE)
            mMapboxMap.getStyle()?.getLayer("MULTI_LAYER_RETURN_LINE_ING_ID")
                ?.visibility(Visibility.VISIBLE)
            mMapboxMap.getStyle()?.getLayer("multi_layer_point_line_id")
                ?.visibility(Visibility.NONE)
            mMapboxMap.getStyle()?.getLayer("multi_layer_return_line_id")
                ?.visibility(Visibility.NONE)
        } else if (missionStatus == MissionStatus.READY || missionStatus == MissionStatus.EMPTY) {
            mMapboxMap.getStyle()?.getLayer("MULTI_LAYER_POINT_LINE_ING_ID")
                ?.visibility(Visibility.NONE)
            mMapboxMap.getStyle()?.getLayer("MULTI_LAYER_RETURN_LINE_ING_ID")
                ?.visibility(Visibility.NONE)
            mMapboxMap.getStyle()?.getLayer("multi_layer_point_line_id")
                ?.visibility(Visibility.VISIBLE)
            mMapboxMap.getStyle()?.getLayer("multi_layer_return_line_id")
                ?.visibility(Visibility.VISIBLE)
        }
    }

}
