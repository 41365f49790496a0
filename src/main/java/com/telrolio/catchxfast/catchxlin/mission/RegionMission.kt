/*
 * Builds and flies an area mission from a polygon the user taps onto a Mapbox map. Taps become
 * CastPoint vertices in mCastPoints, with matching map features in mMapPointsList; the two lists
 * stay index-aligned through pointPosition. Every redraw goes through updateLineDis. Its ready
 * branch calls createPathPoint, which shrinks the polygon ring by ring with Clipper into
 * mWorkPointsList, then redraws the vertices, fill, edge labels, route and return line.
 * startMission turns that list into MAVLink mission items and uploads them; currentMissionSeq and
 * missionItemReached then track progress until cancelMission resets the state. initMapView must
 * run first, because later redraws only update the sources it adds.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.content.Context
import android.util.Log

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonArray
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.fillLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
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
import com.telrolio.catchxfast.ui.dialog.RegionHintDialog
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.catchxfast.utils.MapUtils
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.toGpsLatitude
import com.telrolio.droneBase.ext.toGpsLongitude
import com.telrolio.droneBase.pathfind.UtilTool
import com.telrolio.droneBase.pathfind.clipper.Clipper
import com.telrolio.droneBase.pathfind.clipper.ClipperOffset
import com.telrolio.droneBase.pathfind.clipper.ClipperPath
import com.telrolio.droneBase.pathfind.clipper.ClipperPaths
import com.telrolio.droneBase.pathfind.clipper.ClipperPoint
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int

import java.math.BigDecimal

/**
 * mContext is used for toasts, dialogs and sounds. viewModel supplies circlePosition, the centre
 * that every safe-distance check measures from, and the homeMode flag that blocks both editing and
 * starting.
 */
class RegionMission(
    val mContext: Context,
    val mMapboxMap: MapboxMap,
    val viewModel: SharedViewModel
) : MiniMissionInf {

    /**
     * Changed only through onWorkStatusChange. WORKING sends redraws to updateWorkingLine and
     * makes the editing calls refuse input.
     */
    private var mMissionStatus = MissionStatus.EMPTY
    /**
     * Draws one icon per vertex from mMapPointsList. Its id is what the tap queries in
     * checkAddOrEditPoint and onMapClick match, and overlap is allowed so that no vertex icon is
     * hidden.
     */
    private val mCastLayer by lazy {
        symbolLayer("REGION_layer_id", "REGION_source_id") {
            iconAllowOverlap(true)
        }
    }
    /**
     * This layer and mMissionIngLineLayer read the same route source, and onWorkStatusChange shows
     * exactly one of the two depending on whether a mission is running.
     */
    private val mPointLineLayer by lazy {
        lineLayer("REGION_layer_point_line_id", "REGION_source_point_line_id") {
            lineWidth(2.0)
        }
    }

    /**
     * Hidden until onWorkStatusChange switches the status to WORKING.
     */
    private val mMissionIngLineLayer by lazy {
        lineLayer("REGION_LAYER_POINT_LINE_ING_ID", "REGION_source_point_line_id") {
            lineWidth(2.0)
            visibility(Visibility.NONE)
        }
    }
    /**
     * Paired with mReturnIngLineLayer on the return-line source; their visibility is swapped the
     * same way as the route layers.
     */
    private val mReturnLineLayer by lazy {
        lineLayer("REGION_layer_return_line_id", "REGION_source_return_line_id") {
            lineWidth(2.0)
        }
    }
    private val mReturnIngLineLayer by lazy {
        lineLayer("REGION_LAYER_RETURN_LINE_ING_ID", "REGION_source_return_line_id") {
            lineWidth(2.0)
            visibility(Visibility.NONE)
        }
    }
    /**
     * Every style value comes from the feature's own properties. So each label feature built in
     * updateReadyLine or createIngDisFeature must set all five keys: distance_bg, icon_offset,
     * last_distance, text_offset and dis_textcolor.
     */
    private val mDistanceLayer by lazy {
        symbolLayer("REGION_DISTANCE_LAYER_ID", "REGION_DISTANCE_SOURCE_ID") {
            iconImage(Expression.get("distance_bg"))
            iconOffset(Expression.get("icon_offset"))
            textField(Expression.get("last_distance"))
            textOffset(Expression.get("text_offset"))
            textColor(Expression.get("dis_textcolor"))
        }
    }
    /**
     * Polygon vertices in tap order. Each entry's pointPosition must equal its index, because
     * editMissionPoint and checkAddOrEditPoint index the lists by it.
     */
    internal val mCastPoints by lazy {
        mutableListOf<CastPoint>()
    }

    /**
     * Flight route built by createPathPoint: the boat position at index 0, then the points of each
     * shrunken ring in order. Entry i becomes mission item i + 2, and the sequence arithmetic in
     * updateWorkingLine, currentMissionSeq and missionItemReached relies on that offset.
     */
    private val mWorkPointsList by lazy {
        mutableListOf<Point>()
    }
    //最后一圈在 mWorkPointsList 中的起始下标
    private var mLastRingStart = 0

    /**
     * One feature per vertex, at the same index as in mCastPoints. Each carries the label text, a
     * JSON snapshot of the CastPoint and a point_index used by tap lookups.
     */
    internal val mMapPointsList = mutableListOf<Feature>()

    /**
     * Vertex being dragged. While set, calculateTime skips its work and this vertex's edge labels
     * turn orange.
     */
    private var mCurrentEditCastPoint: CastPoint? = null
    /**
     * Copy taken when a vertex is picked for editing. dragMissionPoint restores it if the dropped
     * position makes edges cross.
     */
    private var mBeforeEditCastPoint: CastPoint? = null
    /**
     * Time of the last estimate, used to limit recalculation to once per 3000 ms while working.
     */
    private var lastCalculateTime: Long = 0L
    private var spotOperationCallback: MissionSpotOperationCallback? = null
    /**
     * True during a drag, so addMissionPoint does not play the marker sound.
     */
    var draging = false

    override fun setSpotOperationCallback(callback: MissionSpotOperationCallback) {
        spotOperationCallback = callback
    }

    /**
     * Adds five GeoJSON sources, all starting empty, and their layers. The layers are stacked
     * relative to layers with ids home_layer_id, point_layer_id, circle_layer_id and
     * REGION_layer_id. REGION_layer_id is this class's own vertex layer, so mCastLayer has to be
     * added before the distance labels are placed under it. If the style is not loaded, nothing is
     * added, and later getSourceAs lookups find nothing to update.
     */
    override fun initMapView() {
        mMapboxMap.getStyle()?.let {
            // 投放
            it.addSource(geoJsonSource("REGION_source_id") {
                featureCollection(FeatureCollection.fromFeatures(listOf()))
            })
            it.addLayerBelow(mCastLayer, "home_layer_id")
            // 工作线路
            it.addSource(geoJsonSource("REGION_source_point_line_id") {
                featureCollection(FeatureCollection.fromFeatures(listOf()))
            })
            it.addLayerBelow(mPointLineLayer, "point_layer_id")
            it.addLayerBelow(mMissionIngLineLayer, "point_layer_id")
            // 返航路线
            it.addSource(geoJsonSource("REGION_source_return_line_id") {
                featureCollection(FeatureCollection.fromFeatures(listOf()))
            })
            it.addLayerBelow(mReturnLineLayer, "point_layer_id")
            it.addLayerBelow(mReturnIngLineLayer, "point_layer_id")

            // 面，区域
            it.addSource(geoJsonSource("REGION_SOURCE_POINT_POLYGON_ID") {
                featureCollection(FeatureCollection.fromFeatures(listOf()))
            })
            it.addLayerAbove(fillLayer("REGION_LAYER_POINT_POLYGON_ID", "REGION_SOURCE_POINT_POLYGON_ID") {
                fillOpacity(0.3)
            }, "circle_layer_id")

            // 距离
            it.addSource(geoJsonSource("REGION_DISTANCE_SOURCE_ID") {
                featureCollection(FeatureCollection.fromFeatures(listOf()))
            })
            it.addLayerBelow(mDistanceLayer, "REGION_layer_id")
        }
    }

    /**
     * The boat position starts both the planned route and the working route, so any boat update
     * triggers a full redraw.
     */
    override fun refreshBoat() {
        updateLineDis()
    }

    /**
     * Returns silently when the link is down, when fewer than three vertices exist or when no
     * route was generated; the later checks show a toast or dialog instead. All checks run before
     * the upload, and the status switches to WORKING only in onComplete.
     */
    override fun startMission() {
        if (!getCatchx().isConnect) {
            return
        }
        if (mCastPoints.size < 3) {
            return
        }
        if (mWorkPointsList.isEmpty()) {
            return
        }
        var isBeyond = false
        // Every vertex must lie within safeDistance of circlePosition, and a single vertex outside
        // is enough to refuse.
        mCastPoints.forEach {
            if (MapUtils.distance(it.point, viewModel.circlePosition!!) > DroneParamManager.safeDistance) {
                isBeyond = true
            }
        }
        if (isBeyond) {
            ToastUtils.show(R.string.catchx_task_beyond_distance)
            return
        }
        if (viewModel.homeMode.value != null && viewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return
        }
        val homePoint = Define.getIns().uavCatchx.homePoint
        // 判断建造点和 home 点距离是否超过安全距离
        if (MapUtils.distance(homePoint, viewModel.circlePosition!!) > DroneParamManager.safeDistance) {
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.mini_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return
        }
        // Uploads the items built by generateMissionItem. Progress is forwarded as message 310
        // with (pro, total), and both completion and error send 310 with zeros.
        Define.mavlinkTcpSocket.startMission(0.6f, generateMissionItem(), object : MavlinkTcpSocket.OnMissionListener{
            override fun onComplete() {
                Define.SendMainHanderMsg(310, 0, 0)
                ToastUtils.show(mContext.getString(R.string.catchx_toast_mission_executed))
                MiniSoundsUtils.playMissionRegionStart(mContext)
                updateStartMission()
            }

            override fun onProgress(pro: Int, total: Int) {
                Define.SendMainHanderMsg(310, pro, total)
            }

            override fun onError(error: String) {
                Define.SendMainHanderMsg(310, 0, 0)
                ToastUtils.show(error)
            }

        })
    }

    /**
     * The status must turn WORKING before updateLineDis, so that the redraw takes the working
     * branch while the working-style layers are visible.
     */
    private fun updateStartMission() {
        onWorkStatusChange(MissionStatus.WORKING)
        getCatchx().isMissionWorking = true
        spotOperationCallback?.onMissionStartEnable(false)
        saveHistoryPoint(mCastPoints)
        updateLineDis()
        Define.SendMainHanderMsg(613, 0, 0, MissionChangeReasonType.START)
    }

    /**
     * Passes on only vertices not already marked as history points. Each coordinate is rounded to
     * six decimal places, half-up, through a BigDecimal built from a string; for example
     * 30.12345678 becomes 30.123457.
     */
    private fun saveHistoryPoint(castPoints: List<CastPoint>) {
        spotOperationCallback?.missionAddPoints(castPoints.filter {  // 过滤出非历史点的投送点
            return@filter !it.isHistoryPoint
        }.map { point ->
            PointEntity().apply {    // 将每个投送点实体转换为 PointEntity 并设置属性
                this.pointId = point.id
                this.userId = UserManager.getUserId()
                this.latitude = BigDecimal(point.point.latitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                this.longitude = BigDecimal(point.point.longitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                this.type = 1
                this.deviceType = 23
                this.statusId = 1  // 设置状态 ID 为 1
            }
        }.toMutableList())  // 转换为可变列表
    }

    /**
     * Sequence numbers come from arrayList.size at creation, so they run 0, 1, 2 and so on without
     * gaps. For n work points the layout is: item 0 at home, item 1 the speed item, items 2 to n +
     * 1 the work points, item n + 2 built with 20 and zero coordinates, and item n + 3 the last
     * one at home. That makes n + 4 items in all; with n = 5 the final item is seq 8.
     */
    private fun generateMissionItem(): MutableList<msg_mission_item_int> {
        val arrayList = arrayListOf<msg_mission_item_int>()
        arrayList.add(Define.createWPmission(
            0,
            0,
            0,
            16,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            getCatchx().homePoint.toGpsLatitude(),
            getCatchx().homePoint.toGpsLongitude(),
            1.0f
        ))
        // 设置速度
        arrayList.add(Define.setSpeed(arrayList.size, 0.6f))
        // 设置路径
        mWorkPointsList.forEach {
            arrayList.add(
                Define.createWPmission(
                    arrayList.size,
                    0,
                    3,
                    16,
                    0.0f,
                    0.0f,
                    0.0f,
                    0.0f,
                    it.toGpsLatitude(),
                    it.toGpsLongitude(),
                    0.0f
                )
            )
        }
        arrayList.add(
            Define.createWPmission(
                arrayList.size,
                0,
                3,
                20,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0,
                0,
                0.0f
            )
        )
        arrayList.add(Define.createWPmission(
            arrayList.size,
            0,
            0,
            17,
            0.0f,
            0.0f,
            0.1f,
            0.0f,
            getCatchx().homePoint.toGpsLatitude(),
            getCatchx().homePoint.toGpsLongitude(),
            1.0f
        ))
        return arrayList
    }

    /**
     * Setting EMPTY first makes the closing updateLineDis take the ready branch. There
     * createPathPoint sees fewer than three vertices and empties mWorkPointsList, so the route,
     * polygon and labels are cleared from the map too. currentMissionSeq also calls this when the
     * final item is reached.
     */
    override fun cancelMission() {
        Define.getIns().uavCatchx.isMissionWorking = false
        onWorkStatusChange(MissionStatus.EMPTY)
        Define.mavlinkTcpSocket.cancelUpload()
        mRegionWarmDialog?.dismiss()
        mCastPoints.clear()
        mMapPointsList.clear()
        mCurrentEditCastPoint = null
        mCurrentSeq = 0
        mLastSeq = 0
        mLastReachedSeq = -1
        spotOperationCallback?.onMissionStartEnable(false)
        spotOperationCallback?.onRefreshEstimateTime(false, 0)
        updateLineDis()
    }

    override fun missionStatus(): MissionStatus {
        return mMissionStatus
    }

    /**
     * Created on the first crossing found by the check methods and reused afterwards. Each
     * dismissal increments DroneParamManager.showRegionHintCount.
     */
    private var mRegionWarmDialog: BaseDialog? = null



    /**
     * Reaching seq n + 3, the final item from generateMissionItem, ends the run. The mode is set
     * to 5 or 0 depending on isElectricityLoiter, messages 400 and 613 (DONE) are sent, and
     * cancelMission resets everything; with five work points this happens at seq 8. Outside
     * WORKING the call only records the sequence.
     */
    override fun currentMissionSeq(seq: Int) {
        mLastSeq = mCurrentSeq
        mCurrentSeq = seq
        // 工作完成
        Log.d("mission", "currentMissionSeq: ${mWorkPointsList.size + 1}  $seq     $mLastSeq")
        if (mMissionStatus == MissionStatus.WORKING) {
            if(seq >= mWorkPointsList.size + 3) {
                Define.mavlinkTcpSocket.setMode(if (DroneParamManager.isElectricityLoiter) 5 else 0, null)
                ToastUtils.show(mContext.getString(R.string.catchx_task_finish))
                MiniSoundsUtils.playMissionRegionComplete(mContext)
                Define.SendMainHanderMsg(400, 0, 0)
                Define.SendMainHanderMsg(613, 0, 0, MissionChangeReasonType.DONE)
                cancelMission()
            }
        }
    }

    /**
     * Starts at -1 so that a first report of seq 0 is not treated as a repeat. cancelMission
     * resets it.
     */
    private var mLastReachedSeq = -1
    /**
     * Repeated reports of the same seq are ignored. Seq n + 1 is the last work point, so the
     * return sound plays once, as the boat leaves the route.
     */
    override fun missionItemReached(seq: Int) {
        if (mMissionStatus != MissionStatus.WORKING) {
            return
        }
        if (mLastReachedSeq == seq) {
            return
        }
        mLastReachedSeq = seq
        if (seq == mWorkPointsList.size + 1) {
            MiniSoundsUtils.playMissionRegionReturn(mContext)
        }
    }

    /**
     * Latest sequence from currentMissionSeq; updateWorkingLine subtracts 2 from it to find the
     * next work point.
     */
    private var mCurrentSeq = 0
    private var mLastSeq = 0

    /**
     * Checks run in order, and the first failure shows its message and returns false. At most 10
     * vertices are kept. With three or more vertices, the two edges the new point would add (from
     * the last vertex and from the first vertex) are tested against every existing edge, including
     * the closing edge from last back to first. For example, with A, B and C present, adding D
     * tests C–D and A–D against AB, BC and CA. With fewer than three vertices the crossing test is
     * skipped.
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
        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return false
        }
        if (MapUtils.distance(point, viewModel.circlePosition!!) > DroneParamManager.safeDistance) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }

        if (mCastPoints.size > 2) {
            val lastPoint = mCastPoints.last()
            // index runs over all edges, and (index + 1) % size wraps the final edge back to
            // vertex 0.
            for (index in 0 until mCastPoints.size) {
                if (UtilTool.LineSegmentsCross(
                        lastPoint.point,
                        point,
                        mCastPoints[index].point,
                        mCastPoints[(index + 1) % mCastPoints.size].point,
                    )
                ) {
                    if (mRegionWarmDialog == null) {
                        mRegionWarmDialog = RegionHintDialog.Builder(mContext)
                            .addOnDismissListener {
                                DroneParamManager.showRegionHintCount = DroneParamManager.showRegionHintCount + 1
                            }
                            .create()
                    }
                    mRegionWarmDialog?.show()
                    return false
                }
            }
            val firstPoint = mCastPoints.first()
            for (index in 0 until mCastPoints.size) {
                if (UtilTool.LineSegmentsCross(
                        firstPoint.point,
                        point,
                        mCastPoints[index].point,
                        mCastPoints[(index + 1) % mCastPoints.size].point,
                    )
                ) {
                    if (mRegionWarmDialog == null) {
                        mRegionWarmDialog = RegionHintDialog.Builder(mContext)
                            .addOnDismissListener {
                                DroneParamManager.showRegionHintCount = DroneParamManager.showRegionHintCount + 1
                            }
                            .create()
                    }
                    mRegionWarmDialog?.show()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns null when checkAddPointBefore refuses. lastOnePoint links the new vertex to the
     * previous one (null for the first). pointPosition takes the current size, so it matches the
     * index the point is stored at.
     */
    override fun addMissionPoint(point: Point, historyPoint: Boolean): CastPoint? {
        if (!checkAddPointBefore(point)) {
            return null
        }
        val castPoint = CastPoint(
            point,
            lastOnePoint = if (mCastPoints.isNotEmpty()) {mCastPoints.last().point } else { null },
            isHistoryPoint = historyPoint,
            pointPosition = mCastPoints.size,
        )
        mCastPoints.add(castPoint)

        mMapPointsList.add(Feature.fromGeometry(castPoint.point).apply {
            addStringProperty("last_distance", castPoint.lastOnePointDistance.toString() + "m")
            addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
            addNumberProperty("point_index", castPoint.pointPosition)
        })

        Log.d("test", "addPoint: " + mMapPointsList)
        // The redraw regenerates mWorkPointsList, so the start-button state on the next line reads
        // the fresh route.
        updateLineDis()
        spotOperationCallback?.onMissionStartEnable(mWorkPointsList.isNotEmpty())
        if (!draging) MiniSoundsUtils.playMarkerPoint(mContext)
        return castPoint
    }

    /**
     * When pointPosition is a valid index, the vertex and its feature are replaced in place, and
     * the following vertex's lastOnePoint is repointed so its edge follows the move. Otherwise
     * both are appended. onMapClick relies on this append when it rebuilds the cleared lists one
     * point at a time.
     */
    override fun editMissionPoint(castPoint: CastPoint) {
        val feature = Feature.fromGeometry(castPoint.point).apply {
            addStringProperty("last_distance", castPoint.lastOnePointDistance.toString() + "m")
            addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
            addNumberProperty("point_index", castPoint.pointPosition)
        }
        if (mMapPointsList.size > castPoint.pointPosition && castPoint.pointPosition >= 0) {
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
     * Looks for a vertex icon within 16 px in each direction of the point's screen position; the
     * result arrives later in the callback. No hit, or a point_index outside mCastPoints, calls
     * addPoint. A hit saves a copy of the vertex in mBeforeEditCastPoint and hands the live object
     * to editPoint.
     */
    override fun checkAddOrEditPoint(point: Point, addPoint: () -> Unit, editPoint: (CastPoint) -> Unit) {
        if (missionStatus() == MissionStatus.WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return
        }
        val coordinate = mMapboxMap.pixelForCoordinate(point)
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(coordinate.x - 16, coordinate.y - 16),
                    ScreenCoordinate(coordinate.x + 16, coordinate.y + 16)
                )
            ),
            RenderedQueryOptions(
                mutableListOf("REGION_layer_id"), null
            )
        ) {
            if (it.value!!.isEmpty()) {
                addPoint()
            } else {
                val castPoint = it.value!![0]
                val feature = castPoint.feature
                val property = feature.getNumberProperty("point_index").toInt()
                if (property >= 0 && property < mCastPoints.size) {
                    val p = mCastPoints[property]
                    mBeforeEditCastPoint = p.copy()
                    editPoint(p)
                } else {
                    addPoint()
                }
            }
        }
    }

    /**
     * Starting a drag records the vertex. Ending one runs checkEditPoint on the dropped position
     * when a pre-drag copy exists, and restores that copy through editMissionPoint if edges would
     * cross. Both edit fields are then cleared and the map is redrawn either way, which removes
     * the orange highlight and refreshes the time estimate.
     */
    override fun dragMissionPoint(enable: Boolean, castPoint: CastPoint?) {
        draging = enable
        if (enable) {
            mCurrentEditCastPoint = castPoint
        } else {
            if (castPoint != null) {
                if (mBeforeEditCastPoint != null) {
                    if (!checkEditPoint(castPoint.point)) {
                        Log.d("dragMissionPoint", "dragMissionPoint: ${mBeforeEditCastPoint == castPoint}")
                        editMissionPoint(mBeforeEditCastPoint!!)
                    }
                }
            }
            mCurrentEditCastPoint = null
            mBeforeEditCastPoint = null
        }
        updateLineDis()
    }

    /**
     * Crossing test for the dragged vertex's two edges, applied after a drag. Returning false makes
     * dragMissionPoint restore the pre-drag copy.
     */
    private fun checkEditPoint(point: Point): Boolean {
        if (mCastPoints.size > 2) {
            // Without a pre-drag copy there is no index for the moved vertex, so the move is
            // accepted.
            val editIndex = mBeforeEditCastPoint?.pointPosition ?: return true
            // Previous vertex, wrapping around: with 5 vertices and editIndex 0 this is index 4.
            val lastPoint = mCastPoints[(editIndex + mCastPoints.size - 1) % mCastPoints.size]
            for (index in 0 until mCastPoints.size) {
                // Skips the two edges that touch the moved vertex: with editIndex 2, these are
                // edges 1–2 and 2–3.
                if (index == editIndex || (index + 1) % mCastPoints.size == editIndex) continue
                if (UtilTool.LineSegmentsCross(
                        lastPoint.point,
                        point,
                        mCastPoints[index].point,
                        mCastPoints[(index + 1) % mCastPoints.size].point,
                    )
                ) {
                    if (mRegionWarmDialog == null) {
                        mRegionWarmDialog = RegionHintDialog.Builder(mContext)
                            .addOnDismissListener {
                                DroneParamManager.showRegionHintCount = DroneParamManager.showRegionHintCount + 1
                            }
                            .create()
                    }
                    mRegionWarmDialog?.show()
                    return false
                }
            }
            // Following vertex, wrapping around: with 5 vertices and editIndex 4 this is index 0.
            val firstPoint = mCastPoints[(editIndex + 1) % mCastPoints.size]
            for (index in 0 until mCastPoints.size) {
                if (index == editIndex || (index + 1) % mCastPoints.size == editIndex) continue
                if (UtilTool.LineSegmentsCross(
                        firstPoint.point,
                        point,
                        mCastPoints[index].point,
                        mCastPoints[(index + 1) % mCastPoints.size].point,
                    )
                ) {
                    if (mRegionWarmDialog == null) {
                        mRegionWarmDialog = RegionHintDialog.Builder(mContext)
                            .addOnDismissListener {
                                DroneParamManager.showRegionHintCount = DroneParamManager.showRegionHintCount + 1
                            }
                            .create()
                    }
                    mRegionWarmDialog?.show()
                    return false
                }
            }
        }
        return true
    }

    /**
     * While working, every click is consumed. Otherwise a click is consumed only if it hits a
     * vertex icon or a point A/B icon within 16 px, and intercept is called before any dialog
     * opens.
     */
    override fun onMapClick(point: Point, intercept: (Boolean) -> Unit) {
        if (mMissionStatus == MissionStatus.WORKING) {
            intercept(true)
            return
        }
        val coordinate = mMapboxMap.pixelForCoordinate(point)
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(coordinate.x - 16, coordinate.y - 16),
                    ScreenCoordinate(coordinate.x + 16, coordinate.y + 16)
                )
            ),
            RenderedQueryOptions(
                mutableListOf("MISSION_POINT_A_LAYER_ID", "MISSION_POINT_B_LAYER_ID", "REGION_layer_id"), null
            )
        ) {
            if (it.value!!.isEmpty()) {
                intercept(false)
            } else {
                val castPoint = it.value!![0]
                val feature = castPoint.feature
                intercept(true)
                when (castPoint.source) {
                    "REGION_source_id" -> {
                        // The JSON was written when the feature was built, so the live entry with
                        // the same id replaces the parsed copy when one exists.
                        val json1 = feature.getStringProperty("cast_point_json")
                        var p = GsonUtils.fromJson<CastPoint>(json1, CastPoint::class.java)
                        mCastPoints.forEach { cp ->
                            if (cp.id == p.id) {
                                p = cp
                            }
                        }
                        MessageDialog.Builder(mContext)
                            .setMessage(R.string.mini_task_multi_point_delete)
                            .setConfirm(com.telrolio.base.R.string.base_delete)
                            .setConfirmColor(com.telrolio.base.R.color.base_color_error)
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog?) {
                                    // 删除该点后按顺序重建剩余投送点
                                    val remainPoints = mCastPoints.filter { cp -> cp.id != p.id }
                                    mCastPoints.clear()
                                    mMapPointsList.clear()
                                    remainPoints.forEachIndexed { index, remainPoint ->
                                        editMissionPoint(
                                            remainPoint.copy(
                                                lastOnePoint = mCastPoints.lastOrNull()?.point,
                                                pointPosition = index
                                            )
                                        )
                                    }
                                    // editMissionPoint redraws after each point, but when nothing
                                    // remains the loop never runs, so this call is what clears the
                                    // map.
                                    updateLineDis()
                                }
                            })
                            .show()
                    }

                    "MISSION_POINT_A_SOURCE_ID" -> {
                        // The stored point goes through addMissionPoint and therefore through
                        // every check in checkAddPointBefore.
                        Define.getIns().uavCatchx.pointA?.let {
                            addMissionPoint(it)
                        }
                    }

                    "MISSION_POINT_B_SOURCE_ID" -> {
                        Define.getIns().uavCatchx.pointB?.let {
                            addMissionPoint(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every redraw comes through here, and the branch depends only on mMissionStatus.
     */
    override fun updateLineDis() {
        if (mMissionStatus == MissionStatus.WORKING) {
            updateWorkingLine()
        } else {
            updateReadyLine()
        }
    }
    /**
     * Work point i is mission item i + 2, so mCurrentSeq - 2 gives the index of the point being
     * approached. With five work points and mCurrentSeq 4, the route drawn is the boat followed by
     * work[2..4]. Before item 2 is reached, the earlier drawing is left as is. Past the last work
     * point the route is empty, and the return line starts at the boat instead of at the last work
     * point.
     */
    private fun updateWorkingLine() {
        // Beyond the final item seq n + 3, all three sources are cleared and the estimate is
        // reset.
        if (mCurrentSeq  > mWorkPointsList.size + 3) {
            // 任务序号已超出全部航点，清空航线
            mMapboxMap.getStyle {
                it.getSourceAs<GeoJsonSource>("REGION_source_point_line_id")?.featureCollection(
                    FeatureCollection.fromFeatures(listOf())
                )
                it.getSourceAs<GeoJsonSource>("REGION_source_return_line_id")?.featureCollection(
                    FeatureCollection.fromFeatures(listOf())
                )

                it.getSourceAs<GeoJsonSource>("REGION_DISTANCE_SOURCE_ID")?.featureCollection(
                    FeatureCollection.fromFeatures(listOf())
                )
            }
            spotOperationCallback?.onRefreshEstimateTime(false,0)
            return
        }
        var seq = mCurrentSeq - 2
        if (seq < 0) {
            return
        }
        val missionLineDes = arrayListOf<Point>()
        if (seq < mWorkPointsList.size ) {
            missionLineDes.addAll(mWorkPointsList.subList(seq, mWorkPointsList.size))
            Log.d("RegionMission", "updateWorkingLine: 开始裁剪：$seq  裁剪后：${missionLineDes.size}  mWorkPointsList:${mWorkPointsList.size}")
        }

        val returnLineDes = arrayListOf<Point>()
        if (missionLineDes.isNotEmpty()) {
            // The live boat position begins the remaining route.
            missionLineDes.add(0, getCatchx().boatPoint)
            returnLineDes.add(mWorkPointsList.last())
        } else {
            returnLineDes.add(getCatchx().boatPoint)
        }

        // Home is joined only when valid; otherwise the return line holds just one point.
        if (!getCatchx().homePoint.isInvalid())
            returnLineDes.add(getCatchx().homePoint)

        calculateTime(missionLineDes, returnLineDes)
        mMapboxMap.getStyle {
            if (missionLineDes.isEmpty()) {
                it.getSourceAs<GeoJsonSource>("REGION_source_point_line_id")?.featureCollection(
                    FeatureCollection.fromFeatures(listOf())
                )
            } else {
                it.getSourceAs<GeoJsonSource>("REGION_source_point_line_id")?.geometry(
                    LineString.fromLngLats(missionLineDes)
                )
            }

            if (returnLineDes.isNotEmpty()) {
                it.getSourceAs<GeoJsonSource>("REGION_source_return_line_id")?.geometry(
                    LineString.fromLngLats(returnLineDes)
                )
            } else {
                it.getSourceAs<GeoJsonSource>("REGION_source_return_line_id")?.featureCollection(
                    FeatureCollection.fromFeatures(listOf())
                )
            }
        }
    }

    /**
     * Label for working mode: a white background shifted 16 px down, text offset 1.5 units, and
     * dark grey text.
     */
    private fun createIngDisFeature(point: Point, dis: Int): Feature {
        return Feature.fromGeometry(point).apply {
            addStringProperty("last_distance", "${dis}m")
            addStringProperty("distance_bg", "MISSION_POINT_DISTANCE_BG_WHITE")
            addProperty("icon_offset", JsonArray().also {
                it.add(0)
                it.add(16)
            })
            addProperty("text_offset", JsonArray().also {
                it.add(0)
                it.add(1.5)
            })
            addStringProperty("dis_textcolor", "#333333")
        }
    }

    /**
     * The vertex feature collection is built before getStyle runs. createPathPoint must run first
     * inside the callback, because the route, return line, time estimate and start-button state
     * all read the regenerated mWorkPointsList.
     */
    private fun updateReadyLine() {
        Log.d("updateLine", "updateLine: ${System.currentTimeMillis()}")
        val pointCollection = FeatureCollection.fromFeatures(mMapPointsList)
        mMapboxMap.getStyle {
            createPathPoint()

            // Without a route, the vertices themselves are drawn as an open line, so an outline
            // shows while the polygon still has fewer than three points.
            val missionLineDes = if (mWorkPointsList.isEmpty()) {
                mCastPoints.map { it.point }.toMutableList()
            } else {
                mutableListOf<Point>().also { it.addAll(mWorkPointsList) }
            }
            val returnLineDes = mutableListOf<Point>()
            // In planning mode the return line runs from home to the last work point.
            if (mCastPoints.size >= 3 && mWorkPointsList.isNotEmpty()) {
                returnLineDes.add(getCatchx().homePoint)
                returnLineDes.add(mWorkPointsList.last())
            }
            if (!getCatchx().homePoint.isInvalid() && mWorkPointsList.isNotEmpty())
                missionLineDes.add(0, getCatchx().boatPoint)

            // A LineString needs at least two points, so shorter routes clear the source instead.
            if (missionLineDes.size < 2) {
                it.getSourceAs<GeoJsonSource>("REGION_source_point_line_id")?.featureCollection(
                    FeatureCollection.fromFeatures(listOf())
                )
            } else {
                it.getSourceAs<GeoJsonSource>("REGION_source_point_line_id")?.geometry(
                    LineString.fromLngLats(missionLineDes)
                )
            }

            val regionDis = arrayListOf<Feature>()
            // Each edge label sits at the CastPoint's middlePoint and shows lastOnePointDistance
            // in whole metres. The background turns red if either endpoint is beyond safeDistance
            // from circlePosition. The text turns orange when the dragged vertex is this point, or
            // is its predecessor as compared by coordinates.
            mCastPoints.forEachIndexed { index, point ->
                if (index != 0 && point.middlePoint != null) {
                    val firstToNowCanSafety = MapUtils.distance(point.point, viewModel.circlePosition) <= DroneParamManager.safeDistance
                    val lastOneToNowCanSafety = MapUtils.distance(point.lastOnePoint, viewModel.circlePosition) <= DroneParamManager.safeDistance
                    regionDis.add(Feature.fromGeometry(point.middlePoint).apply {
                        addStringProperty("last_distance", "${point.lastOnePointDistance.toInt()}m")
                        addStringProperty("distance_bg", if (firstToNowCanSafety && lastOneToNowCanSafety) "MISSION_POINT_DISTANCE_BG_WHITE" else "MISSION_POINT_DISTANCE_BG_RED")
                        addProperty("icon_offset", JsonArray().also {
                            it.add(0)
                            it.add(0)
                        })
                        addProperty("text_offset", JsonArray().also {
                            it.add(0)
                            it.add(0)
                        })
                        if (mCurrentEditCastPoint != null) {
                            if (mCurrentEditCastPoint == point) {
                                addStringProperty("dis_textcolor", "#FF9000")
                            } else if (point.lastOnePoint != null && point.lastOnePoint!!.longitude() == mCurrentEditCastPoint!!.point.longitude()
                                && point.lastOnePoint!!.latitude() == mCurrentEditCastPoint!!.point.latitude()) {
                                addStringProperty("dis_textcolor", "#FF9000")
                            } else {
                                addStringProperty("dis_textcolor", "#333333")
                            }
                        } else {
                            addStringProperty("dis_textcolor", "#333333")
                        }
                    })
                }
                // The closing edge from the last vertex to the first gets its own label, placed at
                // the mean of their longitudes and latitudes, with the distance computed here.
                // Only the last vertex decides the red background. The text is orange when the
                // dragged vertex is at either end; the check against the first vertex runs second
                // and overrides the first check.
                if (index == mCastPoints.size - 1 && mCastPoints.size >= 3) {
                    val firstPoint = mCastPoints.first()
                    val firstToNowCanSafety = MapUtils.distance(point.point, viewModel.circlePosition) <= DroneParamManager.safeDistance
                    val lastOnePointDistance = MapUtils.distance(firstPoint.point, point.point)
                    regionDis.add(Feature.fromGeometry(Point.fromLngLat((firstPoint.point.longitude() + point.point.longitude()) / 2, (firstPoint.point.latitude() + point.point.latitude()) / 2)).apply {
                        addStringProperty("last_distance", "${lastOnePointDistance.toInt()}m")
                        addStringProperty("distance_bg", if (firstToNowCanSafety) "MISSION_POINT_DISTANCE_BG_WHITE" else "MISSION_POINT_DISTANCE_BG_RED")
                        addProperty("icon_offset", JsonArray().also {
                            it.add(0)
                            it.add(0)
                        })
                        addProperty("text_offset", JsonArray().also {
                            it.add(0)
                            it.add(0)
                        })
                        if (mCurrentEditCastPoint != null) {
                            if (mCurrentEditCastPoint == point) {
                                addStringProperty("dis_textcolor", "#FF9000")
                            } else {
                                addStringProperty("dis_textcolor", "#333333")
                            }
                            if (mCurrentEditCastPoint == mCastPoints.first()) {
                                addStringProperty("dis_textcolor", "#FF9000")
                            }
                        } else {
                            addStringProperty("dis_textcolor", "#333333")
                        }
                    })
                }
            }
            calculateTime(missionLineDes, returnLineDes)

            it.getSourceAs<GeoJsonSource>("REGION_source_id")?.featureCollection(
                pointCollection
            )

            it.getSourceAs<GeoJsonSource>("REGION_DISTANCE_SOURCE_ID")?.featureCollection(
                FeatureCollection.fromFeatures(regionDis)
            )

            if (mCastPoints.size >= 3) {
                val apexPoint = mCastPoints.map {
                    it.point
                }.toMutableList()
                // A GeoJSON ring must end on its first position, so the first vertex is appended
                // again.
                apexPoint.add(mCastPoints.first().point)
                it.getSourceAs<GeoJsonSource>("REGION_SOURCE_POINT_POLYGON_ID")?.geometry(
                    Polygon.fromLngLats( mutableListOf(apexPoint))
                )
            } else {
                it.getSourceAs<GeoJsonSource>("REGION_SOURCE_POINT_POLYGON_ID")?.geometry(
                    Polygon.fromLngLats(arrayListOf())
                )
            }

            if (returnLineDes.isEmpty() || mCastPoints.size <= 1) {
                it.getSourceAs<GeoJsonSource>("REGION_source_return_line_id")?.featureCollection(
                    FeatureCollection.fromFeatures(listOf())
                )
            } else {
                it.getSourceAs<GeoJsonSource>("REGION_source_return_line_id")?.geometry(
                    LineString.fromLngLats(returnLineDes)
                )
            }

            spotOperationCallback?.onMissionStartEnable(mWorkPointsList.isNotEmpty())
        }
    }

    /**
     * Reports (false, 0) when there is no route, but does not return. While working it reruns at
     * most once per 3000 ms, and during a drag it computes nothing. Route legs are summed as whole
     * metres divided by 0.6, the speed set in generateMissionItem. Only the first return leg is
     * added, as whole metres. For example, route legs of 30 m and 12.7 m plus a return of 45.9 m
     * give 50 + 20 + 45 = 115 s.
     */
    private fun calculateTime(missionLineDes: List<Point>, returnLineDes: List<Point>) {
        if (mWorkPointsList.isEmpty()) {
            spotOperationCallback?.onRefreshEstimateTime(false,0)
        }
        if (mMissionStatus == MissionStatus.WORKING && (lastCalculateTime + 3000 > System.currentTimeMillis())) { // 飞行时3s计算一次
            return
        }
        // 正在编辑不刷新
        if (mCurrentEditCastPoint != null) {
            return
        }
        lastCalculateTime = System.currentTimeMillis()
        var seconds = 0.0
        if (mWorkPointsList.isNotEmpty() && missionLineDes.size > 1) {
            var index = 0
            // index equals i whenever an iteration starts, so index - 1 is the previous point, and
            // the first point adds nothing.
            missionLineDes.forEachIndexed { i, point ->
                if (index > 0) {
                    seconds += MapUtils.distance(missionLineDes[index - 1], point).toInt() / 0.6
                }
                index = i + 1
            }
        }
        if (returnLineDes.size > 1) {
            seconds += MapUtils.distance(returnLineDes[0], returnLineDes[1]).toInt()
        }
        spotOperationCallback?.onRefreshEstimateTime(mWorkPointsList.size > 0,seconds.toInt())
    }

    /**
     * With fewer than three vertices there is no route. Coordinates are multiplied by 10^7 and
     * truncated to longs for Clipper's integer geometry, so a longitude of 120.1234567 becomes
     * 1201234567. The first offset is -20 units, about 2e-6 degrees, and further rings come from
     * the recursion in clipper. Once any ring exists, the boat position is put at index 0.
     */
    private fun createPathPoint() {
        if (mCastPoints.size < 3) {
            mWorkPointsList.clear()
            return
        }
        mWorkPointsList.clear()
        val result = ClipperPath()
        mCastPoints.forEach {
            result.add(ClipperPoint.LongPoint((it.point.longitude() * 10000000).toLong(), (it.point.latitude() * 10000000).toLong()))
        }
        clipper(result, ClipperPaths(), -20)
        // When the rings produced more points than there are vertices, the points of the last
        // appended ring are offset again by 80 units. The subList view is copied into clipperPath before
        // clipper appends to the list.
        if (mWorkPointsList.size > mCastPoints.size) {
            val subList = mWorkPointsList.subList(mLastRingStart, mWorkPointsList.size)
            val rs2 = ClipperPaths()
            val clipperPath = ClipperPath(mCastPoints.size)
            subList.forEach {
                clipperPath.add(ClipperPoint.LongPoint((it.longitude() * 10000000).toLong(), (it.latitude() * 10000000).toLong()))
            }
            clipper(clipperPath, rs2, -80)
        }
        if (mWorkPointsList.isNotEmpty()) {
            mWorkPointsList.add(0, getCatchx().boatPoint)
        }
    }

    /**
     * Offsets rg as a closed polygon with mitered corners; a negative distance shrinks it. When
     * the result is non-empty, only its first path is kept. Its points are scaled back by 10^-7
     * and appended to mWorkPointsList as a new ring, with mLastRingStart marking where that ring
     * begins. The kept path is then shrunk again by scanDistance × 100, so rings keep coming until
     * an offset yields no path. With scanDistance 5, each later ring lies 500 units (5e-5 degrees)
     * further in.
     */
    private fun clipper(rg: ClipperPath, rs: ClipperPaths, workDistance: Int) {
        val co = ClipperOffset()
        co.addPath(
            rg,
            Clipper.JoinType.MITER,
            Clipper.EndType.CLOSED_POLYGON
        )
        co.execute(rs, workDistance)
        if(rs.size > 0){//如果偏移后还有结果，选择第一个
            val temp = rs.first()
            if(temp.size > 0) {
                mLastRingStart = mWorkPointsList.size
                temp.forEach {
                    mWorkPointsList.add(Point.fromLngLat(it.x * 0.0000001, it.y * 0.0000001))
                }
            }
            //递归扩点
            clipper(temp, rs, -DroneParamManager.scanDistance * 100)
        }
    }
    override fun boatConnect(isConnect: Boolean) {

    }

    /**
     * Control point A becomes a normal vertex unless a mission is running.
     */
    override fun addControlPointA(point: Point) {
        if (missionStatus() == MissionStatus.WORKING) {
            return
        }
        addMissionPoint(point)
    }

    /**
     * Control point B is handled the same way as point A.
     */
    override fun addControlPointB(point: Point) {
        if (missionStatus() == MissionStatus.WORKING) {
            return
        }
        addMissionPoint(point)
    }

    /**
     * Checks only that a route exists; the connection, distance and home checks happen in
     * startMission.
     */
    override fun canStartMission(): Boolean {
        return mWorkPointsList.isNotEmpty()
    }

    /**
     * Exactly one layer of each pair is shown: the ING layers while WORKING, and the planning
     * layers for READY or EMPTY; any other status changes only the field. Each lookup is skipped
     * if the style or the layer is missing.
     */
    private fun onWorkStatusChange(missionStatus: MissionStatus) {
        mMissionStatus = missionStatus
        if (missionStatus == MissionStatus.WORKING) {
            mMapboxMap.getStyle()?.getLayer("REGION_LAYER_POINT_LINE_ING_ID").let {
                it?.visibility(Visibility.VISIBLE)
            }
            mMapboxMap.getStyle()?.getLayer("REGION_LAYER_RETURN_LINE_ING_ID").let {
                it?.visibility(Visibility.VISIBLE)
            }
            mMapboxMap.getStyle()?.getLayer("REGION_layer_point_line_id").let {
                it?.visibility(Visibility.NONE)
            }
            mMapboxMap.getStyle()?.getLayer("REGION_layer_return_line_id").let {
                it?.visibility(Visibility.NONE)
            }
        } else if (missionStatus == MissionStatus.READY || missionStatus == MissionStatus.EMPTY) {
            mMapboxMap.getStyle()?.getLayer("REGION_LAYER_POINT_LINE_ING_ID").let {
                it?.visibility(Visibility.NONE)
            }
            mMapboxMap.getStyle()?.getLayer("REGION_LAYER_RETURN_LINE_ING_ID").let {
                it?.visibility(Visibility.NONE)
            }
            mMapboxMap.getStyle()?.getLayer("REGION_layer_point_line_id").let {
                it?.visibility(Visibility.VISIBLE)
            }
            mMapboxMap.getStyle()?.getLayer("REGION_layer_return_line_id").let {
                it?.visibility(Visibility.VISIBLE)
            }
        }
    }
}
