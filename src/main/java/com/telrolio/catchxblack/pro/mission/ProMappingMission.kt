/*
 * Collects up to ten user-placed points that form a polygon, insets that polygon into concentric
 * rings, and turns the ring path into a mission item list for the vehicle. Each accepted point
 * goes into mCastPoints, with a matching map Feature at the same index in mMapPointsList.
 * createPathPoint then rebuilds mWorkPointsList as home, ring points and home again, and
 * updateMapSource redraws the map from those lists. createMission turns mWorkPointsList into
 * mMissionItems, and startMission sends the start commands. workStateChange, reachedWP and rtl
 * move the state along and clear the shared lists, so createMission only works after the path has
 * been built.
 */
package com.telrolio.catchxblack.pro.mission

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize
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
import com.telrolio.droneBase.pathfind.clipper.Clipper
import com.telrolio.droneBase.pathfind.clipper.ClipperOffset
import com.telrolio.droneBase.pathfind.clipper.ClipperPath
import com.telrolio.droneBase.pathfind.clipper.ClipperPaths
import com.telrolio.droneBase.pathfind.clipper.ClipperPoint
import com.telrolio.catchxblack.pro.toGpsLatitude
import com.telrolio.catchxblack.pro.toGpsLongitude
import com.telrolio.catchxblack.pro.toLatLng
import com.telrolio.catchxblack.pro.toPoint
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.catchxblack.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog
import com.telrolio.catchxblack.utils.MapUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.toGpsLatitude
import com.telrolio.droneBase.ext.toGpsLongitude
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionSpotOperationInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.droneBase.pathfind.UtilTool
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import com.telrolio.sonarx.event.SonarModeEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Mission for the mapping work mode; it relies on initMapView having added its sources and layers
 * before any point is drawn.
 */
class ProMappingMission(
    val mContext: Context,
    val mMapboxMap: MapboxMap,
    val mSharedViewModel: ProSharedViewModel
) : BaseMissionInterface {

    /**
     * Ids of this class's own GeoJSON sources, layers and marker image; initMapView registers them
     * and updateMapSource looks them up again.
     */
    companion object {
        //其它图层和资源名称
        private const val MAPPING_SOURCE_ID = "mapping_source_id"
        private const val MAPPING_IMAGE_ID = "mapping_image_id"
        private const val MAPPING_LAYER_ID = "mapping_layer_id"
        private const val MAPPING_SOURCE_PATH_LINE_ID = "mapping_source_path_line_id"
        private const val MAPPING_LAYER_PATH_LINE_ID = "mapping_layer_path_line_id"
        private const val MAPPING_SOURCE_RETURN_LINE_ID = "mapping_source_return_line_id"
        private const val MAPPING_LAYER_RETURN_LINE_ID = "mapping_layer_return_line_id"
        private const val MAPPING_SOURCE_POINT_LINE_ID = "mapping_source_point_line_id"
        private const val MAPPING_LAYER_POINT_LINE_ID = "mapping_layer_point_line_id"
    }

    //普通的航点任务回调接口
    private var mSpotOperationCallback: MissionSpotOperationInterface? = null
    /**
     * Changes only the ring spacing used by clipper and the type value posted in SonarModeEvent;
     * it does not rebuild an existing path.
     */
    fun setMapping(mappingType: Int){
        mMappingType = mappingType
    }
    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        mSpotOperationCallback = callback
    }


    /**
     * Value 1 makes each further ring step 200 fixed-point units; any other value makes it 100.
     */
    private var mMappingType = 1
    //任务状态（开始，运行，暂停）
    override fun getWorkState(): MissionState {
        return mMissionState
    }

    /**
     * Set only by workStateChange; after MISSION_CLOSE it ends up as MISSION_READLY, not
     * MISSION_CLOSE.
     */
    private var mMissionState: MissionState = MissionState.MISSION_CLOSE

    /**
     * Rules for a new point, checked in order with the first failure shown to the user: no edits
     * while working or in home mode; home must be known and the circle position within
     * safeDistance of home; at most 10 points; and the new point within safeDistance of the circle
     * position.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }

        if (mSharedViewModel.homeMode.value != null && mSharedViewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }

        // The home check comes first so that the home position is known before distances to it are
        // measured; a home that is missing or too far away gets a dialog rather than a toast.
        if (mSharedViewModel.homePosition.value == null || MapUtils.distance(
                mSharedViewModel.homePosition.value!!.toPoint(),
                mSharedViewModel.getCirclePosition()!!.toPoint())
            > SPCatchXBlackManager.getInstance().safeDistance) {
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.catchx_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return false
        }

        // The count is checked before the point is added, so 10 is the largest possible size of
        // mCastPoints.
        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return false
        }

        // The distance is measured to the circle position, not to the home point.
        if (MapUtils.distance(point, mSharedViewModel.getCirclePosition()!!.toPoint())
            > SPCatchXBlackManager.getInstance().safeDistance) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }

        // The check needs at least three existing points, which form a closed polygon; with two or
        // fewer points any position is accepted here.
        if (mCastPoints.size > 2) {
            val lastPoint: Point = mCastPoints.last().point
            // The modulo closes the ring. With 4 points the edges tested are 0-1, 1-2, 2-3 and
            // 3-0, against the new segments last→new and first→new.
            for (i in mCastPoints.indices) {
                if (UtilTool.LineSegmentsCross(
                        lastPoint,
                        point,
                        mCastPoints[i].point,
                        mCastPoints[(i + 1) % mCastPoints.size].point
                    )
                ) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return false
                }
            }
            val firstPoint: Point = mCastPoints.first().point
            for (i in mCastPoints.indices) {
                if (UtilTool.LineSegmentsCross(
                        firstPoint,
                        point,
                        mCastPoints[i].point,
                        mCastPoints[(i + 1) % mCastPoints.size].point
                    )
                ) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return false
                }
            }
        }

        return true
    }

    /**
     * Runs the same checks as addPoint before asking the user. It shows the distance to the
     * previous point, or to home when this is the first point.
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) return
        val message: String
        val lastPoint: Point
        if (mCastPoints.size == 0) {
            message =
                mContext.resources.getString(R.string.catchx_task_whether_add_point1)
            lastPoint = mSharedViewModel.homePosition.value!!.toPoint()
        } else {
            message =
                mContext.resources.getString(R.string.catchx_task_whether_add_point2)
            lastPoint = mCastPoints.last().point
        }
        // The template gets the distance rounded to two decimals plus "m", for example 12.345
        // becomes "12.35m".
        val messageStr =
            message.format("%.2f".format(MapUtils.distance(lastPoint, point)) + "m")

        AddPointCheckDialog.Builder(mContext)
            .setMessage(messageStr)
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    addPoint(point)
                }
                override fun onCancel(dialog: BaseDialog) {

                }
            })
            .show()
    }

    /**
     * Repeats the validation so that points coming in through other callers, such as history
     * points from onMapClick, follow the same rules. It then appends the point, rebuilds the ring
     * path and refreshes the map and buttons.
     */
    override fun addPoint(point: Point, isHistoryPoint: Boolean) {
        if (!checkBeforeAddPoint(point)) return

        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return
        }

        if (mSharedViewModel.homeMode.value != null) {
            if (mSharedViewModel.homeMode.value!!) {
                ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
                return
            }
        }

        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return
        }

        if (MapUtils.distance(point, mSharedViewModel.getCirclePosition()!!.toPoint())
            > SPCatchXBlackManager.getInstance().safeDistance) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return
        }

        if (mCastPoints.size > 2) {
            val lastPoint: Point = mCastPoints.last().point
            for (i in mCastPoints.indices) {
                if (UtilTool.LineSegmentsCross(
                        lastPoint,
                        point,
                        mCastPoints[i].point,
                        mCastPoints[(i + 1) % mCastPoints.size].point)) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return
                }
            }
            val firstPoint: Point = mCastPoints.first().point
            for (i in mCastPoints.indices) {
                if (UtilTool.LineSegmentsCross(
                        firstPoint,
                        point,
                        mCastPoints[i].point,
                        mCastPoints[(i + 1) % mCastPoints.size].point)) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return
                }
            }
        }

        // Each point stores its predecessor, with home standing in for the first one; the distance
        // label on the map is built from this pairing.
        val lastPoint = if (mCastPoints.isNotEmpty()) {
            mCastPoints.last().point
        } else {
            mSharedViewModel.homePosition.value!!.toPoint()
        }

        // pointPosition is the index the point will have after the add. updateMapLine and the
        // delete handler renumber it later so it stays equal to the list index.
        val castPoint = CastPoint(
            point,
            pointPosition = mCastPoints.size,
            lastOnePoint = lastPoint,
            isHistoryPoint = isHistoryPoint
        )
        mCastPoints.add(castPoint)
        // The Feature carries the whole point as JSON. onMapClick reads it back to find which
        // point was tapped.
        val feature = Feature.fromGeometry(castPoint.point)
        feature.addStringProperty("last_distance", castPoint.lastOnePointDistance.toString() + "m")
        feature.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
        mMapPointsList.add(feature)
        Log.d("test", "addPoint: $mMapPointsList")
        val featureCollection = FeatureCollection.fromFeatures(mMapPointsList)
        createPathPoint()
        updateMapSource()
        checkUI()
    }

    /**
     * Mission item list built by createMission. Each item's sequence number equals its index,
     * because every item is created with the current list size.
     */
    private val mMissionItems: MutableList<msg_mission_item_int> by lazy { mutableListOf() }
    /**
     * Points in the order the user placed them; this order defines the polygon and its edges.
     */
    private val mCastPoints: MutableList<CastPoint> by lazy { mutableListOf() }
    /**
     * Flight path: home, then the points of each inset ring from the outermost inwards, then home
     * again. It stays empty while there are fewer than three points.
     */
    private val mWorkPointsList: MutableList<Point> by lazy { mutableListOf() }
    //最后一圈在 mWorkPointsList 中的起始下标
    private var mLastRingStart = 0
    /**
     * Map Features kept in the same order as mCastPoints; every path that changes one list
     * rebuilds the other.
     */
    private val mMapPointsList: MutableList<Feature> = mutableListOf()
    /**
     * 更新地图点和线的显示
     */
    private fun updateMapSource() {
        // The path line, the polygon fill and the markers are redrawn from the current lists.
        // Missing sources are skipped through the null-safe calls, so this does nothing before
        // initMapView.
        mMapboxMap.getStyle {
            val points = mCastPoints.map { it.point }.toMutableList()
            val pathLineSource: GeoJsonSource? = it.getSourceAs(MAPPING_SOURCE_PATH_LINE_ID)
            pathLineSource?.setGeoJson(LineString.fromLngLats(mWorkPointsList))
            val pointLineSource: GeoJsonSource? = it.getSourceAs(MAPPING_SOURCE_POINT_LINE_ID)
            pointLineSource?.setGeoJson(Polygon.fromLngLats(listOf(points)))
            val mappingSource: GeoJsonSource? = it.getSourceAs(MAPPING_SOURCE_ID)
            mappingSource?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

            // With more than two entries the last two are the final ring point and the closing
            // home entry; that leg is drawn in red as the return line.
            if (mWorkPointsList.size > 2) {

                //最后一个航点到返航点的连线
                val mutableListOf = mutableListOf<Point>()
                // Example: a work list of home, eight ring points and home gives a return line
                // from ring point 8 to home.
                mutableListOf.add(mWorkPointsList[mWorkPointsList.size - 2])

                mutableListOf.add(mWorkPointsList.last())

                Log.d("return", "addPoint: $mutableListOf")

                val returnLineSource: GeoJsonSource? = it.getSourceAs(MAPPING_SOURCE_RETURN_LINE_ID)
                returnLineSource?.setGeoJson(LineString.fromLngLats(mutableListOf))
            }else{
                val returnLineSource: GeoJsonSource? = it.getSourceAs(MAPPING_SOURCE_RETURN_LINE_ID)
                returnLineSource?.setGeoJson(LineString.fromLngLats(mutableListOf()))
            }

        }

    }
    /**
     * Rebuilds the ring path from scratch, but only when there are at least three points. Callers
     * clear mWorkPointsList themselves before calling it when points were removed.
     */
    private fun createPathPoint() {
        if (mCastPoints.size > 2) {
            mWorkPointsList.clear()
            // Coordinates become fixed-point integers of degrees times 1e7; for example longitude
            // 113.1234567 becomes 1131234567, so offsets below are in units of 1e-7 degrees.
            val path = ClipperPath()
            for (castPoint in mCastPoints) {
                path.add(
                    ClipperPoint.LongPoint(
                        ((castPoint.point.longitude() * 1e7).toLong()),
                        ((castPoint.point.latitude() * 1e7).toLong())
                    )
                )
            }
            // The first ring is inset by 20 units; clipper then keeps recursing with larger steps
            // until the polygon shrinks to nothing.
            clipper(path, ClipperPaths(), -20)

            // Only true when at least one inner ring was produced. The entries of the last
            // appended ring are taken as the innermost ring, which is then offset once more by -80.
            if (mWorkPointsList.size > mCastPoints.size) {
                //取最后一圈的点再向内收缩
                val subList = mWorkPointsList.subList(mLastRingStart, mWorkPointsList.size).toList()
                val paths = ClipperPaths()
                val path = ClipperPath(mCastPoints.size)
                for (point in subList) {
                    path.add(
                        ClipperPoint.LongPoint(
                            ((point.longitude() * 1e7).toLong()),
                            ((point.latitude() * 1e7).toLong())
                        )
                    )
                }
                clipper(path, paths, -80)
            }

            // Home is placed at both ends only when at least one ring exists. createMission later
            // skips these two entries and adds its own home items.
            if (!mWorkPointsList.isEmpty()) {
                mWorkPointsList.add(0, mSharedViewModel.homePosition.value!!.toPoint())
                mWorkPointsList.add(mSharedViewModel.homePosition.value!!.toPoint())
            }
        }
    }
    /**
     * Offsets the path by width and, if the result is not empty, appends its first ring to
     * mWorkPointsList. It then recurses on that ring with a step of -200 units for mapping type 1
     * or -100 otherwise. Recursion ends when the offset yields no paths.
     */
    private fun clipper(result: ClipperPath, clipperPaths: ClipperPaths, width: Int) {
        val clipperOffset = ClipperOffset()
        clipperOffset.addPath(result, Clipper.JoinType.MITER, Clipper.EndType.CLOSED_POLYGON)
        // MITER joins with a closed-polygon end keep the corners sharp, and a negative width
        // shrinks the polygon.
        clipperOffset.execute(clipperPaths, width)
        if (clipperPaths.size > 0) {
            val path = clipperPaths.first()
            if (path.size > 0) {
                // Records where this ring starts, so after the recursion this index marks the last
                // non-empty ring.
                mLastRingStart = mWorkPointsList.size
                for (point in path) {
                    val point1 =
                        Point.fromLngLat(point.x * 0.0000001, point.y * 0.0000001)
                    mWorkPointsList.add(point1)
                }
            }

            // The same ClipperPaths object is passed down and receives the next offset result.
            clipper(
                path,
                clipperPaths,
                -100 * (if (mMappingType==1) 2 else 1)
            )
        }

    }
    /**
     * Returns true as soon as the commands are sent; success or failure is reported later through
     * main handler message 501 or 503.
     */
    override fun startMission(): Boolean {
        // In simulator mode the first two commands are sent without waiting for a reply, and the
        // mode switch follows at once.
        if (DroneParamManager.simulatorMode) {
            Define.SendCommand(
                224,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                1.0f,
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
            setAutoMode({
                sendMissionStart()
            }, {
                Define.SendMainHanderMsg(503, 0, 0)
            })
        } else {
            // On real hardware the mode switch runs only after this command reports success
            // through its callback.
            Define.SendCommand(
                224,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                1.0f
            ) {
                if (it) {
                    setAutoMode({
                        sendMissionStart()
                    }, {
                        Define.SendMainHanderMsg(503, 0, 0)
                    })
                } else {
                    Define.SendMainHanderMsg(503, 0, 0)
                }
            }
        }
        // The returned value does not reflect whether the commands succeeded.
        return true
    }

    /**
     * Marks every point as executed; onMapClick then refuses to delete them.
     */
    private fun sendMissionStart() {
        // The return@forEach only skips points that are already marked, so after the loop all
        // points are marked.
        mCastPoints.forEach {
            if (it.hasExecuted) {
                return@forEach
            } else {
                it.hasExecuted = true
            }
        }
        Define.SendMainHanderMsg(501, 0, 0)
    }

    private val compositeDisposable  = CompositeDisposable()
    /**
     * Sends the mode command, then polls every 800 ms. The command is resent each time curmode is
     * not 10. Polling stops once curmode reads 10 or after five ticks; the chain then completes
     * and runs the success or failure callback.
     */
    private fun setAutoMode(onSuccess: () -> Unit = {}, onFailed: () -> Unit = {}) {
        Define.SendCommand(176, 1.0f, 10f, 0f, 0f, null)
        // Observable.interval runs on RxJava's computation scheduler, so the ticks and the
        // callbacks run there, not on the main thread. Clearing compositeDisposable on
        // MISSION_CLOSE stops the polling.
        compositeDisposable.add(Observable.interval(800, TimeUnit.MILLISECONDS)
            .take(5)
            .takeUntil { Define.getIns().uavCatchx.curmode == 10 }  // 判断无人机模式是否为 10
            .doOnComplete {
                // The mode is read again at completion, because the chain also completes after
                // five ticks without success.
                if (Define.getIns().uavCatchx.curmode == 10) {
                    onSuccess.invoke()
                } else {
                    onFailed.invoke()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Each tick that still sees another mode sends the command again, so at most five
                // more sends follow the first one.
                if (Define.getIns().uavCatchx.curmode != 10) {
                    Define.SendCommand(176, 1.0f, 10f, 0f, 0f, null)
                }
            })
    }
    /**
     * Only points not already loaded from history are turned into entities and handed to the
     * callback.
     */
    private fun saveHistoryPoint(castPoints: List<CastPoint>) {
        val historyPoints = mutableListOf<PointEntity>()
        for (castPoint in castPoints.filter { !it.isHistoryPoint }) {
            val pointEntity = PointEntity()
            pointEntity.pointId = castPoint.id
            pointEntity.userId = UserManager.userId
            // Rounds half-up through the decimal string to six places; for example 30.1234565
            // becomes 30.123457.
            pointEntity.latitude = castPoint.point.latitude().toString().toBigDecimal().setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
            pointEntity.longitude = castPoint.point.longitude().toString().toBigDecimal().setScale(6, BigDecimal.ROUND_HALF_UP).toDouble()
            pointEntity.type = 1
            pointEntity.deviceType = 21
            pointEntity.statusId = 1
            historyPoints.add(pointEntity)
        }
        mSpotOperationCallback?.missionAddPoints(historyPoints)
    }

    /**
     * Clears the points and the path, redraws the now empty map sources, then drops the mission
     * items.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        mWorkPointsList.clear()
        updateMapSource()
        mMissionItems.clear()
    }

    override fun checkBeforeMissionUI() {

    }

    /**
     * A tap first looks for this mission's markers and offers to delete one. Otherwise it looks
     * for saved spots in the "point_layer_id" layer and offers to add one as a history point or
     * delete it. Taps are ignored while the mission is working.
     */
    override fun onMapClick(point: Point) {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            return
        }
        val screenPoint: PointF = mMapboxMap.projection.toScreenLocation(point.toLatLng())
        // The tap area is a 70×70 pixel square centred on the touch, so small markers are easier
        // to hit.
        val touchRange = 35f

        // 调整屏幕点的边界框
        val expandedPointF = RectF(
            screenPoint.x - touchRange,  // 左
            screenPoint.y - touchRange,  // 上
            screenPoint.x + touchRange,  // 右
            screenPoint.y + touchRange  // 下
        )

        // 查询调整后边界框的渲染特征
        val mappingPoints = mMapboxMap.queryRenderedFeatures(expandedPointF, MAPPING_LAYER_ID)
        if (!mappingPoints.isEmpty()) {
            val castPointJson = mappingPoints.first().getStringProperty("cast_point_json")
            // The JSON snapshot was written when the point was added, so its hasExecuted can be
            // out of date.
            var castPoint = GsonUtils.fromJson(castPointJson, CastPoint::class.java)
            // Swaps in the live object with the same id, so hasExecuted and the later id
            // comparison use the current state.
            mCastPoints.forEach {
                if (it.id == castPoint.id) {
                    castPoint = it
                }
            }
            // Points already marked by sendMissionStart cannot be deleted.
            if (castPoint.hasExecuted) return
            MessageDialog.Builder(mContext)
                .setMessage(R.string.catchx_black_free_point_delete)
                .setConfirm(R.string.catchx_delete)
                .setConfirmColor(R.color._f23530)
                .setListener(object : MessageDialog.OnListener{
                    override fun onConfirm(dialog: BaseDialog) {
                        val points = mutableListOf<CastPoint>()
                        val pointList = mutableListOf<Feature>()
                        // Rebuilds the remaining points in order, renumbering pointPosition and
                        // rechaining each predecessor. Deleting point 1 of 0,1,2 makes old point 2
                        // take position 1 with point 0 as its predecessor.
                        mCastPoints.forEach {
                            if (it.id != castPoint.id) {
                                it.pointPosition = points.size
                                val lastPoint = if (points.isNotEmpty()) {
                                    points.last().point
                                } else {
                                    mSharedViewModel.homePosition.value!!.toPoint()
                                }
                                it.lastOnePoint =lastPoint
                                points.add(it)
                                val feature = Feature.fromGeometry(it.point)
                                feature.addStringProperty("last_distance", it.lastOnePointDistance.toString() + "m")
                                feature.addStringProperty("cast_point_json", GsonUtils.toJson(it))
                                pointList.add(feature)
                            }
                        }
                        mCastPoints.clear()
                        mCastPoints.addAll(points)
                        mMapPointsList.clear()
                        mMapPointsList.addAll(pointList)
                        // With no points left, editing home is allowed again.
                        if (mCastPoints.isEmpty()) {
                            mSharedViewModel.homeEnable(true)
                        }
                        mWorkPointsList.clear()
                        createPathPoint()
                        updateMapSource()
                        checkUI()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        } else {
            // This layer id and its "spot_json" property are not created in this class. An empty
            // JSON string means there is nothing to offer.
            val pointsFeature = mMapboxMap.queryRenderedFeatures(expandedPointF, "point_layer_id")
            if (!pointsFeature.isEmpty()) {
                val spotJson = pointsFeature.first().getStringProperty("spot_json")
                if (spotJson.isEmpty()) return
                val pointEntity = GsonUtils.fromJson(spotJson, PointEntity::class.java)
                ThreeCheckDialog.Builder(mContext)
                    .setConfirm(R.string.catchx_task_set_task_point)
                    .setMessage(R.string.catchx_task_operate_on_points)
                    .setListener(object : ThreeCheckDialog.OnListener{
                        override fun onConfirm(dialog: BaseDialog) {
                            // The validation uses the tapped location, while the point added uses
                            // the saved entity's coordinates, marked as a history point.
                            if (checkBeforeAddPoint(point)) addPoint(Point.fromLngLat(pointEntity.longitude, pointEntity.latitude), true)
                        }

                        override fun onDelete(dialog: BaseDialog) {
                            // Deleting a saved spot goes to the callback; this mission's own lists
                            // are not touched.
                            mSpotOperationCallback?.missionDeletePoint(pointEntity)
                        }

                        override fun onCancel(dialog: BaseDialog) {

                        }
                    })
                    .show()
            }
        }
    }

    override fun getMissionSize(): Int {
       return mMissionItems.size
    }

    /**
     * Builds the list as: home item (seq 0), one item per ring point, a command-20 item with zero
     * coordinates, and a final command-17 item at home. Example: two rings of four points give a
     * work list of 10 entries, so 1 + 8 + 2 = 11 items, seq 0–10.
     */
    override fun createMission(): Boolean {
        if (mSharedViewModel.homePosition.value == null) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_init_failed))
            return false
        }
        if (mCastPoints.isEmpty()) return false
        mMissionItems.clear()

        val point = mSharedViewModel.homePosition.value!!

        // Uses the current home value, so a home change after createPathPoint is reflected here
        // but not in the path's first and last entries.
        mMissionItems += Define.createWPmission(
            0,
            0,
            0,
            16,
            0f,
            0f,
            0f,
            0f,
            point.toGpsLatitude(),
            point.toGpsLongitude(),
            1f
        )

        // Index 0 and the last index are the home copies added by createPathPoint. With an empty
        // work list no ring items are added, and the mission has only three items.
        mWorkPointsList.forEachIndexed { index, it  ->

            if (index ==0 || index==mWorkPointsList.size - 1) {
                LogUtils.dTag("checkUI", "排除第1，最后点$index")
            } else {
                mMissionItems += Define.createWPmission(
                    mMissionItems.size,
                    0,
                    3,
                    16,
                    0f,
                    0f,
                    0f,
                    0f,
                    it.toGpsLatitude(),
                    it.toGpsLongitude(),
                    0f
                )

                LogUtils.dTag("checkUI", index)
            }
        }


        // Sequence numbers continue from the current list size, so they stay consecutive after a
        // variable number of ring items.
        mMissionItems += Define.createWPmission(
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

        // This is the item reachedWP waits for, since it is always last in the list.
        mMissionItems += Define.createWPmission(
            mMissionItems.size,
            0,
            0,
            17,
            0f,
            0f,
            0.1f,
            0f,
            point.toGpsLatitude(),
            point.toGpsLongitude(),
            1f
        )

        return true
    }

    /**
     * Reaching the final item clears the points, items and path, then posts main handler message
     * 400.
     */
    override fun reachedWP(index: Int) {
        if (getWorkState() != MissionState.MISSION_WORKING) return

        // After MISSION_PAUSE clears the items, this compares against -1, so no index matches.
        if (index == mMissionItems.size - 1) {
            mCastPoints.clear()
            mMissionItems.clear()
            mWorkPointsList.clear()
            Define.SendMainHanderMsg(400, 0, 0)
        }
    }


    /**
     * Closing the state already calls release. The coroutine then runs release once more on the
     * main thread.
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
     * Outside the working state, running is allowed only when a ring path exists (three or more
     * points), and home can be edited only when there are no points.
     */
    override fun checkUI() {
        if (getWorkState() != MissionState.MISSION_WORKING) {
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
     * Rechains every point to its predecessor, using the current home position for the first one.
     * It then rebuilds the map features and the whole ring path.
     */
    override fun updateMapLine() {
        val points = mutableListOf<CastPoint>()
        val pointList = mutableListOf<Feature>()
        mCastPoints.forEach {

            it.pointPosition = points.size
            val lastPoint = if (points.isNotEmpty()) {
                points.last().point
            } else {
                mSharedViewModel.homePosition.value!!.toPoint()
            }
            it.lastOnePoint =lastPoint
            points.add(it)
            val feature = Feature.fromGeometry(it.point)
            feature.addStringProperty(
                "last_distance",
                it.lastOnePointDistance.toString() + "m"
            )
            feature.addStringProperty(
                "cast_point_json",
                GsonUtils.toJson(it)
            )
            pointList.add(feature)
        }
        mCastPoints.clear()
        mCastPoints.addAll(points)
        mMapPointsList.clear()
        mMapPointsList.addAll(pointList)
        if (mCastPoints.isEmpty()) {
            mSharedViewModel.homeEnable(true)
        }
        // createPathPoint leaves the list unchanged when there are fewer than three points, so it
        // is cleared here first.
        mWorkPointsList.clear()
        createPathPoint()
        updateMapSource()
        checkUI()
    }

    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }

    /**
     * Does nothing if no style is loaded yet. The positions below use layer ids "home_layer_id"
     * and "boat_layer_id" that this class does not add.
     */
    override fun initMapView() {
        mMapboxMap.getStyle()?.let { style ->
            style.addImage(MAPPING_IMAGE_ID, BitmapFactory.decodeResource(mContext.resources, R.drawable.catchx_black_point_blue_0))

            // The marker label comes from each Feature's "last_distance" property, and the icon is
            // shifted 20 pixels up.
            style.addSource(GeoJsonSource(MAPPING_SOURCE_ID, FeatureCollection.fromFeatures(mMapPointsList)))
            style.addLayerBelow(
                SymbolLayer(MAPPING_LAYER_ID, MAPPING_SOURCE_ID).withProperties(
                    iconImage(MAPPING_IMAGE_ID),
                    iconOffset(arrayOf(0f, -20f)),
                    iconAllowOverlap(true), // 确保点图标总是显示
                    iconSize(0.9f),
                    textField(Expression.get("last_distance")),
                    textOffset(arrayOf(0f, 0.4f)),
                    textSize(12f),
                    textAllowOverlap(true), // 确保文字总是显示
                    textColor(Color.parseColor("#333333"))
                ), "home_layer_id"
            )

            // Sources start empty and are filled by updateMapSource.
            style.addSource(GeoJsonSource(MAPPING_SOURCE_PATH_LINE_ID, FeatureCollection.fromFeatures(mutableListOf())))
            style.addLayerBelow(
                LineLayer(MAPPING_LAYER_PATH_LINE_ID, MAPPING_SOURCE_PATH_LINE_ID)
                    .withProperties(
                        lineColor(Color.parseColor("#FFFFFF")),
                        lineWidth(1.5f)

                    ), "boat_layer_id"
            )
            //返航线
            style.addSource(GeoJsonSource(MAPPING_SOURCE_RETURN_LINE_ID, FeatureCollection.fromFeatures(mutableListOf())))
            // The return line sits above the path line so the red leg stays visible where the two
            // overlap.
            style.addLayerAbove(
                LineLayer(MAPPING_LAYER_RETURN_LINE_ID, MAPPING_SOURCE_RETURN_LINE_ID)
                    .withProperties(
                        lineColor(Color.parseColor("#F23530")),
                        lineWidth(1.5f)
                    ), MAPPING_LAYER_PATH_LINE_ID
            )
            //航点围成的区域
            style.addSource(GeoJsonSource(MAPPING_SOURCE_POINT_LINE_ID, FeatureCollection.fromFeatures(mutableListOf())))
            // The polygon fill sits below the path line so the rings are drawn over it.
            style.addLayerBelow(
                FillLayer(MAPPING_LAYER_POINT_LINE_ID, MAPPING_SOURCE_POINT_LINE_ID)
                    .withProperties(
                        fillColor(Color.parseColor("#800496F2"))
                    ), MAPPING_LAYER_PATH_LINE_ID
            )
        }
    }

    /**
     * 任务状态改变的回调
     * @param workstat 具体状态
     */
    override fun workStateChange(workstat: MissionState) {

        // The state is stored before the switch, so checkUI and release called from the branches
        // see the new state.
        mMissionState = workstat

        when (workstat) {
            MissionState.MISSION_READLY -> {
                mSharedViewModel.apply {
                    setShowCircle(true)
                    homeEnable(true)
                    setSetting(false)
                    viewMissionCastEnable(false)
                    viewReleaseHookEnable(false)
                    viewEditPointEnable(false)
                    viewViewMappingEnable(true)
                }
            }

            MissionState.MISSION_WORKING -> {
                var lat = 0.0
                var lon = 0.0
                // With more than three entries, the one before the closing home is the last ring
                // point. That point is sent as the sonar position, and otherwise the vehicle's
                // current position is used.
                if (mWorkPointsList.size > 3) {
                    lat = mWorkPointsList[mWorkPointsList.size - 2].latitude()
                    lon = mWorkPointsList[mWorkPointsList.size - 2].longitude()
                }

                // A zero pair is treated as "no position chosen", which is also the initial value.
                if (lat == 0.0 && lon == 0.0) {
                    lat = Define.getIns().uavCatchx.pos.latitude()
                    lon = Define.getIns().uavCatchx.pos.longitude()
                }

                // The sonar event carries the mapping type and the chosen position.
                EventBus.getDefault().post(SonarModeEvent(true,mMappingType,lat,lon))

                mSharedViewModel.apply {
                    setCanRun(false)
                    viewMissionCastEnable(false)
                    viewMissionDetectionEnable(false)
                    viewViewMappingEnable(false)
                }
            }

            MissionState.MISSION_PAUSE -> {
                // Pausing drops the mission items; createMission must be called again before the
                // mission is resent.
                mMissionItems.clear()
            }

            MissionState.MISSION_CLOSE -> {
                // Stops any pending mode polling before the lists are cleared.
                compositeDisposable.clear()
                release()
                mSharedViewModel.apply {
                    homeEnable(true)
                    viewMissionCastEnable(false)
                    viewMissionDetectionEnable(true)
                    viewReset(true)
                    setSetting(false)
                    setCanRun(false)
                    viewViewMappingEnable(true)
                }
                // Close is a passing state: the stored state becomes MISSION_READLY, so
                // getWorkState never returns MISSION_CLOSE afterwards.
                mMissionState = MissionState.MISSION_READLY
                EventBus.getDefault().post(SonarModeEvent(false))
            }

            else -> {}
        }
    }
}
