/*
 * Plans and runs a multi-point mission on a Mapbox map. Up to ten cast points are placed by
 * long-press or taken from history points on the map. Each point shows as a numbered icon with its
 * distance from the previous point, a white line runs from home through the points, and a red line
 * runs from home to the last point. mCastPoints is the working list; mMapPointsList mirrors it as
 * map features and is rebuilt and renumbered whenever points are removed or relinked.
 * createMission turns the points into a MAVLink item list framed by home items, startMission
 * requests the flight mode and reports through main-handler messages, and workStateChange drives
 * the shared view model's controls. initMapView must run on a loaded style first, since the
 * drawing methods only rewrite sources it adds.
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
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.layers.LineLayer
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
 * Keeps the map, context and shared view model for its lifetime; point and mission state lives in
 * the private lists below, and release() or MISSION_CLOSE empties it.
 */
class ProMultiMission(
    val mContext: Context,
    val mMapboxMap: MapboxMap,
    val mSharedViewModel: ProSharedViewModel,
): BaseMissionInterface {

    companion object {
        /**
         * Source and layer ids come in pairs. Each GeoJsonSource is added once in initMapView and
         * later rewritten in place with setGeoJson, so the ids must match across initMapView,
         * addPoint, onMapClick, updateMapLine and release.
         */
        private const val MULTI_SOURCE_ID = "multi_source_id"
        private const val MULTI_LAYER_ID = "multi_layer_id"

        private const val MULTI_SOURCE_POINT_LINE_ID = "multi_source_point_line_id"
        private const val MULTI_LAYER_POINT_LINE_ID = "multi_layer_point_line_id"

        private const val MULTI_SOURCE_RETURN_LINE_ID = "multi_source_return_line_id"
        private const val MULTI_LAYER_RETURN_LINE_ID = "multi_layer_return_line_id"

        /**
         * Icon id prefix; appending n gives the image that initMapView registers for n from 1 to
         * 10, which matches the ten-point cap in checkBeforeAddPoint.
         */
        private const val MULTI_IMAGE_ID = "multi_image_id_"

        /**
         * Feature property holding each point's icon id. The SymbolLayer reads it through
         * get("multi_image_id_type"), a literal that has to stay equal to this constant's value.
         */
        private const val MULTI_IMAGE_ID_TYPE = "multi_image_id_type"
    }

    /**
     * Receives newly placed points to persist and history points to delete; it is null until
     * setSpotOperationCallback, and calls made through it are skipped while it is null.
     */
    private var mSpotOperationCallback: MissionSpotOperationInterface? = null
    //任务状态
    private var mMissionState: MissionState = MissionState.MISSION_CLOSE

    //点列表
    private val mMissionItems: MutableList<msg_mission_item_int> by lazy { ArrayList() }

    //任务点列表
    private val mCastPoints: MutableList<CastPoint> by lazy { ArrayList() }

    //当有多个点时，在地图上显示，该列表用于存储 Feature
    private val mMapPointsList: MutableList<Feature> = ArrayList()

    override fun getWorkState(): MissionState {
        return mMissionState
    }

    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        mSpotOperationCallback = callback
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a toast or dialog
     * before returning false, so callers only need to return. The order is: mission working, home
     * mode on, home missing or too far from the circle, ten points reached, new point too far from
     * the circle. For example, with safeDistance 500 and a point 620 m from the circle position,
     * the last check fails.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        if (getWorkState() == MissionState.MISSION_WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }

        // Only a true homeMode blocks adding; a null or false value lets the checks continue.
        if (mSharedViewModel.homeMode.value != null && mSharedViewModel.homeMode.value!!) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }

        // Home must exist and lie within safeDistance of the circle position; a null home
        // short-circuits the || before distance is computed.
        val homePoint = mSharedViewModel.homePosition.value?.toPoint()
        val largeCircleRadius = mSharedViewModel.getCirclePosition()

        if (homePoint == null || MapUtils.distance(
                homePoint,
                largeCircleRadius?.toPoint()
            ) > SPCatchXBlackManager.getInstance().safeDistance
        ) {
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.catchx_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return false
        }

        // At size 10 the eleventh point is refused, which keeps indices within the ten icons
        // registered in initMapView.
        if (mCastPoints.size >= 10) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_no_select_point))
            return false
        }

        // Measures the tapped point itself against the circle position with the same safeDistance
        // limit used for home.
        if (MapUtils.distance(
                point,
                mSharedViewModel.getCirclePosition()?.toPoint()
            ) > SPCatchXBlackManager.getInstance().safeDistance
        ) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
            return false
        }

        return true
    }

    override fun checkBeforeMissionUI() {

    }

    /**
     * Shows the distance from the previous point, or from home for the first one, before adding.
     * The distance is formatted to two decimals with a trailing m, so 12.3456 becomes "12.35m",
     * and inserted into the message. On confirm, addPoint runs the checks again.
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        val addDialogText: String
        val startPoint: Point
        if (mCastPoints.size == 0) {
            addDialogText = mContext.resources.getString(R.string.catchx_task_whether_add_point1)
            // checkBeforeAddPoint has already returned false for a null home, so the non-null
            // assertion holds here.
            startPoint = mSharedViewModel.homePosition.value!!.toPoint()
        } else {
            addDialogText = mContext.resources.getString(R.string.catchx_task_whether_add_point2)
            startPoint = mCastPoints.last().point
        }
        val distance = MapUtils.distance(startPoint, point)
        AddPointCheckDialog.Builder(mContext)
            .setMessage(String.format(addDialogText, "${String.format("%.2f", distance)}m"))
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    addPoint(point, false)
                }

                override fun onCancel(dialog: BaseDialog) {

                }
            })
            .show()
    }

    /**
     * Appends a CastPoint linked to the previous point, or to home for the first. It then builds
     * the matching feature and rewrites all three sources from the full lists, so each call
     * redraws everything. isHistoryPoint marks points taken from history, which saveHistoryPoint
     * later skips.
     */
    override fun addPoint(point: Point, isHistoryPoint: Boolean) {
        if (!checkBeforeAddPoint(point)) {
            return
        }

        val lastOnePoint: Point? = if (mCastPoints.isNotEmpty()) {
            mCastPoints.last().point
        } else {
            mSharedViewModel.homePosition.value?.toPoint()
        }

        // pointPosition is the 0-based index before the add, while the icon id below uses the size
        // after it. The first point therefore gets position 0 and icon multi_image_id_1.
        val castPoint = CastPoint(
            point,
            lastOnePoint = lastOnePoint,
            isHistoryPoint = isHistoryPoint,
            pointPosition = mCastPoints.size
        )
        mCastPoints.add(castPoint)

        //把该点位的参数保存到 Feature 对象中，映射到地图上
        val feature = Feature.fromGeometry(castPoint.point)
        // The SymbolLayer shows this text under the icon; it is read from lastOnePointDistance of
        // the point just built.
        feature.addStringProperty("last_distance", "${castPoint.lastOnePointDistance}m")
        // The serialized point lets onMapClick recover which CastPoint a tapped feature belongs
        // to.
        feature.addStringProperty(
            "cast_point_json",
            GsonUtils.toJson(castPoint)
        )
        feature.addStringProperty(
            MULTI_IMAGE_ID_TYPE,
            "$MULTI_IMAGE_ID${mCastPoints.size}"
        )

        mMapPointsList.add(feature)
        Log.d("test", "addPoint: ${mMapPointsList}")
        // Built from the list right after the append, so the collection includes the new feature.
        val foundSet = FeatureCollection.fromFeatures(mMapPointsList)
        //画线
        mMapboxMap.getStyle { style ->
            val lineList: MutableList<Point> =
                mCastPoints.map { it.point }.toMutableList()
            // With two or more points this ends up as [home, last point] once home is prepended
            // below.
            val returnLineList: MutableList<Point> = ArrayList()

            //当添加两个及以上点时，添加返航线
            if (mCastPoints.size > 1) {
                returnLineList.add(mCastPoints.last().point)
            }

            //添加返航线的起始点/终点，以及点线的起始点
            mSharedViewModel.homePosition.value?.toPoint()?.let {
                // Prepending home makes the white line start there; points A and B give [home, A,
                // B].
                lineList.add(0, it)
                returnLineList.add(0, it)
            }
            //画点连线
            val lineSource: GeoJsonSource? =
                style.getSourceAs<GeoJsonSource>(MULTI_SOURCE_POINT_LINE_ID)
            // getSourceAs returns null when initMapView has not added the source, and then nothing
            // is drawn.
            lineSource?.setGeoJson(LineString.fromLngLats(lineList))
            //标记点
            val source: GeoJsonSource? =
                style.getSourceAs<GeoJsonSource>(MULTI_SOURCE_ID)
            source?.setGeoJson(foundSet)
            //回航线
            val returnSource: GeoJsonSource? = style.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_RETURN_LINE_ID
            )
            returnSource?.setGeoJson(LineString.fromLngLats(returnLineList))
        }

        // Refreshes the run and home controls, because the point count just changed.
        checkUI()
    }

    /**
     * Returns true at once; the result arrives later as main-handler message 501 on success or 503
     * on failure. In simulator mode the first command is sent without waiting for a result.
     * Otherwise the mode switch runs only after command 224 reports success.
     */
    override fun startMission(): Boolean {
        if (DroneParamManager.simulatorMode) {
            Define.SendCommand(224, 0f, 0f, 0f, 0f, 1f, null)
            Define.SendCommand(400, 1f, 0f, 0f, 0f,  null)
            setAutoMode({
                sendMissionStart()
            }) {
                Define.SendMainHanderMsg(503,0,0)
            }
        } else {
            Define.SendCommand(224, 0f, 0f, 0f, 0f, 1f) {
                if (it) {
                    setAutoMode(
                        {
                            sendMissionStart()
                        }) {
                        Define.SendMainHanderMsg(503,0,0)
                    }
                } else {
                    Define.SendMainHanderMsg(503,0,0)
                }
            }
        }


        return true
    }

    /**
     * Marking points executed makes onMapClick refuse to delete them once the mission has started.
     * Only non-history points are passed on for saving, and 501 is posted after that.
     */
    private fun sendMissionStart() {
        for (castPoint in mCastPoints) {
            if (castPoint.hasExecuted) {
                continue
            }
            castPoint.hasExecuted = true
        }
        //保存任务点
        saveHistoryPoint(mCastPoints)

        Define.SendMainHanderMsg(501,0,0)

    }

    /**
     * interval ticks every 800 ms; take(5) caps the poll at five ticks and takeUntil ends it once
     * curmode reads 10 (auto, per the comment below). The chain then completes, and doOnComplete
     * checks the mode again. Callbacks run on an Rx worker
     * thread, not the main thread. workStateChange(MISSION_CLOSE) clears compositeDisposable,
     * which stops the retries.
     */
    private fun setAutoMode(
        onSuccess: () -> Unit = {},
        onFailed: () -> Unit = {},
    ) {
        // First mode request; the poll below resends it on every tick while curmode still differs
        // from 10.
        Define.SendCommand(176, 1f, 10f, 0f, 0f,  null)
        // Ticks land at about 0.8, 1.6, 2.4, 3.2 and 4.0 s. If curmode reads 10 at the third tick,
        // takeUntil completes the chain there and onSuccess runs at about 2.4 s; otherwise
        // onFailed runs after the fifth tick.
        compositeDisposable.add(Observable.interval(800, TimeUnit.MILLISECONDS)
            .take(5)
            .takeUntil {
                //判断飞管状态，判断是否切到auto成功
                Define.getIns()!!
                    .uavCatchx!!.curmode == 10 //auto模式
            }
            .doOnComplete {
                // The mode is read again at completion, so a switch that happens during the last
                // interval still counts as success.
                if (Define.getIns()!!.uavCatchx!!
                        .curmode == 10
                ) {
                    onSuccess()
                } else {
                    onFailed()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe {
                //如果没切成功继续给auto
                if (Define.getIns()!!.uavCatchx!!
                        .curmode != 10
                ) {
                    // The tick that satisfies takeUntil still reaches this handler, but the resend
                    // is skipped because curmode already reads 10.
                    Define.SendCommand(
                        176,
                        1f,
                        10f,
                        0f,
                        0f,
                         null
                    )
                }
            })
    }

    /**
     * Points that came from history are filtered out, so only newly placed points reach
     * missionAddPoints. The callback is still called, with an empty list, when every point is a
     * history point.
     */
    private fun saveHistoryPoint(castPoints: List<CastPoint>) {
        val list = castPoints.filter { !it.isHistoryPoint }

        val finds: MutableList<PointEntity> = ArrayList()
        list.forEach {
            val entity = PointEntity().apply {
                pointId = it.id
                userId = UserManager.getUserId()
                // Building the BigDecimal from the string form rounds the printed decimal rather
                // than the exact binary double. ROUND_HALF_UP to six places turns 22.12345678 into
                // 22.123457.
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
            finds.add(entity)
        }
        mSpotOperationCallback?.missionAddPoints(finds)
    }

    /**
     * Empties the point lists and pushes the empty list to all three sources, which clears the
     * icons and both lines. It also drops the built mission items, but leaves the mission state
     * and the Rx subscriptions alone.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        mMapboxMap.getStyle { style ->
            val points2: GeoJsonSource? =
                style.getSourceAs<GeoJsonSource>(MULTI_SOURCE_POINT_LINE_ID)
            points2?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

            val points: GeoJsonSource? =
                style.getSourceAs<GeoJsonSource>(MULTI_SOURCE_ID)
            points?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

            val returnSource: GeoJsonSource? = style.getSourceAs<GeoJsonSource>(
                MULTI_SOURCE_RETURN_LINE_ID
            )
            returnSource?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
        }
        mMissionItems.clear()
    }

    /**
     * Ignored while working. A tap first hit-tests the mission icons and offers deletion; only
     * when nothing is hit there does it try history points. A mission hit returns early, so the
     * two dialogs never stack.
     */
    override fun onMapClick(point: Point) {
        if (getWorkState() == MissionState.MISSION_WORKING) return
        val pixel =
            mMapboxMap.projection.toScreenLocation(point.toLatLng())
        // A 70 by 70 pixel box centred on the tap, which gives some tolerance around the icon.
        val rectF = RectF(pixel.x - 35, pixel.y - 35, pixel.x + 35, pixel.y + 35)
        val features = mMapboxMap.queryRenderedFeatures(rectF, MULTI_LAYER_ID)
        if (!features.isNullOrEmpty()) {
            val json = features.first().getStringProperty("cast_point_json")
            // The JSON copy reflects the point as it was when its feature was last built, so it is
            // swapped for the live object with the same id, whose hasExecuted flag is current.
            var click = GsonUtils.fromJson(json, CastPoint::class.java)
            mCastPoints.forEach {
                if (it.id == click.id) {
                    click = it
                }
            }
            // Points already marked executed by sendMissionStart cannot be deleted.
            if (click.hasExecuted) return
            MessageDialog.Builder(mContext)
                .setMessage(R.string.catchx_black_free_point_delete)
                .setConfirm(R.string.catchx_delete)
                .setConfirmColor(R.color._f23530)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        //删除点
                        val temp: MutableList<CastPoint> =
                            ArrayList()
                        val tempFeature: MutableList<Feature> =
                            ArrayList()
                        // Rebuilds the list without the clicked point, renumbering and relinking
                        // the rest. With A, B, C and B deleted, A keeps position 0, icon 1 and its
                        // link to home. C becomes position 1 with icon 2, linked to A, and its
                        // distance label is read after lastOnePoint is reassigned.
                        mCastPoints.forEach {
                            if (it.id != click.id) {
                                it.pointPosition = temp.size
                                it.lastOnePoint =
                                    if (temp.isNotEmpty()) {
                                        temp.last().point
                                    } else {
                                        mSharedViewModel.homePosition.value?.toPoint()
                                    }
                                temp.add(it)

                                //把该点位的参数保存到 Feature 对象中，映射到地图上
                                val feature =
                                    Feature.fromGeometry(it.point)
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
                                    "$MULTI_IMAGE_ID${temp.size}"
                                )
                                tempFeature.add(feature)
                            }
                        }

                        // The lists are vals, so they are refilled in place instead of replaced.
                        mCastPoints.clear()
                        mCastPoints.addAll(temp)
                        mMapPointsList.clear()
                        mMapPointsList.addAll(tempFeature)
                        //如果没有点了，home解锁
                        if (mCastPoints.isEmpty()) {
                            mSharedViewModel.homeEnable(true)
                        }

                        //重新绘制几条点的线
                        mMapboxMap.getStyle { style ->
                            val lineList: MutableList<Point> =
                                mCastPoints.map { it.point }
                                    .toMutableList()
                            val returnLineList: MutableList<Point> =
                                ArrayList()

                            // Home starts the white line only when points remain, and the red
                            // return line [home, last] exists only with two or more points.
                            mSharedViewModel.homePosition.value?.toPoint()
                                ?.apply {
                                    //添加返航线的起始点/终点，以及点线的起始点
                                    if (mCastPoints.isNotEmpty()) {
                                        lineList.add(0, this)
                                    }
                                    //当添加两个及以上点时，添加返航线
                                    if (mCastPoints.size > 1) {
                                        returnLineList.add(this)
                                        returnLineList.add(mCastPoints.last().point)
                                    }
                                }

                            // An empty FeatureCollection is pushed instead of a LineString when
                            // there is nothing to draw, which clears the line.
                            if (lineList.isEmpty()) {
                                val lineSource: GeoJsonSource? =
                                    style.getSourceAs<GeoJsonSource>(
                                        MULTI_SOURCE_POINT_LINE_ID
                                    )
                                lineSource?.setGeoJson(FeatureCollection.fromFeatures(
                                    ArrayList()
                                ))
                            } else {
                                val lineSource: GeoJsonSource? =
                                    style.getSourceAs<GeoJsonSource>(
                                        MULTI_SOURCE_POINT_LINE_ID
                                    )
                                lineSource?.setGeoJson(
                                    LineString.fromLngLats(lineList)
                                )
                            }
                            //标记点
                            val source: GeoJsonSource? =
                                style.getSourceAs<GeoJsonSource>(
                                    MULTI_SOURCE_ID
                                )
                            source?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
                            //回航线
                            if (returnLineList.isEmpty()) {
                                val returnSource: GeoJsonSource? =
                                    style.getSourceAs<GeoJsonSource>(
                                        MULTI_SOURCE_RETURN_LINE_ID
                                    )
                                returnSource?.setGeoJson(
                                    FeatureCollection.fromFeatures(
                                        ArrayList()
                                    )
                                )
                            } else {
                                val returnSource: GeoJsonSource? =
                                    style.getSourceAs<GeoJsonSource>(
                                        MULTI_SOURCE_RETURN_LINE_ID
                                    )
                                returnSource?.setGeoJson(
                                    LineString.fromLngLats(
                                        returnLineList
                                    )
                                )
                            }
                        }
                        checkUI()
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }
                })
                .show()
            return
        }

        //历史点：设为任务点或删除
        val historyPointFeatures = mMapboxMap.queryRenderedFeatures(rectF, "point_layer_id")
        if (historyPointFeatures.isEmpty()) return
        val spotJson = historyPointFeatures.first().getStringProperty("spot_json")
        // An empty JSON string ends handling without a dialog.
        if (spotJson.isEmpty()) return
        val pointEntity = GsonUtils.fromJson(spotJson, PointEntity::class.java)
        ThreeCheckDialog.Builder(mContext)
            .setConfirm(R.string.catchx_task_set_task_point)
            .setMessage(R.string.catchx_task_operate_on_points)
            .setListener(object : ThreeCheckDialog.OnListener {
                // The history point goes through addPoint with isHistoryPoint set to true, so it
                // passes the same checks and is not saved again at start.
                override fun onConfirm(dialog: BaseDialog) {
                    val point1 = Point.fromLngLat(
                        pointEntity.longitude,
                        pointEntity.latitude
                    )
                    addPoint(point1, true)
                }

                // Deletion is left to the callback; nothing is removed from this class's lists.
                override fun onDelete(dialog: BaseDialog) {
                    mSpotOperationCallback?.missionDeletePoint(pointEntity)
                }

                override fun onCancel(dialog: BaseDialog) {

                }
            })
            .show()
    }

    /**
     * Zero until createMission builds items, and zero again after release, pause or the last
     * waypoint.
     */
    override fun getMissionSize(): Int {
        return mMissionItems.size
    }

    /**
     * Builds the item list with each item's sequence taken from the current size, so indices run
     * from 0 without gaps. With three points the layout is: 0 home (16), 1 to 3 points (16, with
     * scanTime as the first parameter), 4 speed 1, 5 command 20, 6 home (17, with 0.1 as the third
     * parameter). That is 7 items, the point count plus four.
     */
    override fun createMission(): Boolean {
        //没有home点，不创建任务，有home自动去掉航点数据
        if (mSharedViewModel.homePosition.value == null) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_task_init_failed))
            return false
        }
        // With no points this returns false without a toast.
        if (mCastPoints.isEmpty()) return false
        // Clearing first keeps a repeated call from appending a second copy.
        mMissionItems.clear()

        //添加home点
        val homePosition = mSharedViewModel.homePosition.value!!
        val createWPmission0 =  Define.createWPmission(
            mMissionItems.size,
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
        mMissionItems.add(createWPmission0)
        //添加自定义的任务点
        mCastPoints.forEach {
            val createWPmission1 =  Define.createWPmission(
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
            mMissionItems.add(createWPmission1)
        }
        //增加速度为1
        val createSetSpeedMavLinkPacket =  Define.setSpeed(mMissionItems.size, 1f)
        mMissionItems.add(createSetSpeedMavLinkPacket)
        val createWPmission =  Define.createWPmission(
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
        mMissionItems.add(createWPmission)
        //最后一个航点在home点
        val createWPmission2 =  Define.createWPmission(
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
        mMissionItems.add(createWPmission2)
        return true
    }

    /**
     * Acts only while working. The last index is the point count plus three, so with three points
     * reaching index 6 clears the points and items and posts message 400.
     */
    override fun reachedWP(index: Int) {
        if (getWorkState() != MissionState.MISSION_WORKING) return
        if (index == mMissionItems.size - 1) {
            //移除点位相关
            mCastPoints.clear()
            mMissionItems.clear()
            //结束任务
            Define.SendMainHanderMsg(400,0,0)
        }
    }

    /**
     * Closing the state clears the polling, resets the controls and releases once. A second
     * release is launched on the main dispatcher through MainScope.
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
     * When idle, run is enabled only if points exist and home only if there are none. While
     * working, run, home and mapping are all disabled.
     */
    override fun checkUI() {
        if (getWorkState() != MissionState.MISSION_WORKING) {
            if (mCastPoints.isNotEmpty()) {
                mSharedViewModel.setCanRun(true)
            } else {
                mSharedViewModel.setCanRun(false)
            }
            mSharedViewModel.homeEnable(mCastPoints.isEmpty())
        } else {
            mSharedViewModel.setCanRun(false)
            mSharedViewModel.homeEnable(false)
            mSharedViewModel.viewViewMappingEnable(false)
        }
    }

    /**
     * Restores the control state only; points and items are kept as they are.
     */
    override fun reconnectMission() {
        checkUI()
    }

    /**
     * Relinks every point against the current home position and rebuilds the features, so calling
     * it after home moves redraws the first distance label and both lines from the new home.
     * Nothing is removed. The steps mirror the delete path in onMapClick, so changes there usually
     * belong here too.
     */
    override fun updateMapLine() {
        val temp: MutableList<CastPoint> = ArrayList()
        val tempFeature: MutableList<Feature> = ArrayList()
        mCastPoints.forEach {
            it.pointPosition = temp.size
            it.lastOnePoint =
                if (temp.isNotEmpty()) {
                    temp.last().point
                } else {
                    mSharedViewModel.homePosition.value?.toPoint()
                }
            temp.add(it)

            //把该点位的参数保存到 Feature 对象中，映射到地图上
            val feature =
                Feature.fromGeometry(it.point)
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
                "$MULTI_IMAGE_ID${temp.size}"
            )
            tempFeature.add(feature)
        }

        // Refilled in place because both lists are vals.
        mCastPoints.clear()
        mCastPoints.addAll(temp)
        mMapPointsList.clear()
        mMapPointsList.addAll(tempFeature)
        //如果没有点了，home解锁
        if (mCastPoints.isEmpty()) {
            mSharedViewModel.homeEnable(true)
        }

        //重新绘制几条点的线
        mMapboxMap.getStyle { style ->
            val lineList: MutableList<Point> =
                mCastPoints.map { it.point }
                    .toMutableList()
            val returnLineList: MutableList<Point> =
                ArrayList()

            mSharedViewModel.homePosition.value?.toPoint()
                ?.apply {
                    //添加返航线的起始点/终点，以及点线的起始点
                    if (mCastPoints.isNotEmpty()) {
                        lineList.add(0, this)
                    }
                    //当添加两个及以上点时，添加返航线
                    if (mCastPoints.size > 1) {
                        returnLineList.add(this)
                        returnLineList.add(mCastPoints.last().point)
                    }
                }

            if (lineList.isEmpty()) {
                val lineSource: GeoJsonSource? =
                    style.getSourceAs<GeoJsonSource>(
                        MULTI_SOURCE_POINT_LINE_ID
                    )
                lineSource?.setGeoJson(FeatureCollection.fromFeatures(
                    ArrayList()
                ))
            } else {
                val lineSource: GeoJsonSource? =
                    style.getSourceAs<GeoJsonSource>(
                        MULTI_SOURCE_POINT_LINE_ID
                    )
                lineSource?.setGeoJson(
                    LineString.fromLngLats(lineList)
                )
            }
            //标记点
            val source: GeoJsonSource? =
                style.getSourceAs<GeoJsonSource>(
                    MULTI_SOURCE_ID
                )
            source?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
            //回航线
            if (returnLineList.isEmpty()) {
                val returnSource: GeoJsonSource? =
                    style.getSourceAs<GeoJsonSource>(
                        MULTI_SOURCE_RETURN_LINE_ID
                    )
                returnSource?.setGeoJson(
                    FeatureCollection.fromFeatures(
                        ArrayList()
                    )
                )
            } else {
                val returnSource: GeoJsonSource? =
                    style.getSourceAs<GeoJsonSource>(
                        MULTI_SOURCE_RETURN_LINE_ID
                    )
                returnSource?.setGeoJson(
                    LineString.fromLngLats(
                        returnLineList
                    )
                )
            }
        }
        checkUI()
    }

    /**
     * Returns the live list, so changes made by the caller change this mission's items.
     */
    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }

    /**
     * Does nothing if the style is not loaded yet. It registers ten numbered icons, then adds the
     * three sources with their layers. The icon layer goes below home_layer_id, the white point
     * line below boat_layer_id, and the red return line below the white line, so routes are drawn
     * under the markers.
     */
    override fun initMapView() {
        val style = mMapboxMap.getStyle() ?: return
        //添加图标
        for (i in 1..10) {
            // getIdentifier returns 0 for a missing drawable; both that case and an exception fall
            // back to catchx_black_point_blue_1, so every index from 1 to 10 gets an image.
            style.addImage(
                "$MULTI_IMAGE_ID$i",
                BitmapFactory.decodeResource(
                    mContext.resources,
                    try {
                        mContext.resources.getIdentifier(
                            "catchx_black_point_blue_$i",
                            "drawable",
                            mContext.packageName
                        )
                            .let {
                                if (it == 0) {
                                    R.drawable.catchx_black_point_blue_1
                                } else {
                                    it
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        R.drawable.catchx_black_point_blue_1
                    }
                )
            )
        }
        //任务点
        style.addSource(
            GeoJsonSource(
                MULTI_SOURCE_ID,
                FeatureCollection.fromFeatures(mMapPointsList)
            )
        )
        // Starts from whatever mMapPointsList holds, so points added before the style loaded still
        // appear.
        style.addLayerBelow(
            SymbolLayer(
                MULTI_LAYER_ID,
                MULTI_SOURCE_ID
            ).withProperties(
                iconImage(
                    get("multi_image_id_type")
                ),//图标获取方法，属性名： multi_image_id_type，属性值： multi_image_id_1、2...
                iconOffset(
                    arrayOf(
                        0f,
                        -20f
                    )
                ),//偏移（向上偏移，因为图标下方才有个点）
                iconAllowOverlap(true),//图标允许重叠
                iconSize(0.9f),//图标大小
                textField(get("last_distance")),//显示名称（距离）
                textOffset(
                    arrayOf(
                        0f,
                        0.4f
                    )
                ),//偏移（向下偏移一点，在图标下方显示）
                textSize(12f),//文字大小
                textAllowOverlap(true),//文本允许重叠
                textColor(Color.parseColor("#333333")) //文本颜色
            ),
            "home_layer_id"
        )
        //点之间的连线，起始点到mCastPoints
        style.addSource(
            GeoJsonSource(
                MULTI_SOURCE_POINT_LINE_ID,
                FeatureCollection.fromFeatures(ArrayList())
            )
        )
        style.addLayerBelow(
            LineLayer(
                MULTI_LAYER_POINT_LINE_ID,
                MULTI_SOURCE_POINT_LINE_ID
            ).withProperties(
                lineColor(Color.parseColor("#FFFFFF")),
                lineWidth(2f)
            ),
            "boat_layer_id"
        )
        //回航线
        style.addSource(
            GeoJsonSource(
                MULTI_SOURCE_RETURN_LINE_ID,
                FeatureCollection.fromFeatures(ArrayList())
            )
        )
        // The red return line is placed under the white point line, so the white line shows where
        // they overlap.
        style.addLayerBelow(
            LineLayer(
                MULTI_LAYER_RETURN_LINE_ID,
                MULTI_SOURCE_RETURN_LINE_ID
            ).withProperties(
                lineColor(Color.parseColor("#F23530")),
                lineWidth(2f)
            ),
            MULTI_LAYER_POINT_LINE_ID
        )
    }

    /**
     * The new state is stored first. MISSION_CLOSE resets everything and then overwrites the state
     * with MISSION_READLY, so getWorkState never reports CLOSE after this call. MISSION_PAUSE
     * drops the built items, so getMissionSize returns 0 until createMission runs again.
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
                // Posted with true when work starts and with false on close; the remaining
                // arguments are the same in both posts.
                EventBus.getDefault().post(SonarModeEvent(true, 0, 0.0, 0.0, 1))
                mSharedViewModel.setCanRun(false)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(false)
                mSharedViewModel.viewViewMappingEnable(false)
            }
            MissionState.MISSION_PAUSE -> {
                //移除任务航点
                mMissionItems.clear()
            }
            MissionState.MISSION_CLOSE -> {
                EventBus.getDefault().post(SonarModeEvent(false, 0, 0.0, 0.0, 1))
                // Disposing the setAutoMode poll here means its onSuccess and onFailed never fire
                // after close.
                compositeDisposable.clear()
                release()
                mSharedViewModel.homeEnable(true)
                mSharedViewModel.viewMissionCastEnable(false)
                mSharedViewModel.viewMissionDetectionEnable(true)
                mSharedViewModel.viewReset(true)
                mSharedViewModel.setSetting(false)
                mSharedViewModel.setCanRun(false)
                mSharedViewModel.viewViewMappingEnable(true)
                mMissionState = MissionState.MISSION_READLY
            }

            else -> {}
        }
    }

    /**
     * Declared last but used only in methods, which run after construction, so it is initialised
     * before any use.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
}
