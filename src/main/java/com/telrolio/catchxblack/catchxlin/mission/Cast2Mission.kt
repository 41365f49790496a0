/*
 * Plans and runs a drop mission on a Mapbox map, where each user-placed point becomes a mission
 * waypoint and may also carry a list of nest numbers to release there. Points are added by
 * long-press or map click and checked against the home position and a safe radius; they are kept
 * in mCastPoints and mirrored as GeoJSON features in mMapPointsList. createMission turns the
 * points into MAVLink mission items, startMission arms the vehicle and switches it to auto mode,
 * and reachedWP reacts to waypoint arrivals. Those arrivals either open a release dialog or reset
 * nest states, then clear everything when the return items are reached. missionStatus, driven
 * through workStateChange, gates editing, UI enablement and waypoint handling.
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
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.get
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.ack.AckState
import com.telrolio.catchxblack.catchxlin.bean.CastPoint
import com.telrolio.catchxblack.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxblack.ui.dialog.ReleaseHookDialog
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

/**
 * Takes the Android context for resources and dialogs, the map it draws on, and the shared view
 * model that supplies the home position and circle centre and receives UI enable flags.
 */
class Cast2Mission(val mContext: Context, val mMapboxMap: MapboxMap, val sharedViewModel: SharedViewModel) :
    BaseMissionInterface {

    /**
     * Ordered planned points; a point's index here is its pointPosition, and updateMapLine
     * renumbers them after a removal.
     */
    internal val mCastPoints: MutableList<CastPoint> by lazy { arrayListOf() }
    /**
     * One map feature per entry of mCastPoints, in the same order, each carrying the point's JSON.
     * Being copy-on-write, it can be removed from while it is iterated in onRemoveClick, because
     * iteration walks a snapshot.
     */
    internal val mMapPointsList = CopyOnWriteArrayList<Feature>()

    /**
     * Mission items rebuilt by createMission. reachedWP treats their list indexes as the waypoint
     * sequence numbers reported by the vehicle.
     */
    internal val mMissionItems: MutableList<msg_mission_item_int> by lazy {
        mutableListOf()
    }
    /**
     * MISSION_WORKING blocks adding points, map clicks and editing. MISSION_CLOSE is only
     * transient, because workStateChange replaces it with MISSION_READLY.
     */
    private var missionStatus: MissionState = MissionState.MISSION_CLOSE

    /**
     * Draws each point with the image whose id is stored in the feature's
     * property_cast_point_type. These ids are registered in initMapView.
     */
    private val mCastLayer: SymbolLayer by lazy {
        symbolLayer(
            "cast_layer_id",
            "cast_source_id"
        ) {
            // The icon is data-driven, so changing a point between manual and auto only needs its
            // feature property to change, not the layer.
            iconImage(get("property_cast_point_type"))
            iconAllowOverlap(true)
            // Shows the per-point distance label, for example "35.2m", written in addPoint,
            // updateMapLine and the rebuild loops.
            textField(get("last_distance"))
            textSize(15.0)
            textColor(Color.WHITE)
            textHaloColor(Color.BLACK)
            textHaloWidth(1.5)
        }
    }
    /**
     * Blue path from home through every point in order, fed by cast_source_point_line_id.
     */
    private val mPointLineLayer: LineLayer by lazy {
        lineLayer("cast_layer_point_line_id", "cast_source_point_line_id") {
            lineColor(Color.BLUE)
            lineWidth(3.0)
        }
    }
    /**
     * Line from the last point back to home, drawn only when there are at least two points.
     */
    private val mReturnLineLayer: LineLayer by lazy {
        lineLayer("cast_layer_return_line_id", "cast_source_return_line_id") {
            lineColor(Color.parseColor("#986bf7"))
            lineWidth(3.0)
        }
    }
    /**
     * Starts hidden. A click on an auto point copies its feature into the select source and
     * toggles this layer, and a click on the shown icon turns that point back to manual.
     */
    private val mSelectLayer: SymbolLayer by lazy {
        symbolLayer(
            "cast_auto_select_layer_id",
            "cast_auto_select_source_id"
        ) {
            visibility(Visibility.NONE)
            iconImage("cast_auto_select_image_id")
            iconSize(0.55)
            iconAnchor(IconAnchor.BOTTOM)
        }
    }

    /**
     * Rejected points are dropped silently here because checkBeforeAddPoint already shows its own
     * toast or dialog.
     */
    override fun addPoint(point: Point, isHistoryPoint: Boolean) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        // pointPosition is the list size before adding, so the first point gets 0. With two points
        // already present, the new one gets 2 and measures from the point at index 1; the first
        // point measures from home instead.
        val castPoint = CastPoint(
            point,
            lastOnePoint = if (mCastPoints.isNotEmpty()) mCastPoints.last().point else sharedViewModel.homePosition.value,
            isHistoryPoint = isHistoryPoint,
            pointPosition = mCastPoints.size
        )
        mCastPoints.add(castPoint)
        val feature = Feature.fromGeometry(castPoint.point as Geometry)
        // New points are always drawn as manual. Only position 0 gets the _1 image and every later
        // point gets _2.
        if (castPoint.pointPosition == 0) {
            feature.addStringProperty(
                "property_cast_point_type",
                "cast_half_image_id_1"
            )
        } else {
            feature.addStringProperty(
                "property_cast_point_type",
                "cast_half_image_id_2"
            )
        }
        // The label is the distance to the previous point or to home, followed by "m".
        feature.addStringProperty("last_distance", "${castPoint.lastOnePointDistance}m")
        // The serialized point lets click handlers match a feature back to its CastPoint by id.
        feature.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
        mMapPointsList.add(feature)
        Log.d("test", "addPoint: $mMapPointsList")
        // The collection is built before the asynchronous style callback, so it reflects the list
        // at the time the point is added.
        val pointsToReturnHomeFeature: FeatureCollection =
            FeatureCollection.fromFeatures(mMapPointsList)
        mMapboxMap.getStyle { style: Style ->
            var pointPositions: MutableList<Point> = mCastPoints.map {
                it.point
            }.toMutableList()
            val returnLine = arrayListOf<Point>()
            // With one point the return line holds at most home, which draws nothing. With three
            // points it becomes [home, p3].
            if (mCastPoints.size > 1) {
                returnLine.add(mCastPoints.last().point)
            }
            val homePoint = sharedViewModel.homePosition.value
            // Without a home position the path starts at the first point, and the return line
            // keeps only the last point.
            homePoint?.let {
                pointPositions.add(0, homePoint)
                returnLine.add(0, homePoint)
            }
            style.getSourceAs<GeoJsonSource>("cast_source_point_line_id")
                ?.geometry(LineString.fromLngLats(pointPositions))
            style.getSourceAs<GeoJsonSource>("cast_source_id")
                ?.featureCollection(pointsToReturnHomeFeature)
            style.getSourceAs<GeoJsonSource>("cast_source_return_line_id")
                ?.geometry(LineString.fromLngLats(returnLine))
        }
        // Refreshes the run and home buttons for the new point count.
        checkUi()
    }

    /**
     * Outside the working state, running is allowed only when the newest point has not executed
     * yet, and home editing is allowed only with no points. While working, run, home and mapping
     * views are all disabled.
     */
    fun checkUi() {
        if (missionStatus != MissionState.MISSION_WORKING) {
            if (mCastPoints.isNotEmpty() && !mCastPoints.last().hasExecuted) {
                sharedViewModel.setCanRun(true)
            } else {
                sharedViewModel.setCanRun(false)
            }
            sharedViewModel.homeEnable(mCastPoints.isEmpty())
        } else {
            sharedViewModel.setCanRun(false)
            sharedViewModel.homeEnable(false)
            sharedViewModel.viewViewMappingEnable(false)
        }
    }

    /**
     * Rebuilds mMissionItems from the current points and returns false without a home position.
     * Each item's first argument is its index in the list, so indexes stay contiguous.
     */
    override fun createMission(): Boolean {
        // Clears any auto-point selection before building.
        mMapboxMap.getStyle {
            it.getLayer("cast_auto_select_layer_id")?.visibility(Visibility.NONE)
        }
        if (sharedViewModel.homePosition.value == null) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_init_failed))
            return false
        }
        // Clearing first makes repeated calls idempotent for the same points.
        mMissionItems.clear()
        // 返航点
        val point = sharedViewModel.homePosition.value!!
        // Item 0 is home, built with command 16 and a final float of 1.0 where the point items use
        // 0.0.
        mMissionItems.add(
            Define.createWPmission(
                0,
                0,
                0,
                16,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                point.toGpsLatitude(),
                point.toGpsLongitude(),
                1.0f
            )
        )
        // Points already flown are skipped. Each remaining point adds a command 16 item whose
        // param1 is the configured cast time and whose param4 is the number of its nests;
        // reachedWP later reads both values.
        mCastPoints.forEach {
            if (it.hasExecuted) return@forEach
            mMissionItems.add(
                Define.createWPmission(
                    mMissionItems.size,
                    0,
                    3,
                    16,
                    SPCatchXBlackManager.getInstance().castTime.toFloat(),
                    0.0f,
                    0.0f,
                    it.nestPositions.size.toFloat(),
                    it.point.toGpsLatitude(),
                    it.point.toGpsLongitude(),
                    0.0f
                )
            )
            // Auto points (type 1) add one command 181 item per nest, with the nest number as
            // param1. For example, home plus one auto point with nests [2, 5] yields items 0
            // (home), 1 (waypoint, param4 2), 2 and 3 (nest releases).
            if (it.pointType == 1) {
                it.nestPositions.forEach { number->
                    mMissionItems.add(
                        Define.createWPmission(
                            mMissionItems.size,
                            0,
                            3,
                            181,
                            number.toFloat(),
                            1.0f,
                            0.0f,
                            0.0f,
                            0,
                            0,
                            0.0f
                        )
                    )
                }
            }
        }
        // The tail is added whenever the list is non-empty, even if every point was skipped as
        // executed. It is a command 20 item followed by a command 17 item at home with param3 0.1,
        // so the tail always takes the last two indexes.
        if (mCastPoints.isNotEmpty()) {
            mMissionItems.add(
                Define.createWPmission(
                    mMissionItems.size,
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
            // 返航点
            mMissionItems.add(Define.createWPmission(mMissionItems.size,
                0, 0, 17, 0f, 0.0f, 0.1f, 0.0f,
                point.toGpsLatitude(), point.toGpsLongitude(), 1.0f)
            )
        }
        // Logs the item count and the full item list for inspection.
        LogUtils.dTag("createMission", "total:${mMissionItems.size}", GsonUtils.toJson(mMissionItems))
        return true
    }

    /**
     * Always returns true at once. The outcome arrives later through handler message 501 on
     * success or 503 on failure; the simulator path posts nothing on failure.
     */
    override fun startMission(): Boolean {
        // The simulator skips the command 224 step the real-vehicle path sends first.
        if (MavLinkModeConfig.getIsSimulatorMode()) {
            Log.d("aaaa","startMission: 模拟器")
            //解锁
            Define.SendCommand(
                400, 1f, 0f, 0f, 0f,
                object : Define.OnCommandResponse {
                    override fun onResponse(success: Boolean) {
                        if (success) {
                            //切换到auto模式
                            Define.SendCommand(176, 1f, 10f, 0f, 0f, object :
                                Define.OnCommandResponse {

                                override fun onResponse(success: Boolean) {
                                    if (success) {
                                        // Marking every pending point executed makes the next
                                        // createMission skip them and makes checkUi keep run
                                        // disabled.
                                        for(i in mCastPoints){
                                            if (i.hasExecuted){
                                                continue
                                            }
                                            i.hasExecuted = true
                                        }
                                        // Points added from history are not saved again. The
                                        // filter is inside saveHistoryPoint.
                                        saveHistoryPoint(mCastPoints)
                                        Define.SendMainHanderMsg(501, 0, 0)
                                    }
                                }
                            })
                        }
                    }
                })
        } else {
            Log.d("aaaa","startMission: 真船")
            // On the real vehicle, command 224 is sent with param5 1, then unlock, then auto mode.
            // Each step runs only if the previous one succeeded, and any failure posts 503.
            Define.SendCommand(224, 0f, 0f, 0f, 0f, 1f, object : Define.OnCommandResponse {
                override fun onResponse(success: Boolean) {
                    if (success) {
                        //解锁
                        Define.SendCommand(
                            400, 1f, 0f, 0f, 0f,
                            object : Define.OnCommandResponse {
                                override fun onResponse(success: Boolean) {
                                    if (success) {
                                        //切换到auto模式
                                        Define.SendCommand(
                                            176, 1f, 10f, 0f,
                                            0f,
                                            object : Define.OnCommandResponse {
                                                override fun onResponse(success2: Boolean) {
                                                    if (success2) {
                                                        for(i in mCastPoints){
                                                            if (i.hasExecuted){
                                                                continue
                                                            }
                                                            i.hasExecuted = true
                                                        }
                                                        saveHistoryPoint(mCastPoints)
                                                        Define.SendMainHanderMsg(
                                                            501,
                                                            0,
                                                            0
                                                        )
                                                    } else {
                                                        Define.SendMainHanderMsg(
                                                            503,
                                                            0,
                                                            0
                                                        )
                                                    }
                                                }
                                            })
                                    } else {
                                        Define.SendMainHanderMsg(503, 0, 0)
                                    }
                                }
                            })
                    } else {
                        Define.SendMainHanderMsg(503, 0, 0)
                    }
                }
            })
        }

        return true
    }

    /**
     * Receives the saved points. When no callback is set, saveHistoryPoint builds the entities but
     * they go nowhere.
     */
    private var spotOperationCallback:MissionSpotOperationInterface? = null
    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface){
        this.spotOperationCallback = callback
    }

    //保存新加入的定点
    private fun saveHistoryPoint(data: List<CastPoint>){
        // Coordinates are rounded half-up to six decimals through their string form, so
        // 30.12345678 becomes 30.123457. type, deviceType and statusId are fixed values for every
        // saved entity.
        val result = data.filter { !it.isHistoryPoint }.map {
            PointEntity().apply {
                pointId = it.id
                userId = UserManager.userId
                latitude = BigDecimal(it.point.latitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                longitude = BigDecimal(it.point.longitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                type = 1
                deviceType = 21
                statusId = 1
            }
        }
        // The callback receives a mutable copy of the mapped list.
        spotOperationCallback?.missionAddPoints(result.toMutableList())
    }

    /**
     * Reacts only while working and only to an index above Define.perseq. The decision uses the
     * item at Define.perseq, not the one at index. Each guard keeps both lookups inside the list.
     */
    override fun reachedWP(index: Int) {
        if (missionStatus != MissionState.MISSION_WORKING) return
        val last = Define.perseq
        if (index <= last) {
            return
        }
        if (mMissionItems.isEmpty()) return
        if (index >= mMissionItems.size) return
        if (mCastPoints.isEmpty()) return
        if (last >= mMissionItems.size) return
        val mission = mMissionItems[last]
        LogUtils.dTag(
            "ttttt",
            "ing:${index}",
            "last:${last}",
            mMissionItems.size,
            GsonUtils.toJson(mission)
        )
        // Matches point waypoints from createMission: command 16 with a non-zero cast time in
        // param1. The home item has param1 0.
        if (mission.command == 16
            && mission.param1 != 0f
        ) {
            // param4 0 means the point carries no nests, so it is manual. Arriving at the final
            // index ends the mission; otherwise the vehicle is sent command 176 with 5 and the
            // release dialog opens.
            if (mission.param4 == 0f) {
                if (index == mMissionItems.size - 1) {
                    //任务结束，恢复状态
                    mCastPoints.clear()
                    mMissionItems.clear()
                    Define.SendMainHanderMsg(400, 0, 0)
                    return
                } else {
                    // Stores the current rover mode before switching, so it can be read again
                    // later.
                    Define.pre_rover_mode = Define.getIns().rover_mode
                    // The mode command is sent only when the acknowledgement timer is absent or
                    // not in the NNORMAL state; otherwise nothing is sent and no dialog opens.
                    if (Define.mavlinkTcpSocket.timerMavlink == null ||
                        Define.mavlinkTcpSocket.timerMavlink.state != AckState.NNORMAL
                    ) {
                        Define.SendCommand(
                            176, 1f, 5f, 0f,
                            0f,
                            object : Define.OnCommandResponse {
                                override fun onResponse(success: Boolean) {
                                    if (success) {
                                        // The command callback may not be on the main thread, so
                                        // the dialog is opened through MainScope.
                                        MainScope().launch {
                                            showReleaseHookDialog(index)
                                        }
                                    }
                                }
                            }
                        )
                    }
                    return
                }
            } else {
                // An auto point released its nests on board, so their states are reset. With one
                // point only that point's nests are reset. With more, both of the first two points
                // are reset once the item at index is the return tail (20 or 17); otherwise only
                // the first point is reset.
                if (mCastPoints.size == 1) {
                    mCastPoints[0].nestPositions.forEach {
                        Define.setNestStates(it.toInt(), false)
                    }
                } else {
                    val mission1 = mMissionItems[index]
                    LogUtils.dTag("ttttt", "sssss", GsonUtils.toJson(mission1))
                    if (mission1.command == 20
                        || mission1.command == 17
                    ) {
                        mCastPoints[0].nestPositions.forEach {
                            Define.setNestStates(it.toInt(), false)
                        }
                        mCastPoints[1].nestPositions.forEach {
                            Define.setNestStates(it.toInt(), false)
                        }
                    } else {
                        mCastPoints[0].nestPositions.forEach {
                            Define.setNestStates(it.toInt(), false)
                        }
                    }
                }
                // Reports the reached index to the main handler before checking for the end.
                Define.SendMainHanderMsg(606, index, 0, null)
                if (index == mMissionItems.size - 1) {
                    //任务结束，恢复状态
                    mCastPoints.clear()
                    mMissionItems.clear()
                    Define.SendMainHanderMsg(400, 0, 0)
                    return
                }
                return
            }
        }
        // Reaching the return tail ends the mission, so the points and items are cleared and 400
        // is posted.
        if (mission.command == 20
            || mission.command == 17
        ) {
            // 到达返航点
            mCastPoints.clear()
            mMissionItems.clear()
            Define.SendMainHanderMsg(400, 0, 0)
        }
    }

    /**
     * Kept so checkUI can hide it on disconnect and reconnectMission can see whether it is still
     * shown.
     */
    private var mReleaseHookDialog: ReleaseHookDialog? = null

    /**
     * Hides the slide dialog and plays the arrival voice prompt. The dialog cannot be dismissed by
     * back or outside taps, so the user must choose a release or cancel.
     */
    internal fun showReleaseHookDialog(reachedIndex:Int) {
        sharedViewModel.hideSlideDialog()
        TTSUtils.getInstance().playVoice(mContext, "boat_arrive_point", null)
        // Stays true until the user answers, which lets reconnectMission reopen the dialog after a
        // link drop.
        reconnectReleaseHookDialog = true
        val dialog = ReleaseHookDialog(mContext)
        dialog.checkNest()
        dialog.setCancelable(false)
        dialog.setCallback(object :ReleaseHookDialog.NestReleaseCallback{
            override fun callback(nestsPos: List<Int>){
                reconnectReleaseHookDialog = false
                MainScope().launch {
                    // Opens the chosen nests (181), then resumes the mission (176, 10f); cancel only resumes.
                    sendNestReleases(nestsPos, reachedIndex)
                }
            }

            // Cancel resumes the mission without releasing any nest and only reports failure with
            // a toast.
            override fun cancel() {
                reconnectReleaseHookDialog = false
                Define.SendCommand(176, 1f, 10f, 0f,
                    0f, object : Define.OnCommandResponse {
                        override fun onResponse(success: Boolean) {
                            if (!success) {
                                ToastUtils.show(mContext.getString(R.string.catchx_command_execution_failed))
                            }
                        }
                    })
            }
        })
        dialog.show()
        // Only the most recent dialog is kept; an earlier one is no longer referenced.
        mReleaseHookDialog = dialog
    }

    /**
     * Clears the point lists, then pushes their now-empty contents to all four map sources, clears
     * the mission items and resets nest clock states.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        // mMapPointsList is already empty here, so each source receives an empty collection,
        // including the two line sources.
        mMapboxMap.getStyle { style: Style ->
            style.getSourceAs<GeoJsonSource>("cast_source_point_line_id")
                ?.featureCollection(
                    FeatureCollection.fromFeatures(
                        mMapPointsList
                    )
                )
            style.getSourceAs<GeoJsonSource>("cast_source_id")
                ?.featureCollection(
                    FeatureCollection.fromFeatures(
                        mMapPointsList
                    )
                )
            style.getSourceAs<GeoJsonSource>("cast_source_return_line_id")
                ?.featureCollection(
                    FeatureCollection.fromFeatures(
                        mMapPointsList
                    )
                )
            style.getSourceAs<GeoJsonSource>("cast_auto_select_source_id")
                ?.featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
        }
        mMissionItems.clear()
        Define.resetNestClockStates()
    }

    /**
     * Ignored while working. Otherwise it queries a 70×70 px box centred on the tap across the
     * cast, select and external point layers; a tap at (200, 300) queries (165, 265)–(235, 335).
     */
    override fun onMapClick(point: Point) {
        if (missionStatus == MissionState.MISSION_WORKING) {
            return
        }
        val pixelForCoordinate = mMapboxMap.pixelForCoordinate(point)
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(
                        pixelForCoordinate.x - 35,
                        pixelForCoordinate.y - 35
                    ),
                    ScreenCoordinate(
                        pixelForCoordinate.x + 35,
                        pixelForCoordinate.y + 35
                    )
                )
            ),
            RenderedQueryOptions(
                mutableListOf(
                    "cast_auto_select_layer_id", "cast_layer_id", "point_layer_id"
                ), null
            )
        ) {
            // A tap that hits no feature does nothing.
            if (it.value!!.isEmpty()) {
                return@queryRenderedFeatures
            }
            LogUtils.dTag("json", GsonUtils.toJson(it.value))
            // Only the first returned feature is handled; any overlapping ones are ignored.
            val queriedFeature = it.value!![0]
            val feature = queriedFeature.feature
            val sourceId = queriedFeature.source
            // The source of the hit feature decides the action: the select icon, a saved spot or a
            // planned point.
            when (sourceId) {
                "cast_auto_select_source_id" -> {
                    // Tapping the select icon turns the selected point back to manual, clears its
                    // nest clock states and nest list, and rebuilds every feature so the icons
                    // match.
                    val castPoint =
                        GsonUtils.fromJson(feature.getStringProperty("cast_point_json"), CastPoint::class.java)
                    mMapPointsList.clear()
                    mCastPoints.forEach {
                        if (it.id == castPoint.id) {
                            it.pointType = 0
                            it.nestPositions.forEach{number->
                                Log.d("nestPositions", "onMapClick: $number")
                                Define.setClockNestStates(number.toInt(),false)
                            }
                            it.nestPositions = mutableListOf()
                        }
                        // All features are rebuilt because the list was cleared above; the
                        // untouched points keep their current type.
                        val feature = Feature.fromGeometry(it.point as Geometry)
                        if (it.pointType == 0) {
                            feature.addStringProperty(
                                "property_cast_point_type",
                                if (it.pointPosition == 0) "cast_half_image_id_1" else
                                    "cast_half_image_id_2")
                        } else {
                            feature.addStringProperty(
                                "property_cast_point_type",
                                if (it.pointPosition == 0) "cast_auto_image_id_1" else
                                    "cast_auto_image_id_2"
                            )
                        }
                        feature.addStringProperty("last_distance", "${it.lastOnePointDistance}m")
                        feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
                        mMapPointsList.add(feature)
                    }

                    // When no auto point remains, the reset view is disabled.
                    if (!hasAutoCastPoint()) {
                        sharedViewModel.viewReset(false)
                    }
                    mMapboxMap.getStyle { style: Style ->
                        style.getSourceAs<GeoJsonSource>("cast_source_id")
                            ?.featureCollection(
                                FeatureCollection.fromFeatures(
                                    mMapPointsList
                                )
                            )
                    }
                }
                "point_source_id" -> {
                    // A spot without JSON is ignored. Otherwise the dialog either adds the spot as
                    // a point or moves the circle centre there.
                    val spotJson = feature.getStringProperty("spot_json")
                    if (spotJson.isEmpty()) {
                        return@queryRenderedFeatures
                    }
                    val entity = GsonUtils.fromJson(spotJson,PointEntity::class.java)
                    ThreeCheckDialog.Builder(mContext)
                        .setConfirm(R.string.catchx_task_set_task_point)
                        .setMessage(R.string.catchx_task_operate_on_points)
                        .setListener(object : MyPointListener2() {
                            override fun onCastClick(dialog: BaseDialog?, t: Any?) {
                                super.onCastClick(dialog, t)
                                // Passing true marks it as a history point, so saveHistoryPoint
                                // will not save it again.
                                addPoint(Point.fromLngLat(entity.longitude, entity.latitude), true)
                            }

                            override fun onSetECRClick(dialog: BaseDialog?, t: Any?) {
                                super.onSetECRClick(dialog, t)
                                sharedViewModel.setCirclePosition(Point.fromLngLat(entity.longitude, entity.latitude))
                            }
                        })
                        .show()
                }
                "cast_source_id" -> {
                    // The decoded JSON is a detached copy, so the live instance is found by id. If
                    // no id matches, the copy is used as it is.
                    val propertyCastPointType =
                        feature.getStringProperty("property_cast_point_type")
                    val castPointJson = feature.getStringProperty("cast_point_json")
                    val castPointTemp =
                        GsonUtils.fromJson(castPointJson, CastPoint::class.java)
                    var castPoint: CastPoint = castPointTemp
                    mCastPoints.forEach {
                        if (it.id == castPointTemp.id) {
                            castPoint = it
                        }
                    }
                    // Points that have already run cannot be selected, converted or removed.
                    if (castPoint.hasExecuted) {
                        return@queryRenderedFeatures
                    }
                    when (propertyCastPointType) {
                        "cast_auto_image_id_1", "cast_auto_image_id_2" -> {
                            // An auto point's feature is copied into the select source. The select
                            // layer is then toggled, so a second tap on it hides the icon again.
                            mMapboxMap.getStyle {
                                it.getSourceAs<GeoJsonSource>("cast_auto_select_source_id")
                                    ?.feature(feature)
                                val selectImageLayer = it.getLayer("cast_auto_select_layer_id")
                                selectImageLayer?.apply {
                                    if (visibility == Visibility.VISIBLE) {
                                        visibility(Visibility.NONE)
                                    } else {
                                        visibility(Visibility.VISIBLE)
                                    }
                                }
                            }
                        }
                        "cast_half_image_id_1", "cast_half_image_id_2" -> {
                            // Manual points open a dialog. Confirm hands the live point, wrapped
                            // in a Ref, to MapClickDialogListener to choose its nests; remove
                            // deletes it.
                            ThreeCheckDialog.Builder(mContext)
                                .setPoint(point)
                                .setListener(object : MyPointListener1() {
                                    // Confirm picks the nests this point releases by itself (an auto point).
                                    override fun onCastClick(dialog: BaseDialog?, t: Any?) {
                                        MapClickDialogListener(this@Cast2Mission, Ref.ObjectRef<CastPoint>().also { it.element = castPoint })
                                            .onConfirm(dialog!!)
                                    }

                                    override fun onRemoveClick(dialog: BaseDialog?, t: Any?) {
                                        super.onRemoveClick(dialog, t)
                                        // After the first match the point and its feature are
                                        // removed, and updateMapLine renumbers and redraws
                                        // everything. The return then leaves onRemoveClick, so the
                                        // ArrayList is not iterated again after it was modified.
                                        mCastPoints.forEach {
                                            if (castPoint.id == it.id) {
                                                mCastPoints.remove(it)
                                                //更新地图点位与连线
                                                mMapPointsList.forEach { feature ->
                                                    feature.getStringProperty("cast_point_json").let { json ->
                                                        val tempCastPoint = GsonUtils.fromJson(json, CastPoint::class.java)
                                                        if (tempCastPoint.id == it.id) {
                                                            mMapPointsList.remove(feature)
                                                            return@forEach
                                                        }
                                                    }
                                                }
                                                updateMapLine()
                                                return
                                            }
                                        }
                                    }
                                }).show()
                        }
                    }
                }
            }
        }
        // Hides the select layer for every click outside the working state; toggling for an auto
        // point happens inside the query callback.
        mMapboxMap.getStyle {
            it.getLayer("cast_auto_select_layer_id")?.visibility(Visibility.NONE)
        }
    }

    override fun checkBeforeMissionUI() {
        mMapboxMap.getStyle {
            it.getLayer("cast_auto_select_layer_id")?.visibility(Visibility.NONE)
        }
    }

    /**
     * Counts the items built by the last createMission, or 0 after a clear.
     */
    override fun getMissionSize(): Int {
        return mMissionItems.size;
    }

    /**
     * Returns the internal list itself, so callers see later rebuilds and clears.
     */
    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }

    /**
     * Closing releases all points and items. checkUi then runs on the main thread to refresh the
     * buttons.
     */
    override fun rtl() {
        workStateChange(MissionState.MISSION_CLOSE)
        MainScope().launch {
            withContext(Dispatchers.Main) {
                checkUi()
            }
        }
    }

    /**
     * On disconnect the release dialog is hidden, not dismissed. reconnectReleaseHookDialog keeps
     * its value, so reconnectMission can show the dialog again.
     */
    override fun checkUI() {
        LogUtils.dTag("castMission_checkUI", !Define.uavConnected,(mReleaseHookDialog != null),mReleaseHookDialog?.isShowing())
        if (!Define.uavConnected) {
            if (mReleaseHookDialog != null) {
                if (mReleaseHookDialog!!.isShowing) {
                    mReleaseHookDialog?.hide()
                }
            }
        }
    }

    internal val TAG: String = "reconnectMission"
    /**
     * Set when the release dialog opens and cleared when the user answers it.
     */
    private var reconnectReleaseHookDialog = false

    /**
     * Reopens the release dialog after reconnecting when the mission is working, and Define.perseq
     * is inside the item list and above 1, past home and the first point's item. The newest point
     * must also be manual, nests must not be resettable, no dialog may be showing, and the user
     * must not have answered yet.
     */
    override fun reconnectMission() {
        val lase = Define.perseq
        Log.d(TAG, "reconnectMission: $lase")
        if (missionStatus != MissionState.MISSION_WORKING) return;
        Log.d(TAG, "setp1")
        if (mMissionItems.isEmpty()) return
        Log.d(TAG, "setp2")
        if (lase >= mMissionItems.size) return
        Log.d(TAG, "setp3")
        if (lase <= 1) return
        Log.d(TAG, "setp4")
        if (mCastPoints.isEmpty()) return
        Log.d(TAG, "setp5")
        if (mCastPoints.last().pointType != 0) return
        Log.d(TAG, "setp6")
        if (Define.isCanResetNest()) return //可以恢复发行器
        LogUtils.dTag(TAG, "setp7", Define.pre_rover_mode)
        if ((mReleaseHookDialog != null) && mReleaseHookDialog!!.isShowing) return;
        if (reconnectReleaseHookDialog) {
            // The reopened dialog uses Define.seq as its reached index, not Define.perseq.
            showReleaseHookDialog(Define.seq)
        }
    }

    /**
     * Requires a known home position. It renumbers each point's pointPosition and lastOnePoint in
     * list order, rebuilds every feature and redraws both lines. After removing the middle of
     * three points, the others become positions 0 and 1, and the second now measures from the
     * first.
     */
    override fun updateMapLine() {
        val pointsToReturnHomeList: MutableList<CastPoint> = arrayListOf()
        val pointsToReturnHomeFeatureList = arrayListOf<Feature>()
        val point = sharedViewModel.homePosition.value!!
        Log.d("wuuu", "handlerHomePositionupdateMapLine: ${point.toJson()}")
        mCastPoints.forEach {
            it.pointPosition = pointsToReturnHomeList.size
            it.lastOnePoint =
                if (pointsToReturnHomeList.isNotEmpty()) pointsToReturnHomeList.last().point
                else sharedViewModel.homePosition.value
            pointsToReturnHomeList.add(it)
            val feature = Feature.fromGeometry(it.point as Geometry)
            if (it.pointType == 0) {
                feature.addStringProperty(
                    "property_cast_point_type",
                    if (it.pointPosition == 0) "cast_half_image_id_1" else
                        "cast_half_image_id_2"
                )
            } else {
                feature.addStringProperty(
                    "property_cast_point_type",
                    if (it.pointPosition == 0) "cast_auto_image_id_1" else
                        "cast_auto_image_id_2"
                )
            }
            feature.addStringProperty("last_distance", "${it.lastOnePointDistance}m")
            feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
            pointsToReturnHomeFeatureList.add(feature)
        }
        // The same instances are added back after renumbering, so references held elsewhere stay
        // valid.
        mCastPoints.clear()
        mCastPoints.addAll(pointsToReturnHomeList)
        mMapPointsList.clear()
        mMapPointsList.addAll(pointsToReturnHomeFeatureList)
        mMapboxMap.getStyle { style: Style ->
            val pointPositions = mCastPoints.map {
                it.point
            }.toMutableList()
            // The return line holds home and the last point only when there are at least two
            // points.
            val filter = arrayListOf<Point>()
            val homePoint = sharedViewModel.homePosition.value
            homePoint?.let {
                if (mCastPoints.isNotEmpty())
                    pointPositions.add(0, homePoint)
                if (mCastPoints.size > 1) {
                    filter.add(homePoint)
                    filter.add(mCastPoints.last().point)
                }
            }
            // An empty path gets an empty collection, so a stale line is cleared rather than left
            // drawn.
            if (pointPositions.isEmpty()) {
                style.getSourceAs<GeoJsonSource>("cast_source_point_line_id")
                    ?.featureCollection(
                        FeatureCollection.fromFeatures(
                            arrayListOf()
                        )
                    )
            } else {
                style.getSourceAs<GeoJsonSource>("cast_source_point_line_id")
                    ?.geometry(LineString.fromLngLats(pointPositions))
            }
            style.getSourceAs<GeoJsonSource>("cast_source_id")
                ?.featureCollection(
                    FeatureCollection.fromFeatures(
                        mMapPointsList
                    )
                )
            // An empty return list likewise clears the return line.
            if (filter.isEmpty()) {
                style.getSourceAs<GeoJsonSource>("cast_source_return_line_id")
                    ?.featureCollection(
                        FeatureCollection.fromFeatures(
                            arrayListOf()
                        )
                    )
            } else {
                style.getSourceAs<GeoJsonSource>("cast_source_return_line_id")
                    ?.geometry(LineString.fromLngLats(filter))
            }
        }
        checkUi()
    }

    override fun getWorkState(): MissionState {
        return missionStatus
    }

    /**
     * Does nothing if the style is not loaded yet. It registers the five icons, then adds each
     * layer below the one added before it: points under home_layer_id, the path under the points
     * and the return line under the path. This order must hold because addLayerBelow refers to ids
     * that must already exist. The select layer goes on top.
     */
    override fun initMapView() {
        mMapboxMap.getStyle()?.let { style: Style ->
            style.addImage(
                "cast_half_image_id_1",
                BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_blue_1
                )
            )
            style.addImage(
                "cast_half_image_id_2",
                BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_blue_2
                )
            )
            style.addImage(
                "cast_auto_image_id_1",
                BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_green_1
                )
            )
            style.addImage(
                "cast_auto_image_id_2",
                BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_green_2
                )
            )
            style.addImage(
                "cast_auto_select_image_id",
                BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_ic_btn_hopper_del
                )
            )
            style.addSource(geoJsonSource("cast_source_id") {
                featureCollection(
                    FeatureCollection.fromFeatures(
                        mMapPointsList
                    )
                )
            })
            style.addLayerBelow(mCastLayer, "home_layer_id")
            style.addSource(
                geoJsonSource("cast_source_point_line_id") {
                    featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
                }
            )
            style.addLayerBelow(mPointLineLayer, "cast_layer_id")
            style.addSource(
                geoJsonSource("cast_source_return_line_id") {
                    featureCollection(FeatureCollection.fromFeatures(arrayListOf()))
                }
            )
            style.addLayerBelow(mReturnLineLayer, "cast_layer_point_line_id")
            // The select source starts with no data; auto-point clicks fill it.
            style.addSource(geoJsonSource("cast_auto_select_source_id"))
            style.addLayer(mSelectLayer)
        }
    }

    /**
     * Stores the new state, then sets the view-model flags for it.
     */
    override fun workStateChange(workstat: MissionState) {
        missionStatus = workstat
        when (workstat) {
            MissionState.MISSION_READLY -> {
                sharedViewModel.setShowCircle(true)
                sharedViewModel.homeEnable(true)
                sharedViewModel.setSetting(false)
                sharedViewModel.viewMissionDetectionEnable(false)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.viewEditPointEnable(false)
                sharedViewModel.viewViewMappingEnable(true)
            }
            // Starting work hides any selection and disables run, cast, reset, release and mapping
            // views.
            MissionState.MISSION_WORKING -> {
                mMapboxMap.getStyle {
                    it.getLayer("cast_auto_select_layer_id")?.visibility(Visibility.NONE)
                }
                sharedViewModel.setCanRun(false)
                sharedViewModel.viewMissionCastEnable(false)
                sharedViewModel.viewReset(false)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.viewViewMappingEnable(false)
            }
            // Pausing drops the items, so reachedWP returns early until createMission rebuilds
            // them.
            MissionState.MISSION_PAUSE -> {
                mMissionItems.clear()
            }
            // Closing releases everything and re-enables the planning buttons. The state then
            // becomes MISSION_READLY, so getWorkState never reports CLOSE after this.
            MissionState.MISSION_CLOSE -> {
                Log.d("MissionState", "workStateChange: MISSION_CLOSE" + this)
                release()
                sharedViewModel.homeEnable(true)
                sharedViewModel.viewMissionCastEnable(true)
                sharedViewModel.viewMissionDetectionEnable(false)
                sharedViewModel.viewReset(true)
                sharedViewModel.viewViewMappingEnable(true)
                sharedViewModel.setSetting(false)
                sharedViewModel.setCanRun(false)
                mReleaseHookDialog?.dismiss()
                missionStatus = MissionState.MISSION_READLY
            }
            else -> {
            }
        }
    }


    /**
     * Returns true only outside the working state and home mode, with a known home and a circle
     * centre within safeDistance of home. In every other case except the toast cases, the
     * home-point message dialog is shown.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        //工作中
        if (missionStatus == MissionState.MISSION_WORKING) {
            ToastUtils.show(
                mContext.resources.getString(R.string.catchx_point_no_select_point0)
            )
            return false
        }
        if (sharedViewModel.homeMode.value?.let { it } == true) {
            ToastUtils.show(
                mContext.resources.getString(R.string.catchx_point_no_select_point1)
            )
            return false
        }

        if(sharedViewModel.homePosition.value!=null){
            val point0 = sharedViewModel.homePosition.value
            if(!(MapUtils.distance(point0!!,sharedViewModel.getCirclePosition()!!) > SPCatchXBlackManager.getInstance().safeDistance)){
                // More than one existing point rejects the new one, so at most two points can be
                // planned.
                if (mCastPoints.size > 1) {
                    ToastUtils.show(
                        mContext.resources.getString(R.string.catchx_task_no_select_point)
                    )
                    return false
                }
                //距离太远
                if (MapUtils.distance(
                        point,
                        sharedViewModel.getCirclePosition()!!
                    ) > SPCatchXBlackManager.getInstance().safeDistance
                ) {
                    ToastUtils.show(
                        mContext.resources.getString(R.string.catchx_task_beyond_distance)
                    )
                    return false
                }
                return true
            }
        }

        MessageDialog.Builder(mContext).setTitle(R.string.catchx_task_kind_reminder)
            .setMessage(R.string.catchx_failed_obtain_the_home_point).setCancel("").show()
        return false
    }

    /**
     * The prompt shows the distance to the new point from home for the first point, or from the
     * last point otherwise, with two decimals; 12.345 is shown as "12.35m".
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        var msg = ""
        var distance = 0.0
        if (mCastPoints.size == 0) {
            msg = mContext.resources.getString(R.string.catchx_task_whether_add_point1)
            distance = MapUtils.distance(sharedViewModel.homePosition.value!!, point)
        } else {
            msg = mContext.resources.getString(R.string.catchx_task_whether_add_point2)
            distance = MapUtils.distance(mCastPoints.last().point, point)
        }
        msg = String.format(msg, "${String.format("%.2f", distance)}" + "m")

        AddPointCheckDialog.Builder(mContext)
            .setMessage(msg)
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    // Confirming goes through addPoint, which runs checkBeforeAddPoint again.
                    addPoint(point)
                }

                override fun onCancel(dialog: BaseDialog) {}
            })
            .show()
    }


    /**
     * fun 判断是否有自动投放点
     */
    fun hasAutoCastPoint(): Boolean {
        // True as soon as any point has type 1.
        if (mCastPoints.isEmpty()) return false
        mCastPoints.forEach {
            if (it.pointType == 1) {
                return true
            }
        }
        return false
    }

    /**
     * fun 将所有投放点改为手动
     */
    fun cancelAllAutoCastPoint() {
        // Turns every point manual, clears their nest clock states and nest lists, rebuilds all
        // features, pushes them to the map and hides the selection icon.
        mMapPointsList.clear()
        mCastPoints.forEach {
            it.pointType = 0
            it.nestPositions.forEach{number->
                Log.d("nestPositions", "onMapClick: $number")
                Define.setClockNestStates(number.toInt(),false)
            }
            it.nestPositions = mutableListOf()
            val feature = Feature.fromGeometry(it.point as Geometry)
            if (it.pointType == 0) {
                feature.addStringProperty(
                    "property_cast_point_type",
                    if (it.pointPosition == 0) "cast_half_image_id_1" else
                        "cast_half_image_id_2"
                )
            } else {
                feature.addStringProperty(
                    "property_cast_point_type",
                    if (it.pointPosition == 0) "cast_auto_image_id_1" else
                        "cast_auto_image_id_2"
                )
            }
            feature.addStringProperty("last_distance", "${it.lastOnePointDistance}m")
            feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
            mMapPointsList.add(feature)
        }
        mMapboxMap.getStyle { style: Style ->
            style.getSourceAs<GeoJsonSource>("cast_source_id")
                ?.featureCollection(
                    FeatureCollection.fromFeatures(
                        mMapPointsList
                    )
                )
        }
        mMapboxMap.getStyle {
            it.getLayer("cast_auto_select_layer_id")?.visibility(Visibility.NONE)
        }
    }



}
