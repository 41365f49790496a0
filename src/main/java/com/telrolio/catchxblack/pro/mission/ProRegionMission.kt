/*
 * Runs an area-survey mission on a Mapbox map. The user picks up to ten boundary points, and each
 * accepted point is stored twice: as a CastPoint in mCastPoints and as a labelled Feature in
 * mMapPointsList. From at least three points, createPathPoint2 builds a back-and-forth sweep route
 * clipped to the polygon and stores it in GPS form in mWorkPointsList, starting at home.
 * updateMapSource then pushes this state into the GeoJSON sources that initMapView created.
 * createMission turns the route into mission items, startMission switches the vehicle's mode and
 * marks the points executed, and workStateChange and checkUI keep the shared view model's enable
 * flags in step with the mission state.
 */
package com.telrolio.catchxblack.pro.mission

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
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
import com.telrolio.droneBase.ext.toGpsLatitude
import com.telrolio.droneBase.ext.toGpsLongitude
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionSpotOperationInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.droneBase.pathfind.NewObs
import com.telrolio.droneBase.pathfind.UtilTool
import com.telrolio.droneBase.pathfind._point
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
 * Every edit (add, delete, updateMapLine) rebuilds the route and the map sources from mCastPoints,
 * so mCastPoints is the single list the other three lists derive from.
 */
class ProRegionMission(
    val mContext: Context,
    val mMapboxMap: MapboxMap,
    val mSharedViewModel: ProSharedViewModel
) : BaseMissionInterface {
    /**
     * Only workStateChange assigns this; the MISSION_CLOSE branch ends by setting MISSION_READLY,
     * so CLOSE is only reported before the first state change.
     */
    private var mMissionState = MissionState.MISSION_CLOSE
    /**
     * Filled by createMission and emptied by release, reachedWP on the last item and the
     * MISSION_PAUSE branch.
     */
    private val mMissionItems: MutableList<msg_mission_item_int> by lazy { arrayListOf() }
    /**
     * Boundary vertices in click order; pointPosition matches the list index and lastOnePoint is
     * the previous vertex (home for the first) after each add or rebuild.
     */
    private val mCastPoints: MutableList<CastPoint> by lazy { arrayListOf() }
    /**
     * GPS route: home first, then every local route point converted back, ending with the
     * home-derived point; createPathPoint2 rewrites it only when it gets past its early returns.
     */
    private val mWorkPointsList: MutableList<Point> by lazy { arrayListOf() }
    /**
     * One feature per entry of mCastPoints, in the same order, carrying the distance label and the
     * CastPoint JSON that onMapClick reads back.
     */
    private val mMapPointsList = arrayListOf<Feature>()
    /**
     * Holds the mode-switch polling from setAutoMode; cleared when the state goes to
     * MISSION_CLOSE.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Receives points to persist or delete; while null, saveHistoryPoint and the delete option do
     * nothing.
     */
    private var mSpotOperationCallback: MissionSpotOperationInterface? = null

    companion object {
        private const val REGION_SOURCE_ID = "region_source_id"
        private const val REGION_LAYER_ID = "region_layer_id"
        private const val REGION_IMAGE_ID = "region_image_id"
        private const val REGION_SOURCE_POINT_LINE_ID = "region_source_point_line_id"
        private const val REGION_SOURCE_PATH_LINE_ID = "region_source_path_line_id"
        private const val REGION_SOURCE_RETURN_LINE_ID = "region_source_return_line_id"
        private const val REGION_LAYER_POINT_LINE_ID = "region_layer_point_line_id"
        private const val REGION_LAYER_PATH_LINE_ID = "region_layer_path_line_id"
        private const val REGION_LAYER_RETURN_LINE_ID = "region_layer_return_line_id"
    }
    override fun getWorkState(): MissionState {
        return mMissionState
    }

    override fun checkBeforeMissionUI() {
    }

    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        mSpotOperationCallback = callback
    }

    /**
     * Checks run in this order and the first failure wins: mission running, homeMode set, home
     * position unknown (dialog), home too far from the circle position (same dialog), ten points
     * already chosen, candidate too far from the circle position, new edge crossing the polygon.
     * getCirclePosition() is dereferenced with !!, so it must be non-null whenever a home position
     * is set.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(
                mContext.resources.getString(
                    R.string.catchx_point_no_select_point0
                )
            )
            return false
        }
        if (mSharedViewModel.homeMode.getValue() != null && mSharedViewModel.homeMode.getValue()!!) {
            ToastUtils.show(
                mContext.resources.getString(
                    R.string.catchx_point_no_select_point1
                )
            )
            return false
        }
        if (mSharedViewModel.homePosition.getValue() != null) {
            //跟家的距离绝对值大于可作业范围内
            val distance1 = MapUtils.distance(
                mSharedViewModel.homePosition.getValue()!!.toPoint(),
                mSharedViewModel.getCirclePosition()!!.toPoint()
            )
            // The safe distance from SPCatchXBlackManager bounds both the home-to-circle distance
            // here and the candidate-to-circle distance below.
            if (distance1 > SPCatchXBlackManager.getInstance().getSafeDistance()) {
                MessageDialog.Builder(mContext)
                    .setTitle(R.string.catchx_task_kind_reminder)
                    .setMessage(R.string.catchx_failed_obtain_the_home_point)
                    .setCancel("").show()
                return false
            }

            // With ten points already chosen the eleventh is refused, so mCastPoints never holds
            // more than ten through this path.
            if (mCastPoints.size >= 10) {
                ToastUtils.show(
                    mContext.resources.getString(
                        R.string.catchx_task_no_select_point
                    )
                )
                return false
            }
            //判断跟心跳的距离有没超过设定值
            val distance = MapUtils.distance(
                point,
                mSharedViewModel.getCirclePosition()!!.toPoint()
            )
            if (distance > SPCatchXBlackManager.getInstance().getSafeDistance()) {
                ToastUtils.show(
                    mContext.resources.getString(
                        R.string.catchx_task_beyond_distance
                    )
                )
                return false
            }
            //判断穿过的点是否有交线
            if (mCastPoints.size > 2) {
                // Adding a point creates two edges, last-to-new and new-to-first, and each loop
                // tests one of them against every polygon edge i to (i+1)%n, including the closing
                // edge. For vertices A,B,C,D and candidate P, the pair D–P and then A–P is each
                // tested against AB, BC, CD and DA; with two or fewer vertices no test is made.
                val lastPoint = mCastPoints.last()
                for (index in mCastPoints.indices) {
                    val point1 = lastPoint.point
                    val point2 = mCastPoints[index].point
                    val point3 = mCastPoints[(index + 1) % mCastPoints.size].point
                    if (UtilTool.LineSegmentsCross(point1, point, point2, point3)) {
                        ToastUtils.show(R.string.catchx_point_no_select_point3)
                        return false
                    }
                }

                val firstPoint = mCastPoints.first()
                for (index in mCastPoints.indices) {
                    val point1 = firstPoint.point
                    val point2 = mCastPoints[index].point
                    val point3 = mCastPoints[(index + 1) % mCastPoints.size].point
                    if (UtilTool.LineSegmentsCross(point1, point, point2, point3)) {
                        ToastUtils.show(R.string.catchx_point_no_select_point3)
                        return false
                    }
                }
            }
            return true
        }
        MessageDialog.Builder(mContext)
            .setTitle(R.string.catchx_task_kind_reminder)
            .setMessage(R.string.catchx_failed_obtain_the_home_point)
            .setCancel("").show()
        return false
    }

    /**
     * Confirms a long-pressed point before adding it. addPoint runs the same checks again on
     * confirm, so a state change while the dialog is open still stops the add.
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        val message: String
        val lastPoint: Point
        // The distance shown is measured from home for the first point and from the previous
        // vertex otherwise.
        if (mCastPoints.size == 0) {
            message = mContext.resources.getString(R.string.catchx_task_whether_add_point1)
            lastPoint = mSharedViewModel.homePosition.getValue()!!.toPoint()
        } else {
            message = mContext.resources.getString(R.string.catchx_task_whether_add_point2)
            lastPoint = mCastPoints.last().point
        }
        // The distance is formatted to two decimals with an "m" suffix, e.g. 12.345 becomes
        // "12.35m", and substituted into the localized message.
        val formatMessage = String.format(
            message,
            String.format("%.2f", MapUtils.distance(lastPoint, point)) + "m"
        )
        AddPointCheckDialog.Builder(mContext)
            .setMessage(formatMessage)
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
     * isHistoryPoint is true when the point comes from a stored spot (see onMapClick); such points
     * are skipped by saveHistoryPoint so they are not saved twice.
     */
    override fun addPoint(point: com.mapbox.geojson.Point, isHistoryPoint: Boolean) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        // Besides checkBeforeAddPoint, the running-state, homeMode, count, distance and crossing
        // checks are applied again here before the point is stored.
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(
                mContext.resources.getString(
                    R.string.catchx_point_no_select_point0
                )
            )
            return
        }
        //回家点是否在进入时禁用
        if (mSharedViewModel.homeMode.getValue() != null && mSharedViewModel.homeMode.getValue()!!) {
            ToastUtils.show(
                mContext.resources.getString(
                    R.string.catchx_point_no_select_point1
                )
            )
            return
        }
        if (mCastPoints.size >= 10) {
            ToastUtils.show(
                mContext.resources.getString(
                    R.string.catchx_task_no_select_point
                )
            )
            return
        }
        //判断跟心跳的距离有没超过设定值
        val distance = MapUtils.distance(
            point,
            mSharedViewModel.getCirclePosition()!!.toPoint()
        )
        if (distance > SPCatchXBlackManager.getInstance().getSafeDistance()) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return;
        }


        //判断穿过的点是否有交线
        if (mCastPoints.size > 2) {
            val lastPoint = mCastPoints.last()
            for (index in mCastPoints.indices) {
                val point1 = lastPoint.point
                val point2 = mCastPoints[index].point
                val point3 = mCastPoints[(index + 1) % mCastPoints.size].point
                if (UtilTool.LineSegmentsCross(point1, point, point2, point3)) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return
                }
            }

            val firstPoint = mCastPoints.first()
            for (index in mCastPoints.indices) {
                val point1 = firstPoint.point
                val point2 = mCastPoints[index].point
                val point3 = mCastPoints[(index + 1) % mCastPoints.size].point
                if (UtilTool.LineSegmentsCross(point1, point, point2, point3)) {
                    ToastUtils.show(R.string.catchx_point_no_select_point3)
                    return
                }
            }
        }

        // The previous vertex, or home for the first point, becomes lastOnePoint; the CastPoint
        // exposes the distance to it as lastOnePointDistance, which feeds the map label.
        val lastPeanPoint =
            if (mCastPoints.isNotEmpty()) mCastPoints.last()
                .point else mSharedViewModel.homePosition.getValue()!!.toPoint()
        // pointPosition is the size before adding, i.e. the zero-based index the point is about to
        // take.
        val castPoint = CastPoint(
            point,
            lastOnePoint = lastPeanPoint,
            isHistoryPoint = isHistoryPoint,
            pointPosition = mCastPoints.size
        )
        mCastPoints.add(castPoint)
        Log.d("sssss","addPoint: "+castPoint.point)
        //创建地图点
        val createFeature: Feature = Feature.fromGeometry(castPoint.point)
        // The label text and the full JSON travel with the feature; onMapClick decodes the JSON to
        // find which vertex was tapped.
        createFeature.addStringProperty("last_distance", castPoint.lastOnePointDistance.toString() + "m")
        createFeature.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
        mMapPointsList.add(createFeature)

        Log.d("test","addPoint: "+mMapPointsList)
        FeatureCollection.fromFeatures(mMapPointsList)
        // The route must be rebuilt before updateMapSource draws mWorkPointsList and before
        // checkUI decides from it whether the run button is enabled.
        createPathPoint2()
        updateMapSource()
        checkUI()
    }

    /**
     * Builds the sweep route in a local planar frame and stores it back as GPS points in
     * mWorkPointsList. The route is: clip parallel lines to the polygon, order them as a zigzag
     * starting near the drone, join them with detours from NewObs, then return to home.
     */
    private fun createPathPoint2() {
        // Fewer than three vertices form no area; returning here leaves mWorkPointsList as it was,
        // so callers that need a fresh result clear it first.
        if (mCastPoints.size < 3){
            return
        }
          //起点
        val home = mSharedViewModel.homePosition.value?: return
        //设备当前位置
        val dronePos = Define.getIns().uavCatchx.pos ?: return
        //把所有点转成x,y坐标
        val points = ArrayList<_point>()
        // The first vertex is the origin of the local frame, and every vertex is converted to
        // offsets from it by latlngtocm.
        val latlng = mCastPoints.first()
        mCastPoints.forEach {
            val point = UtilTool.latlngtocm(latlng.point, it.point)
            points.add(point)
        }
        //创建障碍物
        val obs = NewObs()
        // The polygon is loaded into NewObs, whose getPath later returns a detour between two
        // local points; callers drop its first and last entries, which are the endpoints
        // themselves.
        obs.createGraph(points)
        //最小最大点
        val minPonit = _point()
        val maxPonit = _point()

        points.let {
            // minPonit and maxPonit receive the corners of the polygon's bounding box.
            UtilTool.GetBoundingBox(it, minPonit, maxPonit)
        }
        //中点
        val midPoint = _point((minPonit.x + maxPonit.x) / 2, (minPonit.y + maxPonit.y) / 2)
        //对角线距离
        val dist = UtilTool.getDistance(minPonit, maxPonit)
//        获取左右边中点
        val midLeft = _point(midPoint.x - dist / 2, midPoint.y)
        // The sweep lines span the full bounding-box diagonal dist, both across (from midLeft to
        // midRight) and along each line, so they reach every part of the box.
        val midRight = _point(midPoint.x + dist / 2, midPoint.y)

        //获取条数
        val number = (dist / ( DroneParamManager.scanDistance* 100) + 1).toInt()
        //返回一个点的数组
        val pathLine = ArrayList<List<_point>>()
        // The line count is the diagonal divided by the spacing, plus one, truncated. scanDistance
        // is multiplied by 100 to match the units of the local frame: with dist 5000 and
        // scanDistance 10 the spacing is 1000, giving 6 lines at offsets 0 to 5000 from midLeft.
        for (i in 0 until number) {
            //获取中间线上的点，下的点，和上的点
            //中间点
            val midLinePoint = _point(
                midLeft.x + i * DroneParamManager.scanDistance * 100, midPoint.y
            )
            // Each line is vertical: a segment of length dist centred on midPoint.y at x =
            // midLinePoint.x.
            val lineTopPoint = _point(midLinePoint.x, midLinePoint.y - dist / 2)
            val lineBottomPoint = _point(midLinePoint.x, midLinePoint.y + dist / 2)
            //把每条线旋转角度
            val rotateTopPoint = UtilTool.rotatePoint(0.0, lineTopPoint, midPoint)
            val rotateBottomPoint = UtilTool.rotatePoint(0.0, lineBottomPoint, midPoint)
            val rotateLinPoint: MutableList<_point> = ArrayList()
            rotateLinPoint.add(rotateTopPoint)
            rotateLinPoint.add(rotateBottomPoint)
            pathLine.add(rotateLinPoint)
        }
        // Each line is intersected with the polygon, and lines with no crossing are dropped;
        // resultLines[k] and oldlineList[k] describe the same kept line.
        val resultLines = ArrayList<MutableList<_point>>()
        val oldlineList = ArrayList<List<_point>>()
        for (index in pathLine.indices) {
            val l1 = pathLine[index][0]
            val l2 = pathLine[index][1]
            val mutableList =
                UtilTool.intersectLineWidthPolygon(l1, l2, points)
            if (mutableList.size > 0) {
                resultLines.add(mutableList)
                oldlineList.add(pathLine[index])
            }
        }
        var needFlipped = 0
        var c1 = 99999
        var startLine = 0
        val p0 = UtilTool.latlngtocm(latlng.point, dronePos)
        if (oldlineList.size > 0) {
            if (UtilTool.getDistance(p0, oldlineList[0][0]) < c1) {
                c1 = UtilTool.getDistance(p0, oldlineList[0][0]).toInt()
                startLine = 0
                needFlipped = 0
            }
            if (UtilTool.getDistance(p0, oldlineList[0][1]) < c1) {
                c1 = UtilTool.getDistance(p0, oldlineList[0][1]).toInt()
                startLine = 0
                needFlipped = 1
            }
            if (UtilTool.getDistance(p0, oldlineList[oldlineList.size - 1][0]) < c1) {
                c1 = UtilTool.getDistance(p0, oldlineList[oldlineList.size - 1][0]).toInt()
                startLine = oldlineList.size - 1
                needFlipped = 0
            }
            if (UtilTool.getDistance(p0, oldlineList[oldlineList.size - 1][1]) < c1) {
                c1 = UtilTool.getDistance(p0, oldlineList[oldlineList.size - 1][1]).toInt()
                startLine = oldlineList.size - 1
                needFlipped = 1
            }
        }
        val FinalOldLineList: MutableList<MutableList<_point>> = ArrayList<MutableList<_point>>()
        //按照点头来判断是否需要反转路线 ；0代表从第一条算起，否则从最后一条算起
        if (startLine == 0) {
            // The forward walk relies on resultLines having no empty entries, which the clipping
            // loop guarantees.
            for (index in oldlineList.indices) {
                val l1 = pathLine[index][needFlipped % 2]
                val l2 = pathLine[index][(needFlipped + 1) % 2]
                UtilTool.bubbleSort(if (index % 2 == 0) l1 else l2, resultLines[index])
                FinalOldLineList.add(resultLines[index])
            }
        } else {
            for (index in oldlineList.size - 1 downTo 0) {
                val l1 = pathLine[index][needFlipped % 2]
                val l2 = pathLine[index][(needFlipped + 1) % 2]
                if (resultLines[index].size > 0) {
                    UtilTool.bubbleSort(if ((oldlineList.size - 1 - index) % 2 == 0) l1 else l2, resultLines[index])
                    FinalOldLineList.add(resultLines[index])
                }
            }
        }

        //声明航线
        val AddResultList: MutableList<_point> = ArrayList()
        //转gps
        val p00 = Point.fromLngLat(latlng.point.longitude(), latlng.point.latitude())
        //将所有点添加进航线里
        for (index in FinalOldLineList.indices) {
            // Lines are chained in order: after the first line, a NewObs detour leads from the
            // route's current end to the next line's first crossing. A detour of fewer than three
            // entries adds nothing, because the range 1..size-2 is empty.
            val OldPoint = FinalOldLineList[index]
            // The detour is computed from AddResultList.last(), so it always starts where the
            // route currently ends.
            if (index > 0) {
                val leadList = obs.getPath(
                    AddResultList.last(),
                    OldPoint[0]
                )
                for (i in 1..leadList.size - 2) {
                    AddResultList.add(leadList[i])
                }
            }
            for (indexx in OldPoint.indices) {
                //绕点绕点点的路线
                if (OldPoint.size > 2 && indexx > 1 && indexx < OldPoint.size - 1) {
                    // Detours between consecutive crossings of one line are inserted only for
                    // indexx from 2 to size-2. With four crossings q0..q3, only the gap q1→q2 gets
                    // a detour, before q2 is appended.
                    val list = obs.getPath(OldPoint[indexx - 1], OldPoint[indexx])
                    for (i in 1..list.size - 2) {
                        Log.d("wuuu","加上绕点: ")
                        AddResultList.add(list[i])
                    }
                }
                AddResultList.add(OldPoint[indexx])
            }
        }
        //如果最后有航线
        val boo = AddResultList.isNotEmpty()
        // A non-empty route gets a return leg: the detour from its end to home (skipping only the
        // detour's first entry), followed by home itself.
        if (boo){
            //把回来的点也算进来，并加上起点
            val homePoint = UtilTool.latlngtocm(p00, home.toPoint())
            // Home is converted into the same local frame, using the first vertex as origin, so
            // getPath can route to it.
            val lastObs = obs.getPath(AddResultList.last(), homePoint)
            for (i in 1 until lastObs.size) {
                AddResultList.add(lastObs[i])
            }
            AddResultList.add(homePoint)
        }

        // Cleared before refilling, so an empty AddResultList leaves an empty route and checkUI
        // disables running.
        mWorkPointsList.clear()
        Log.d("wuuu","createPathPoint2: "+AddResultList.size)
        //最后把所有gps的点保存，实际的加上home点的路线，用来显示在地图上
        if (boo) {
            // Home is put first in GPS form; createMission skips index 0 and the last entry, and
            // updateMapSource uses the last three entries as the return line.
            mWorkPointsList.add(home.toPoint())
            for (point in AddResultList) {
                val latlng = UtilTool.getlatlng(p00, point)
                mWorkPointsList.add(latlng)
            }
        }
        LogUtils.dTag("路线：", "home:" + home, mWorkPointsList.map { "lat:"+it.latitude() +" lng:" + it.longitude() })
    }

    /**
     * Always returns true straight away; the outcome is reported later through SendMainHanderMsg,
     * with 501 after sendMissionStart and 503 on any failure.
     */
    override fun startMission(): Boolean {
        // In simulator mode both commands are sent without waiting for a reply; otherwise the mode
        // switch starts only after command 224 reports success.
        if (DroneParamManager.simulatorMode) {
            Define.SendCommand(224, 0f, 0f, 0f, 0f, 1f, null)
            Define.SendCommand(400, 1f, 0f, 0f, 0f, null)
            setAutoMode({
                sendMissionStart()
            }, {
                Define.SendMainHanderMsg(503, 0, 0)
            })
        } else {
            Define.SendCommand(
                224,
                0f,
                0f,
                0f,
                0f,
                1f
            ) { success ->
                if (success) {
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
        return true
    }

    /**
     * Every cast point ends up with hasExecuted true, so onMapClick will no longer offer to delete
     * them. The points are then saved and 501 is posted.
     */
    private fun sendMissionStart() {
        for (castPoint in mCastPoints) {
            if (castPoint.hasExecuted) {
                continue;
            }
            castPoint.hasExecuted = true
        }
        //记录历史点位
        saveHistoryPoint(mCastPoints)
        Define.SendMainHanderMsg(501, 0, 0)
    }

    //自动模式
    private fun setAutoMode(onSuccess: () -> Unit = {}, onFailed: () -> Unit = {}) {
        // Sends the mode command, then polls every 800 ms for at most five ticks (about 4 s),
        // resending it on each tick while curmode is not 10. takeUntil completes as soon as
        // curmode reads 10. Observable.interval emits on RxJava's computation scheduler, so
        // onSuccess and onFailed run off the main thread.
        Define.SendCommand(176, 1f, 10f, 0f, 0f, null)
        //验证是否切换成功，未成功则重复切换
        compositeDisposable.add(Observable.interval(800, TimeUnit.MILLISECONDS)
            .take(5)
            .takeUntil { Define.getIns().uavCatchx.curmode == 10 }
            .doOnComplete {
                // Completion comes either from takeUntil matching or from take(5) running out, so
                // the mode is read once more here to tell the two apart.
                if (Define.getIns().uavCatchx.curmode == 10) {
                    onSuccess()
                } else {
                    onFailed()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (Define.getIns().uavCatchx.curmode != 10) {
                    Define.SendCommand(176, 1f, 10f, 0f, 0f, null)//再次尝试
                }
            })
    }

    /**
     * Only points the user placed are saved; isHistoryPoint points came from stored spots.
     */
    private fun saveHistoryPoint(castPoints: MutableList<CastPoint>) {
        val historyPoint = castPoints.filter { !it.isHistoryPoint }
        var waitPoint = historyPoint.map {
            PointEntity().apply {
                pointId = it.id
                userId = UserManager.getUserId()
                // Coordinates are rounded half-up to six decimals via their string form, e.g.
                // 22.5432105 becomes 22.543211.
                latitude = BigDecimal(it.point.latitude().toString()).setScale(
                    6,
                    BigDecimal.ROUND_HALF_UP
                ).toDouble()
                longitude = BigDecimal(it.point.longitude().toString()).setScale(
                    6,
                    BigDecimal.ROUND_HALF_UP
                ).toDouble()
                type = 1
                deviceType = 21
                statusId = 1
            }
        }.toMutableList()
        //交给回调保存新增点位
        mSpotOperationCallback?.missionAddPoints(waitPoint)
    }

    /**
     * Clears the point lists first and then pushes the now-empty state to the map sources; the
     * mission items are dropped last.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        mWorkPointsList.clear()
        updateMapSource()
        mMissionItems.clear()
    }

    /**
     * Taps are ignored while the mission is working. A tap on one of this mission's vertices
     * offers deletion; otherwise a tap on a stored spot in "point_layer_id" offers to use it or
     * delete it.
     */
    override fun onMapClick(point: Point) {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            return
        }
        val screenLocation = mMapboxMap.getProjection()
            .toScreenLocation(point.toLatLng())
        // Hits are found within a 70 by 70 pixel square centred on the tap's screen position.
        val rectF = RectF(
            screenLocation.x - 35f,
            screenLocation.y - 35f,
            screenLocation.x + 35f,
            screenLocation.y + 35f
        )
        //region 点
        var queryRenderedFeatures = mMapboxMap.queryRenderedFeatures(
            rectF,
            REGION_LAYER_ID
        )
        if (queryRenderedFeatures.isNotEmpty()) {
            val entity = GsonUtils.fromJson(
                queryRenderedFeatures.first().getStringProperty("cast_point_json"),
                CastPoint::class.java
            )
            // The decoded JSON is a copy taken when the feature was built, so the live CastPoint
            // with the same id is looked up to get the current hasExecuted flag.
            var castPoint = entity
            mCastPoints.forEach {
                if (it.id == entity.id) {
                    castPoint = it
                }
            }
            // Executed points cannot be deleted.
            if (castPoint.hasExecuted) {
                return
            }
            MessageDialog.Builder(mContext)
                .setMessage(R.string.catchx_black_free_point_delete)
                .setConfirm(R.string.catchx_delete)
                .setConfirmColor(R.color._f23530)
                .setListener(object : MessageDialog.OnListener {
                    // Rebuilds the lists without the deleted vertex, renumbering the rest and
                    // relinking each one to its new predecessor. Deleting B from A,B,C leaves A at
                    // position 0 linked to home, and C at position 1 linked to A.
                    override fun onConfirm(dialog: BaseDialog) {
                        val list = arrayListOf<CastPoint>()
                        val createList = arrayListOf<Feature>()
                        mCastPoints.forEachIndexed { index, castPoint1 ->
                            if (castPoint1.id == castPoint.id) {
                            } else {
                                castPoint1.pointPosition = list.size
                                castPoint1.lastOnePoint = if (list.isNotEmpty())
                                        list.last().point else mSharedViewModel.homePosition.getValue()!!.toPoint()
                                list.add(castPoint1)
                                val createFeature: Feature =
                                    Feature.fromGeometry(castPoint1.point)
                                createFeature.addStringProperty(
                                    "last_distance",
                                    castPoint1.lastOnePointDistance.toString() + "m"
                                )
                                createFeature.addStringProperty(
                                    "cast_point_json",
                                    GsonUtils.toJson(castPoint1)
                                )
                                createList.add(createFeature)
                            }
                        }
                        mCastPoints.clear()
                        mCastPoints.addAll(list)
                        mMapPointsList.clear()
                        mMapPointsList.addAll(createList)
                        // With no vertices left, the home control is enabled again.
                        if (mCastPoints.isEmpty()) {
                            mSharedViewModel.homeEnable(true)
                        }
                        mWorkPointsList.clear()
                        createPathPoint2()
                        updateMapSource()
                        checkUI()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                }).show()
        } else {
            // Spot features carry their PointEntity as JSON in "spot_json"; an empty string shows
            // no dialog.
            queryRenderedFeatures = mMapboxMap.queryRenderedFeatures(
                rectF,
                "point_layer_id"
            )
            if (queryRenderedFeatures.isNotEmpty()) {
                val json = queryRenderedFeatures.first().getStringProperty("spot_json")
                if (json.isNotEmpty()) {
                    val pointEntity = GsonUtils.fromJson(json, PointEntity::class.java)
                    ThreeCheckDialog.Builder(mContext)
                        .setConfirm(R.string.catchx_task_set_task_point)
                        .setMessage(R.string.catchx_task_operate_on_points)
                        .setListener(object : ThreeCheckDialog.OnListener {
                            // Adds the spot as a history point, going straight to addPoint without
                            // the distance confirmation of showLongClickDialog.
                            override fun onConfirm(dialog: BaseDialog) {
                                val pointDest = Point.fromLngLat(pointEntity.longitude, pointEntity.latitude)
                                addPoint(pointDest,true)
                            }

                            // Deletion of a stored spot is left to the callback; nothing in this
                            // class changes.
                            override fun onDelete(dialog: BaseDialog) {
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
     * Counts the items createMission last built, or 0 after any of the clears.
     */
    override fun getMissionSize(): Int {
        return mMissionItems.size
    }

    /**
     * Needs a home position and at least one vertex. The item list is: a home item at sequence 0,
     * one item per interior route point, a finish item, and a return item at home. A six-entry
     * route gives 1 + 4 + 2 = 7 items, numbered 0 to 6. With an empty route (fewer than three
     * vertices) only the three fixed items are built.
     */
    override fun createMission(): Boolean {
        if (mSharedViewModel.homePosition.value == null) {
            ToastUtils.show(
                mContext.resources.getString(
                    R.string.catchx_task_init_failed
                )
            )
            return false
        }
        if (mCastPoints.isEmpty()) {
            return false
        }
        // The list is rebuilt from scratch, and each item takes the current list size as its
        // sequence number, so the numbers are contiguous.
        mMissionItems.clear()
        val home = mSharedViewModel.homePosition.value!!
        val homeItem = Define.createWPmission(
            0,
            0,
            0,
            16,
            0f, 0f, 0f, 0f,
            home.toGpsLatitude(),
            home.toGpsLongitude(),
            1f
        )
        mMissionItems.add(homeItem)

        mWorkPointsList.forEachIndexed { index, point ->
            if (index != 0 && index != (mWorkPointsList.size - 1)) {
                // The route's first entry (home) and last entry (the home-derived return point)
                // are skipped here, because home is covered by the first and last items.
                val taskItem = Define.createWPmission(
                    mMissionItems.size,
                    0,
                    3,
                    16,
                    0f, 0f, 0f, 0f,
                    point.toGpsLatitude(),
                    point.toGpsLongitude(),
                    0f
                )
                mMissionItems.add(taskItem)
                LogUtils.dTag("checkUI", index)
            } else {
                LogUtils.dTag("checkUI", "排除第1，最后点" + index)
            }
        }
        // The finish item carries no coordinates.
        val finishTask = Define.createWPmission(
            mMissionItems.size,
            0,
            3,
            20,
            0f, 0f, 0f, 0f, 0, 0, 0f
        )
        mMissionItems.add(finishTask)

        // The return item reuses home's coordinates.
        val returnHomeItem = Define.createWPmission(
            mMissionItems.size,
            0,
            0,
            17,
            0f,
            0f,
            0.1f,
            0f,
            home.toGpsLatitude(),
            home.toGpsLongitude(),
            1f
        )
        mMissionItems.add(returnHomeItem)
        return true
    }

    /**
     * Acts only while working, and only when the reported index is the last item, e.g. index 6 of
     * 7. It then clears the points, items and route and posts 400.
     */
    override fun reachedWP(index: Int) {
        if (getWorkState() != MissionState.MISSION_WORKING) {
            return
        }

        // Earlier waypoints need no action here.
        if (index == mMissionItems.size - 1) {
            mCastPoints.clear()
            mMissionItems.clear()
            mWorkPointsList.clear()
            Define.SendMainHanderMsg(400, 0, 0)
        }
    }

    /**
     * Switching to MISSION_CLOSE already calls release; release then runs once more on the main
     * dispatcher through a new MainScope.
     */
    override fun rtl() {
        workStateChange(MissionState.MISSION_CLOSE)
        //异步操作
        MainScope().launch {
            // Runs on the main thread because updateMapSource, called by release, changes the map
            // style.
            withContext(Dispatchers.Main) {
                release()
            }
        }
    }

    /**
     * While idle, running is allowed only with a non-empty route, and the home control only while
     * no vertex is placed. While working, both stay off and mapping is disabled too.
     */
    override fun checkUI() {
        if (getWorkState() != MissionState.MISSION_WORKING) {
            Log.d("checkUI","checkUI: "+mWorkPointsList)
            // With one or two vertices the route is still empty, so the run button stays off.
            if (mWorkPointsList.isNotEmpty()) {
                mSharedViewModel.setCanRun(true)
            } else {
                mSharedViewModel.setCanRun(false)
            }
            mSharedViewModel.homeEnable(mCastPoints.isEmpty())
        } else {
            // Mapping is disabled here only for the working state; the idle branch leaves it
            // unchanged.
            mSharedViewModel.setCanRun(false)
            mSharedViewModel.homeEnable(false)
            mSharedViewModel.viewViewMappingEnable(false)
        }
    }

    /**
     * Refreshes only the enable flags from the current lists; mission items are not rebuilt.
     */
    override fun reconnectMission() {
        checkUI()
    }

    /**
     * Rebuilds every CastPoint's position and predecessor, regenerates the features and route and
     * redraws, e.g. after home moves, since the first vertex links to home. Home must be set when
     * any vertex exists, because it is read with !!.
     */
    override fun updateMapLine() {
        val list = arrayListOf<CastPoint>()
        val createList = arrayListOf<Feature>()
        mCastPoints.forEachIndexed { index, castPoint1 ->
            castPoint1.pointPosition = list.size
            castPoint1.lastOnePoint = if (list.isNotEmpty())
                    list.last().point else mSharedViewModel.homePosition.getValue()!!.toPoint()
            list.add(castPoint1)
            val createFeature: Feature = Feature.fromGeometry(castPoint1.point)
            createFeature.addStringProperty(
                "last_distance",
                castPoint1.lastOnePointDistance.toString() + "m"
            )
            createFeature.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint1))
            createList.add(createFeature)
        }
        mCastPoints.clear()
        mCastPoints.addAll(list)
        mMapPointsList.clear()
        mMapPointsList.addAll(createList)
        if (mCastPoints.isEmpty()) {
            mSharedViewModel.homeEnable(true)
        }
        // Cleared first because createPathPoint2 returns early, without touching the route, when
        // fewer than three vertices remain.
        mWorkPointsList.clear()
        createPathPoint2()
        updateMapSource()
        checkUI()
    }


    /**
     * Writes the four GeoJSON sources inside the style callback. The safe calls make this a no-op
     * for any source that initMapView has not added.
     */
    private fun updateMapSource() {
        mMapboxMap.getStyle() {
            // The fill polygon uses the vertices themselves, not the route, as its single ring.
            var mWorkPoints = mCastPoints.map {it.point}.toMutableList()
            LogUtils.dTag("wuuuu",mWorkPointsList.size)
            it.getSourceAs<GeoJsonSource>(REGION_SOURCE_PATH_LINE_ID)
                ?.setGeoJson(LineString.fromLngLats(mWorkPointsList))
            // The polygon ring is built from the vertices in click order, so the fill shows the
            // area the route is clipped to.
            it.getSourceAs<GeoJsonSource>(REGION_SOURCE_POINT_LINE_ID)
                ?.setGeoJson(
                    Polygon.fromLngLats(
                        arrayListOf(mWorkPoints)
                    )
                )
            it.getSourceAs<GeoJsonSource>(REGION_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
            // The return line is drawn through the route's last three entries, which end at the
            // home-derived point; with two or fewer entries it is cleared with an empty line.
            if (mWorkPointsList.size > 2) {
                val mReturnPointLineList = arrayListOf(
                    mWorkPointsList[mWorkPointsList.size - 3],
                    mWorkPointsList[mWorkPointsList.size - 2],
                    mWorkPointsList.last()
                )
                Log.d("return","addPoint: "+mReturnPointLineList)
                it.getSourceAs<GeoJsonSource>(REGION_SOURCE_RETURN_LINE_ID)
                    ?.setGeoJson(LineString.fromLngLats(mReturnPointLineList))
            } else {
                it.getSourceAs<GeoJsonSource>(REGION_SOURCE_RETURN_LINE_ID)
                    ?.setGeoJson(LineString.fromLngLats(arrayListOf<Point>()))

            }
        }
    }

    /**
     * Returns the field itself, so later clears or rebuilds are visible to the caller.
     */
    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }


    /**
     * Creates the image, the four sources and the four layers once, and only when a style is
     * already loaded.
     */
    override fun initMapView() {
        // getStyle() is null before the style loads; in that case nothing is added, and
        // updateMapSource later finds no sources.
        mMapboxMap.getStyle()?.let {
            it.addImage(
                REGION_IMAGE_ID,
                BitmapFactory.decodeResource(
                    this.mContext.resources,
                    R.drawable.catchx_black_point_blue_0
                )
            )
            //region 点
            it.addSource(
                GeoJsonSource(
                    REGION_SOURCE_ID,
                    FeatureCollection.fromFeatures(mMapPointsList)
                )
            )
            // The vertex markers sit below "home_layer_id", a layer added outside this class, and
            // show each feature's last_distance property as their text.
            it.addLayerBelow(
                SymbolLayer(
                    REGION_LAYER_ID,
                    REGION_SOURCE_ID
                )
                    .withProperties(
                        PropertyFactory.iconImage(REGION_IMAGE_ID),
                        PropertyFactory.iconOffset(arrayOf(0f, -20f)),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconSize(0.9f),
                        PropertyFactory.textField(Expression.get("last_distance")),
                        PropertyFactory.textOffset(arrayOf(0f, 0.4f)),
                        PropertyFactory.textSize(12f),
                        PropertyFactory.textAllowOverlap(true),
                        PropertyFactory.textColor(Color.parseColor("#333333")),
                    ), "home_layer_id"
            )

            it.addSource(
                GeoJsonSource(
                    REGION_SOURCE_PATH_LINE_ID,
                    FeatureCollection.fromFeatures(arrayListOf())
                )
            )
            // The route line is placed below "boat_layer_id", also added outside this class.
            it.addLayerBelow(
                LineLayer(
                    REGION_LAYER_PATH_LINE_ID,
                    REGION_SOURCE_PATH_LINE_ID
                ).withProperties(
                    PropertyFactory.lineColor(Color.parseColor("#FFFFFF")),
                    PropertyFactory.lineWidth(1.5f)
                ),
                "boat_layer_id"
            )
            it.addSource(
                GeoJsonSource(
                    REGION_SOURCE_RETURN_LINE_ID,
                    FeatureCollection.fromFeatures(arrayListOf())
                )
            )
            // The return segment is drawn above the route line, so it stays visible where the two
            // overlap.
            it.addLayerAbove(
                LineLayer(
                    REGION_LAYER_RETURN_LINE_ID,
                    REGION_SOURCE_RETURN_LINE_ID
                ).withProperties(
                    PropertyFactory.lineColor(Color.parseColor("#F23530")),
                    PropertyFactory.lineWidth(1.5f)
                ),
                REGION_LAYER_PATH_LINE_ID
            )
            it.addSource(
                GeoJsonSource(
                    REGION_SOURCE_POINT_LINE_ID,
                    FeatureCollection.fromFeatures(arrayListOf())
                )
            )
            // The fill goes below the route line, so the polygon never covers the path.
            it.addLayerBelow(
                FillLayer(
                    REGION_LAYER_POINT_LINE_ID,
                    REGION_SOURCE_POINT_LINE_ID
                ).withProperties(
                    PropertyFactory.fillColor(Color.parseColor("#0496F2")),
                    PropertyFactory.fillOpacity(0.4f)
                ),
                REGION_LAYER_PATH_LINE_ID
            )
        }
    }

    /**
     * Stores the state first, so that checkUI and the other calls made here already see the new
     * value.
     */
    override fun workStateChange(workstat: MissionState) {
        mMissionState = workstat
        when (workstat) {
            // Ready state: the circle is shown, home editing and mapping are enabled, and the
            // cast, hook and edit controls are turned off.
            MissionState.MISSION_READLY -> {
                mSharedViewModel.setShowCircle(true)
                mSharedViewModel.homeEnable(true)
                mSharedViewModel.setSetting(false)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewReleaseHookEnable(false)
                mSharedViewModel.viewEditPointEnable(false)
                mSharedViewModel.viewViewMappingEnable(true)
            }
            // Posts a SonarModeEvent with true and turns off run, cast, detection and mapping
            // while the mission works.
            MissionState.MISSION_WORKING -> {
                EventBus.getDefault().post(SonarModeEvent(true, 0, 0.0, 0.0, 1))
                mSharedViewModel.setCanRun(false)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(false)
                mSharedViewModel.viewViewMappingEnable(false)
            }
            // Dropping the items makes getMissionSize report 0 until createMission builds them
            // again.
            MissionState.MISSION_PAUSE -> {
                mMissionItems.clear()
            }
            // Stops the mode polling, clears all points and the map, resets the controls and posts
            // a SonarModeEvent with false.
            MissionState.MISSION_CLOSE -> {
                EventBus.getDefault().post(SonarModeEvent(false, 0, 0.0, 0.0, 1))
                compositeDisposable.clear()
                release()
                mSharedViewModel.homeEnable(true)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(true)
                mSharedViewModel.viewReset(true)
                mSharedViewModel.viewViewMappingEnable(true)
                mSharedViewModel.setSetting(false)
                mSharedViewModel.setCanRun(false)
                // The state ends as MISSION_READLY rather than CLOSE, so the mission is
                // immediately ready for new points.
                mMissionState = MissionState.MISSION_READLY
            }
            else -> {
            }
        }
    }
}
