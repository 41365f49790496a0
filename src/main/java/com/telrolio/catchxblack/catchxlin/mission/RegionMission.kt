/*
 * Builds an area-coverage drone mission from up to ten polygon corners that the user places on a
 * Mapbox map, and draws the corners, their outline and the generated flight path. Corners enter
 * through addPoint, from a long-press dialog or from a tapped saved point, and are kept in order
 * in mCastPoints, with one map feature each in mMapPointsList. After each change, createPathPoint
 * shrinks the polygon inward ring by ring with Clipper to fill mWorkPointsList, which has the home
 * position at both ends. createMission then turns that list into MAVLink items, startMission sends
 * the start commands, and workStateChange, reachedWP and release move the shared state and the
 * SharedViewModel flags through the mission's life.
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
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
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
import com.telrolio.droneBase.pathfind.clipper.Clipper
import com.telrolio.droneBase.pathfind.clipper.ClipperOffset
import com.telrolio.droneBase.pathfind.clipper.ClipperPath
import com.telrolio.droneBase.pathfind.clipper.ClipperPaths
import com.telrolio.droneBase.pathfind.clipper.ClipperPoint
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
import com.telrolio.droneBase.pathfind.UtilTool
import com.telrolio.mavlink.catchxMavlink.MavLinkModeConfig
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds all editing and path state in its own lists, so one instance serves one mission; the map
 * style and the SharedViewModel are shared with the rest of the screen.
 */
class RegionMission(val mContext: Context, val mMapboxMap: MapboxMap, val mSharedViewModel: SharedViewModel)  : BaseMissionInterface {

    /**
     * Source and layer ids that tie each GeoJSON source to its layer; onMapClick and initMapView
     * also use "point_layer_id", "point_source_id" and "home_layer_id", which are looked up by
     * name only.
     */
    companion object{
        private const val REGION_SOURCE_ID = "region_source_id"
        private const val REGION_LAYER_ID = "region_layer_id"
        private const val REGION_IMAGE_ID = "region_image_id"
        private const val REGION_SOURCE_PATH_LINE_ID = "region_source_path_line_id"
        private const val REGION_SOURCE_POINT_LINE_ID = "region_source_point_line_id"
        private const val REGION_LAYER_POINT_LINE_ID = "region_layer_point_line_id"
        private const val REGION_LAYER_PATH_LINE_ID = "region_layer_path_line_id"
    }

    override fun getWorkState(): MissionState =
        mMissionState

    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        this.mSpotOperationCallback = callback
    }

    /**
     * Checks run in a fixed order and the first failure shows its own message: no edits while
     * working, none in home mode, then a usable home position, then the ten-point limit, then the
     * distance from the circle centre.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }

        // homeMode is nullable LiveData, so null counts as not in home mode.
        if (mSharedViewModel.homeMode.value != null && mSharedViewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }

        // Starts true so that a missing home position fails the same way as a home that lies
        // farther than the safe distance from the circle centre; both show the dialog below.
        var isExceededSafeDistance = true
        if (mSharedViewModel.homePosition.value != null) {
            if(!(MapUtils.distance(
                    mSharedViewModel.homePosition.value,
                    mSharedViewModel.getCirclePosition()!!) > SPCatchXBlackManager.getInstance().getSafeDistance())){
                isExceededSafeDistance = false
            }
        }
        // The dialog has an empty cancel label, so it offers a single acknowledgement only.
        if (isExceededSafeDistance) {
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.catchx_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return false
        }

        // Ten corners at most; the eleventh is refused here and again in addPoint.
        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return false
        }

        // The limit is measured from getCirclePosition(), the centre of the allowed circle, and
        // not from the previous corner.
        val homePosition: Point = mSharedViewModel.getCirclePosition()!!
        if (MapUtils.distance(point, homePosition) > SPCatchXBlackManager.getInstance().getSafeDistance()) { //超出安全距离
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }

        return  true
    }

    private var mSpotOperationCallback: MissionSpotOperationInterface? = null

    /**
     * Shows each corner as an icon raised 20 px above its coordinate, with the distance from the
     * previous corner, the "last_distance" feature property, printed as its label; overlap is
     * allowed so no marker or label is hidden when corners are close together.
     */
    private val mCastLayer: SymbolLayer by lazy {
        symbolLayer(REGION_LAYER_ID, REGION_SOURCE_ID) {
            iconImage(REGION_IMAGE_ID)
            iconOffset(listOf(0.0, -20.0))
            iconAllowOverlap(true)
            iconSize(0.9)
            textField(get("last_distance"))
            textOffset(listOf(0.0, 0.4))
            textSize(12.0)
            textAllowOverlap(true)
            textColor(Color.parseColor("#333333"))
        }
    }

    /**
     * White outline joining the corners, fed by REGION_SOURCE_POINT_LINE_ID.
     */
    private val mPointLineLayer: LineLayer by lazy {
        lineLayer(REGION_LAYER_POINT_LINE_ID, REGION_SOURCE_POINT_LINE_ID) {
            lineColor(Color.parseColor("#FFFFFF"))
            lineWidth(2.0)
        }
    }

    /**
     * Thin green line of the generated flight path, fed by REGION_SOURCE_PATH_LINE_ID from
     * mWorkPointsList.
     */
    private val mPathLineLayer: LineLayer by lazy {
        lineLayer(REGION_LAYER_PATH_LINE_ID, REGION_SOURCE_PATH_LINE_ID) {
            lineColor(Color.parseColor("#05CC48"))
            lineWidth(1.0)
        }
    }


    /**
     * Starts as MISSION_CLOSE; workStateChange turns CLOSE into MISSION_READLY right after
     * releasing, so CLOSE is only held before the first state change.
     */
    private var mMissionState = MissionState.MISSION_CLOSE

    /**
     * Filled only by createMission; getMissionList returns this same list, so a later clear in
     * release, reachedWP or a PAUSE change also empties what the caller holds.
     */
    private val mMissionItems: MutableList<msg_mission_item_int> by lazy {
        mutableListOf()
    }

    /**
     * Polygon corners in user order; each item's pointPosition equals its index and its
     * lastOnePoint is the item before it, or the home position for the first one.
     */
    private val mCastPoints: MutableList<CastPoint> by lazy {
        mutableListOf()
    }

    /**
     * Flight path as [home, ring points…, home]; it stays empty while there are fewer than three
     * corners or when no inward ring fits, and checkUI enables running only when it is non-empty.
     */
    private val mWorkPointsList: MutableList<Point> by lazy {
        mutableListOf()
    }
    //最后一圈在 mWorkPointsList 中的起始下标
    private var mLastRingStart = 0

    /**
     * 地图点
     */
    private val mMapPointsList: MutableList<Feature> = mutableListOf()

    /**
     * The first corner is measured from the home position and later ones from the last corner, and
     * each case uses its own message template; the corner is added only if the user confirms.
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) return
        val format: String
        val lastPoint: Point
        if (mCastPoints.size == 0) {
            format = mContext.resources.getString(R.string.catchx_task_whether_add_point1)
            lastPoint = mSharedViewModel.homePosition.value!!
        } else {
            format = mContext.resources.getString(R.string.catchx_task_whether_add_point2)
            lastPoint = mCastPoints.last().point
        }
        // Distance is rounded to two decimals, for example 12.345 becomes "12.35" and is shown as
        // "12.35m"; it is only shown in the dialog, not stored.
        val s = String.format("%.2f", MapUtils.distance(lastPoint, point))
        val format1 = String.format(format, s + "m")
        // addPoint repeats most checks on confirm, so a state change while the dialog is open
        // still blocks the addition.
        AddPointCheckDialog.Builder(mContext)
            .setMessage(format1)
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    addPoint(point)
                }

                override fun onCancel(dialog: BaseDialog) {
                }
            }).show()
    }

    /**
     * Hit-tests both the corner markers and the saved-point markers; taps are ignored while a
     * mission is running.
     */
    override fun onMapClick(point: Point) {
        if (getWorkState() == MissionState.MISSION_WORKING) return

        val pixelForCoordinate = mMapboxMap.pixelForCoordinate(point)
        // Queries a 70 × 70 px box centred on the tapped pixel (±35 px) so small icons are easy to
        // hit; only the first returned feature is used.
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(
                        pixelForCoordinate.x - 35.0, pixelForCoordinate.y - 35.0
                    ),
                    ScreenCoordinate(
                        pixelForCoordinate.x + 35.0, pixelForCoordinate.y + 35.0
                    )
                )
            ),
            RenderedQueryOptions(
                mutableListOf(
                    REGION_LAYER_ID, "point_layer_id"
                ), null
            )
        ) { expected ->
            if (expected.value!!.isNotEmpty()) {
                LogUtils.dTag("json", GsonUtils.toJson(expected.value))
                val feature = expected.value!![0].feature
                val sourceId = expected.value!![0].source
                if (sourceId == REGION_SOURCE_ID) {
                    val spotJson = feature.getStringProperty("cast_point_json")
                    // The marker holds a JSON copy of the corner taken when the marker was built;
                    // the loop swaps it for the live instance with the same id so hasExecuted
                    // reflects the current state.
                    var junCastPoint: CastPoint = GsonUtils.fromJson(spotJson, CastPoint::class.java)

                    for (castPoint in mCastPoints) {
                        if (castPoint.id == junCastPoint.id) junCastPoint = castPoint
                    }

                    // Corners already flown cannot be deleted, so taps on them do nothing.
                    if (junCastPoint.hasExecuted) return@queryRenderedFeatures

                    MessageDialog.Builder(mContext)
                        .setMessage(R.string.catchx_black_free_point_delete)
                        .setConfirm(R.string.catchx_delete)
                        .setListener(object : MessageDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog) {
                                // Rebuilds both lists without the deleted corner; positions are
                                // renumbered, each lastOnePoint is relinked to its new neighbour
                                // and every marker's JSON is rewritten, so a deleted second of
                                // three corners leaves the third at position 1, measured from the
                                // first.
                                val points = mutableListOf<CastPoint>()
                                val mapPoints = mutableListOf<Feature>()

                                for (castPoint in mCastPoints) {
                                    if (castPoint.id != junCastPoint.id) {
                                        castPoint.pointPosition = points.size
                                        castPoint.lastOnePoint =
                                            if (points.isNotEmpty()) points.last().point else mSharedViewModel.homePosition.value
                                        points.add(castPoint)
                                        val pointFeature =
                                            Feature.fromGeometry(castPoint.point)
                                        pointFeature.addStringProperty(
                                            "last_distance",
                                            castPoint.lastOnePointDistance.toString() + "m"
                                        )
                                        pointFeature.addStringProperty(
                                            "cast_point_json",
                                            GsonUtils.toJson(castPoint)
                                        )
                                        mapPoints.add(pointFeature)
                                    }
                                }

                                // Replaced in place, not by new lists, because the lazy fields are
                                // vals.
                                mCastPoints.clear()
                                mCastPoints.addAll(points)
                                mMapPointsList.clear()
                                mMapPointsList.addAll(mapPoints)
                                //删除删除所有任务点后解锁Home点
                                if (mCastPoints.isEmpty()) {
                                    mSharedViewModel.homeEnable(true)
                                }

                                // Cleared first because createPathPoint leaves the old path
                                // untouched when fewer than three corners remain.
                                mWorkPointsList.clear()
                                createPathPoint()

                                mMapboxMap.getStyle { style ->
                                    val points2 =
                                        mCastPoints.map { it.point }.toMutableList()

                                    // An outline needs two corners; with exactly two it is an open
                                    // segment, and from three on the first corner is appended to
                                    // close it.
                                    if (points2.size < 2) {
                                        style.getSourceAs<GeoJsonSource>(REGION_SOURCE_POINT_LINE_ID)?.apply {
                                            featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                                        }
                                    } else {
                                        if (points2.size > 2) {
                                            points2.add(mCastPoints.first().point)
                                        }
                                        style.getSourceAs<GeoJsonSource>(REGION_SOURCE_POINT_LINE_ID)?.apply {
                                            geometry(LineString.fromLngLats(points2))
                                        }
                                    }

                                    style.getSourceAs<GeoJsonSource>(REGION_SOURCE_ID)?.apply {
                                        featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
                                    }

                                    // Below three corners there is no polygon, so the path source
                                    // is emptied even though mWorkPointsList is already empty.
                                    if (mCastPoints.size < 3) {
                                        style.getSourceAs<GeoJsonSource>(REGION_SOURCE_PATH_LINE_ID)?.apply {
                                            featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                                        }
                                    } else {
                                        style.getSourceAs<GeoJsonSource>(REGION_SOURCE_PATH_LINE_ID)?.apply {
                                            geometry(LineString.fromLngLats(mWorkPointsList))
                                        }
                                    }
                                }
                                checkUI()
                            }

                            override fun onCancel(dialog: BaseDialog) {}
                        }).show()
                } else if (sourceId == "point_source_id") {
                    // Saved points carry their data as "spot_json"; an empty string means there is
                    // nothing to act on.
                    val spotJson = feature.getStringProperty("spot_json")
                    if (spotJson.isEmpty()) return@queryRenderedFeatures
                    val pointBean: PointEntity = GsonUtils.fromJson(spotJson, PointEntity::class.java)
                    ThreeCheckDialog.Builder(mContext)
                        .setConfirm(R.string.catchx_task_set_task_point)
                        .setMessage(R.string.catchx_task_operate_on_points)
                        .setListener(object : ThreeCheckDialog.OnListener {
                            override fun onDelete(dialog: BaseDialog) {
                                if (mSpotOperationCallback != null) {
                                    mSpotOperationCallback!!.missionDeletePoint(pointBean)
                                }
                            }

                            // Adds the saved location as a corner flagged as a history point, so
                            // saveHistoryPoint will not store it a second time.
                            override fun onConfirm(dialog: BaseDialog) {
                                val point = Point.fromLngLat(pointBean.longitude, pointBean.latitude)
                                addPoint(point, true)
                            }

                            override fun onCancel(dialog: BaseDialog) {
                            }
                        }).show()
                }
            }
        }
    }

    /**
     * Does nothing if the style is not loaded yet, because getStyle() then returns null and no
     * image, source or layer is added.
     */
    override fun initMapView() {
        mMapboxMap.getStyle()?.let { style ->
            val bitmap =
                BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_blue_0
                )

            style.addImage(REGION_IMAGE_ID, bitmap)

            style.addSource(
                geoJsonSource(REGION_SOURCE_ID) {
                    featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
                }
            )

            // Corner markers go directly under the home marker layer, so the home icon stays on
            // top.
            style.addLayerBelow(
                mCastLayer, "home_layer_id"
            )

            style.addSource(
                geoJsonSource(REGION_SOURCE_POINT_LINE_ID) {
                    featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                }
            )

            // Each addLayerBelow puts the new layer right under the corner layer, so the order
            // from bottom to top ends as outline, path, corners.
            style.addLayerBelow(
                mPointLineLayer,
                REGION_LAYER_ID
            )

            style.addSource(
                geoJsonSource(REGION_SOURCE_PATH_LINE_ID) {
                    featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                }
            )

            style.addLayerBelow(
                mPathLineLayer,
                REGION_LAYER_ID
            )

        }
    }

    /**
     * Repeats the state, home-mode, count and distance checks because corners from saved points
     * (onMapClick) arrive here without checkBeforeAddPoint; unlike that method it does not check
     * the home position itself.
     */
    override fun addPoint(point: Point, isHistoryPoint: Boolean) {
        if (mMissionState == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return
        }

        if (mSharedViewModel.homeMode.value != null && mSharedViewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return
        }


        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return
        }


        // Same limit as in checkBeforeAddPoint: distance from the circle centre, not from the last
        // corner.
        if (MapUtils.distance(point, mSharedViewModel.getCirclePosition()!!) > SPCatchXBlackManager.getInstance().getSafeDistance()) { //超出安全距离
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return
        }

        //新点与首尾点的连线不能与已有边相交
        if (mCastPoints.size > 2) {
            // Only runs with three or more corners. With corners A, B, C and new point N, the
            // first loop tests segment C–N against edges AB, BC and CA, and the second tests A–N
            // against the same edges, which keeps the closed polygon simple.
            val previousPoint = mCastPoints.last().point
            val pointB = point


            for (i in mCastPoints.indices) {
                val pointC = mCastPoints[i].point
                val pointD = mCastPoints[(i + 1) % mCastPoints.size].point

                if (UtilTool.LineSegmentsCross(
                        previousPoint, pointB, pointC, pointD
                    )
                ) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return
                }
            }

            val firstPoint = mCastPoints.first().point
            for (i in mCastPoints.indices) {
                val pointC = firstPoint
                val pointD = mCastPoints[i].point
                val pointE = pointB
                val pointF = mCastPoints[(i + 1) % mCastPoints.size].point

                if (UtilTool.LineSegmentsCross(
                        pointC, pointE, pointD, pointF
                    )
                ) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return
                }
            }
        }


        // pointPosition is the current size, so the new corner's index matches its place in
        // mCastPoints.
        val castPoint = CastPoint(point,
            lastOnePoint = if (mCastPoints.isNotEmpty()) mCastPoints.last().point else mSharedViewModel.homePosition.value
            , isHistoryPoint = isHistoryPoint, pointPosition =  mCastPoints.size)
        mCastPoints.add(castPoint)

        // The "cast_point_json" property lets onMapClick rebuild the corner from the tapped
        // marker.
        val pointFeature = Feature.fromGeometry(castPoint.point)
        pointFeature.addStringProperty(
            "last_distance", castPoint.lastOnePointDistance.toString() + "m"
        )
        pointFeature.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
        mMapPointsList.add(pointFeature)


        Log.d("test", "addPoint: $mMapPointsList")
        val featureCollection = FeatureCollection.fromFeatures(mMapPointsList)


        // Regenerates the path from the new corner list before the sources are updated.
        createPathPoint()

        mMapboxMap.getStyle { style ->
            val points = mCastPoints.map { it.point }.toMutableList()

            // Closes the outline back to the first corner once there are three or more corners.
            if (points.size > 2) {
                points.add(mCastPoints.first().point)
            }



            LogUtils.dTag("wuuuu",mWorkPointsList.size)

            // The path source gets mWorkPointsList even when it is empty, which happens below
            // three corners.
            style.getSourceAs<GeoJsonSource>(REGION_SOURCE_PATH_LINE_ID)?.apply {
                geometry(LineString.fromLngLats(mWorkPointsList))
            }

            style.getSourceAs<GeoJsonSource>(REGION_SOURCE_POINT_LINE_ID)?.apply {
                geometry(LineString.fromLngLats(points))
            }

            style.getSourceAs<GeoJsonSource>(REGION_SOURCE_ID)?.apply {
                featureCollection(featureCollection)
            }
        }

        checkUI()
    }

    /**
     * Items get sequence numbers 0, 1, 2… from the list size at each insert. A path [home, p1…p6,
     * home] gives the home item as 0, waypoints p1–p6 as 1–6, a command-20 item as 7 and a
     * command-17 item at home as 8, nine items in all.
     */
    override fun createMission(): Boolean {
        if (mSharedViewModel.homePosition.value == null) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_init_failed))
            return false
        }
        // Returns false without touching the old items when there are no corners; with corners but
        // an empty path, only the home, command-20 and command-17 items are built.
        if (mCastPoints.isEmpty()) return false
        mMissionItems.clear()

        val homePosition = mSharedViewModel.homePosition.value!!

        // The first item is built from the home position with sequence 0.
        val homeWPmission: msg_mission_item_int = Define.createWPmission(
            0, 0, 0, 16, 0F, 0F, 0F, 0F, homePosition.toGpsLatitude(), homePosition.toGpsLongitude(), 1.0F
        )
        mMissionItems.add(homeWPmission)

        // Indexes 0 and size−1 are the home copies that createPathPoint adds, so only the ring
        // points become waypoints.
        for ((index, point) in mWorkPointsList.withIndex()) {
            if (index == 0 || index == mWorkPointsList.size - 1) {//排除第1和最后点
                LogUtils.dTag("checkUI", "排除第1，最后点$index")
                continue
            }

            val pointWPmission = Define.createWPmission(
                mMissionItems.size, 0, 3, 16, 1F, 0F, 0F, 0F, point.toGpsLatitude(), point.toGpsLongitude(), 0F
            )
            mMissionItems.add(pointWPmission)
            LogUtils.dTag("checkUI", index)

        }
        // Item with no coordinates, placed right after the last waypoint.
        val landEndWPmission = Define.createWPmission(
            mMissionItems.size, 0, 3, 20, 0F, 0F, 0F, 0F, 0, 0, 0F
        )
        mMissionItems.add(landEndWPmission)

        // Last item, placed at the home position.
        val landWPmission = Define.createWPmission(
            mMissionItems.size, 0, 0, 17, 0F, 0F, 0.1F, 0F, homePosition.toGpsLatitude(), homePosition.toGpsLongitude(), 1F
        )
        mMissionItems.add(landWPmission)

        return true
    }

    /**
     * Always returns true; whether the drone accepted the commands is reported later through
     * main-handler messages 501 for success and 503 for failure.
     */
    override fun startMission(): Boolean {
        // In simulator mode the three commands are sent one after another without waiting for
        // replies and success is assumed.
        if(MavLinkModeConfig.getIsSimulatorMode()){
            Define.SendCommand(224, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, null)
            Define.SendCommand(400, 1.0f, 0.0f, 0.0f, 0.0f, null)
            Define.SendCommand(176, 1.0f, 10.0f, 0.0f, 0.0f, null)

            // Marks every corner as executed so onMapClick will not allow deleting it during or
            // after the flight.
            for (castPoint in mCastPoints) {
                if (castPoint.hasExecuted) continue
                castPoint.hasExecuted = true
            }
            saveHistoryPoint(mCastPoints)

            Define.SendMainHanderMsg(501, 0, 0)

        }else{
            // Outside the simulator each command is sent only after the previous one reports
            // success; any failure stops the chain and sends 503, and corners are marked and saved
            // only after all three succeed.
            Define.SendCommand(224, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f ) { result: Boolean ->
                if (result) {
                    Define.SendCommand(
                        400,
                        1.0f,
                        0.0f,
                        0.0f,
                        0.0f
                    ) { result: Boolean ->
                        if (result) {
                            Define.SendCommand(
                                176,
                                1.0f,
                                10.0f,
                                0.0f,
                                0.0f
                            ) { result: Boolean ->
                                if (result) {
                                    for (castPoint in mCastPoints) {
                                        if (castPoint.hasExecuted) continue
                                        castPoint.hasExecuted = true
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
     * Turns the user-placed corners into stored points; corners taken from saved points
     * (isHistoryPoint) are skipped so they are not saved twice.
     */
    private fun saveHistoryPoint(castPoints: MutableList<CastPoint>) {
        val points = castPoints.filter {
            !it.isHistoryPoint
        }.map {
            PointEntity().apply {
                pointId = it.id
                userId = UserManager.userId
                // BigDecimal is built from the string form so rounding works on the printed value;
                // 113.12345678 becomes 113.123457, six decimals, half up.
                latitude =
                    BigDecimal(it.point.latitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                longitude =
                    BigDecimal(it.point.longitude().toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
                type = 1
                deviceType = 21
                statusId = 1
            }
        }.toMutableList()

        // Nothing is saved when no callback has been set.
        mSpotOperationCallback?.missionAddPoints(points)
    }

    override fun getMissionSize(): Int {
        return mMissionItems.size
    }

    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }

    /**
     * Empties the corner, feature and path lists, then pushes the now-empty mMapPointsList to all
     * three sources, which clears every drawn marker and line; the mission items are cleared last.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        mWorkPointsList.clear()
        // The style callback may run after the items are cleared; it only reads mMapPointsList,
        // which is already empty by then.
        mMapboxMap.getStyle { style ->
            style.getSourceAs<GeoJsonSource>(REGION_SOURCE_POINT_LINE_ID)?.apply {
                featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
            }
            style.getSourceAs<GeoJsonSource>(REGION_SOURCE_ID)?.apply {
                featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
            }
            style.getSourceAs<GeoJsonSource>(REGION_SOURCE_PATH_LINE_ID)?.apply {
                featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
            }
        }
        mMissionItems.clear()
    }

    /**
     * Only acts while a mission is running, and only when the index equals the last item's index,
     * the item at home.
     */
    override fun reachedWP(index: Int) {
        if (getWorkState() != MissionState.MISSION_WORKING) return

        // Clears the corner, item and path lists and sends message 400, but leaves mMapPointsList
        // and the map sources as they are.
        if (index == mMissionItems.size - 1) {
            mCastPoints.clear()
            mMissionItems.clear()
            mWorkPointsList.clear()
            Define.SendMainHanderMsg(400, 0, 0)
        }
    }

    /**
     * workStateChange(MISSION_CLOSE) already calls release and ends in MISSION_READLY; the
     * coroutine then runs release once more on the main thread.
     */
    override fun rtl() {
        workStateChange(MissionState.MISSION_CLOSE)
        MainScope().launch {
            withContext(Dispatchers.Main) {
                release()
            }
        }

    }

    override fun checkBeforeMissionUI() {

    }

    /**
     * Outside a running mission, running is allowed exactly when a path exists, and the home point
     * can be edited only while no corners are placed; during a mission both stay off.
     */
    override fun checkUI() {

        var mWorkState = getWorkState()

        if (mWorkState != MissionState.MISSION_WORKING) {
            Log.d("checkUI", "checkUI: $mWorkPointsList")
            if (mWorkPointsList.isNotEmpty()) {
                mSharedViewModel.setCanRun(true)
            } else {
                mSharedViewModel.setCanRun(false)
            }
            mSharedViewModel.homeEnable(mCastPoints.isEmpty())

        } else {
            mSharedViewModel.setCanRun(false)
            mSharedViewModel.homeEnable(false)
        }
    }

    override fun reconnectMission() {

        checkUI()
    }

    /**
     * Reruns the rebuild done after a delete, without removing anything: positions, lastOnePoint
     * links (the first one taken from the current home position), marker JSON, path and all three
     * sources are refreshed from mCastPoints.
     */
    override fun updateMapLine() {
        val points = mutableListOf<CastPoint>()
        val mapPoints = mutableListOf<Feature>()

        for (castPoint in mCastPoints) {
            // points.size gives consecutive positions 0, 1, 2… in list order.
            castPoint.pointPosition = points.size
            castPoint.lastOnePoint =
                if (points.isNotEmpty()) points.last().point else mSharedViewModel.homePosition.value
            points.add(castPoint)
            val pointFeature =
                Feature.fromGeometry(castPoint.point)
            pointFeature.addStringProperty(
                "last_distance",
                castPoint.lastOnePointDistance.toString() + "m"
            )
            pointFeature.addStringProperty(
                "cast_point_json",
                GsonUtils.toJson(castPoint)
            )
            mapPoints.add(pointFeature)
        }

        mCastPoints.clear()
        mCastPoints.addAll(points)
        mMapPointsList.clear()
        mMapPointsList.addAll(mapPoints)
        //删除删除所有任务点后解锁Home点
        if (mCastPoints.isEmpty()) {
            mSharedViewModel.homeEnable(true)
        }

        // Cleared before regenerating because createPathPoint does not clear the path when there
        // are fewer than three corners.
        mWorkPointsList.clear()
        createPathPoint()

        mMapboxMap.getStyle { style ->
            val points2 =
                mCastPoints.map { it.point }.toMutableList()

            // Same outline rule as after a delete: empty below two corners, an open segment at
            // two, closed from three on.
            if (points2.size < 2) {
                style.getSourceAs<GeoJsonSource>(REGION_SOURCE_POINT_LINE_ID)?.apply {
                    featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                }
            } else {
                if (points2.size > 2) {
                    points2.add(mCastPoints.first().point)
                }
                style.getSourceAs<GeoJsonSource>(REGION_SOURCE_POINT_LINE_ID)?.apply {
                    geometry(LineString.fromLngLats(points2))
                }
            }

            style.getSourceAs<GeoJsonSource>(REGION_SOURCE_ID)?.apply {
                featureCollection(FeatureCollection.fromFeatures(mMapPointsList))
            }

            // Below three corners the path layer is emptied.
            if (mCastPoints.size < 3) {
                style.getSourceAs<GeoJsonSource>(REGION_SOURCE_PATH_LINE_ID)?.apply {
                    featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
                }
            } else {
                style.getSourceAs<GeoJsonSource>(REGION_SOURCE_PATH_LINE_ID)?.apply {
                    geometry(LineString.fromLngLats(mWorkPointsList))
                }
            }
        }

        checkUI()
    }

    /**
     * Stores the new state first so methods called from the branches, such as checkUI, see it.
     */
    override fun workStateChange(workstat: MissionState) {
        mMissionState = workstat

        when(workstat){
            MissionState.MISSION_READLY -> {
                mSharedViewModel.setShowCircle(true)
                mSharedViewModel.homeEnable(true)
                mSharedViewModel.setSetting(false)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewReleaseHookEnable(false)
                mSharedViewModel.viewEditPointEnable(false)
            }
            MissionState.MISSION_WORKING -> {
                mSharedViewModel.setCanRun(false)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(false)
            }
            // Pausing drops the built items, so createMission must run again before the next
            // upload.
            MissionState.MISSION_PAUSE -> {
                mMissionItems.clear()
            }
            // Closing releases all mission data, resets the view flags and then switches to
            // MISSION_READLY, so the next read of getWorkState returns READLY, not CLOSE.
            MissionState.MISSION_CLOSE -> {
                release()
                mSharedViewModel.homeEnable(true)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(true)
                mSharedViewModel.viewReset(true)
                mSharedViewModel.setSetting(false)
                mSharedViewModel.setCanRun(false)
                mMissionState = MissionState.MISSION_READLY
            }
            else ->{

            }

        }
    }

    //由任务点多边形向内偏移生成航线点，首尾加入Home点
    private fun createPathPoint(){
        // Needs at least three corners; with fewer the method returns without changing
        // mWorkPointsList.
        if (mCastPoints.size > 2) {
            mWorkPointsList.clear()

            val result = ClipperPath()
            for (castPoint in mCastPoints) {
                // Corners become integer Clipper points scaled by 1e7, so longitude 113.5 becomes
                // 1135000000; 180 × 1e7 still fits in a Long.
                result.add(ClipperPoint.LongPoint((castPoint.point.longitude() * 10000000).toLong(), (castPoint.point.latitude() * 10000000).toLong()))
            }

            // The first ring is offset by −20 units, 2e-6 degrees, just inside the outline; later
            // rings follow the scan-distance step inside clipper.
            clipper(result,ClipperPaths(),-20)
            // Only runs when the rings together have more points than the polygon has corners.
            if(mWorkPointsList.size > mCastPoints.size){
                // The entries of the last appended ring are taken as the innermost ring and offset
                // again by 80 units (8e-6 degrees) as a new base.
                val subMList = mWorkPointsList.subList(mLastRingStart,mWorkPointsList.size)
                val clipperPaths = ClipperPaths()
                // The argument sets only the initial capacity; the points come from the loop
                // below.
                val resultM = ClipperPath(mCastPoints.size)
                for (m in subMList) {
                    resultM.add(ClipperPoint.LongPoint((m.longitude() * 10000000).toLong(), (m.latitude() * 10000000).toLong()))
                }

                // Starts another inward series from that innermost ring, first at −80 units, then
                // at the scan-distance step inside clipper.
                clipper(resultM,clipperPaths,-80)
            }

            // The home position goes at both ends so the path starts and ends at home;
            // createMission later skips both copies.
            if (mWorkPointsList.isNotEmpty()) {
                mWorkPointsList.add(0, mSharedViewModel.homePosition.value!!)
                mWorkPointsList.add(mSharedViewModel.homePosition.value!!)
            }
        }

    }

    //逐圈向内偏移多边形，每一圈的点都加入航线点
    private fun clipper(result:ClipperPath,clipperPaths:ClipperPaths,width:Int) {
        // Offsets the closed polygon with mitred corners; a negative width shrinks it.
        val co = ClipperOffset()
        co.addPath(result, Clipper.JoinType.MITER, Clipper.EndType.CLOSED_POLYGON)

        // The result goes into clipperPaths, which the recursive call below reuses for the next
        // ring.
        co.execute(clipperPaths, width)

        // Recursion stops when the offset gives no path, which is how the rings end once the
        // polygon has shrunk away.
        if (clipperPaths.size > 0) {
            val line = clipperPaths.first()
            if (line.size > 0) {
                // Records where this ring starts, so after the series ends mLastRingStart points
                // to the innermost ring that had points.
                mLastRingStart = mWorkPointsList.size
                for (p in line) {
                    // Undoes the 1e7 scaling, so 1135000000 becomes longitude 113.5.
                    mWorkPointsList.add(Point.fromLngLat(p.x * 0.0000001, p.y * 0.0000001))
                }
            }
            // Each next ring moves inward by the scan distance × 100 units; a scan distance of 5
            // gives −500 units, 5e-5 degrees, between rings.
            clipper(line, clipperPaths,-SPCatchXBlackManager.getInstance().getCatchXBlackScanDistance() * 100)
        }
    }

}
