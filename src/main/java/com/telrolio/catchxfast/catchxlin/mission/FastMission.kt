/*
 * Keeps one mission target for the boat on a Mapbox map and uploads it to the boat as a mission.
 * Taps and edits go through checkAddOrEditPoint, checkAddPointBefore and onMapClick into addPoint.
 * addPoint stores the target in mMissionPoint, marks the state READY and redraws through
 * updateLineDis, which fills the shared GeoJSON sources that the symbol and line layers read by
 * property name. startMission uploads the target and switches to WORKING on success;
 * currentMissionSeq, cancelMission and boat disconnects bring it back. initMapView must run on a
 * loaded style before drawing, because only it adds the sources and layers to the map.
 */
package com.telrolio.catchxfast.catchxlin.mission

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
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
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.lineLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.MissionSpotOperationCallback
import com.telrolio.catchxfast.catchxlin.bean.CastPoint
import com.telrolio.catchxfast.catchxlin.connect.MavlinkTcpSocket
import com.telrolio.catchxfast.ext.toMissionItems
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.catchxfast.utils.MapUtils
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import java.math.BigDecimal

/**
 * Works with a single target point. mContext is used for toasts, sounds and dialogs, and
 * mMapboxMap for hit queries and layer visibility. viewModel supplies homeMode and circlePosition,
 * which is the reference for every safe-distance check.
 */
class FastMission(
    val mContext: Context,
    val mMapboxMap: MapboxMap,
    val viewModel: SharedViewModel
) : MiniMissionInf {

    /**
     * True while the target is being dragged; only dragMissionPoint sets it. While it is set,
     * marker sounds are skipped and updateLineDis leaves the start layer's visibility as
     * dragMissionPoint left it.
     */
    var draging = false

    // 功能 - 地图添加任务点 - 回调
    private var spotOperationCallback: MissionSpotOperationCallback? = null

    /**
     * The stored callback receives the entities built by saveHistoryPoint; while it is unset,
     * saving does nothing.
     */
    override fun setSpotOperationCallback(callback: MissionSpotOperationCallback) {
        spotOperationCallback = callback
    }

    // ---------------
    private var mMissionPoint: CastPoint? = null // 保存用户 任务点 == 一个
    /**
     * The lazy sources and layers are built once and reused. initMapView adds them to the style,
     * and the update methods push features into these same objects.
     */
    private val mMissionPointSource by lazy { geoJsonSource("mission_source_id") }
    /**
     * Holds the distance tag feature. While READY it sits at the midpoint between boat and target;
     * while WORKING it sits on the target itself.
     */
    private val mMissionPointDistanceSource by lazy { geoJsonSource("MISSION_SOURCE_DISTANCE_ID") }

    /**
     * Always draws mission_image_0, so the label property that updateLineDis writes on this
     * source's feature does not change this layer's icon.
     */
    private val mMissionPointLayer by lazy {
        // 只显示 mission_image_0
        symbolLayer("mission_layer_id", "mission_source_id") {
            iconImage("mission_image_0")
            iconOffset(listOf(0.0, -20.0))
            iconAllowOverlap(true)
            iconSize(0.9)
        }
    }

    /**
     * Reads the icon image, both offsets and the text from each feature's properties, as set in
     * updateLineDis.
     */
    private val mMissionDistanceBgLayer by lazy {
        symbolLayer("MISSION_DISTANCE_LAYER_ID", "MISSION_SOURCE_DISTANCE_ID") {
            iconImage(get("distance_bg"))
            iconOffset(get("icon_offset"))
            iconAllowOverlap(true)
            // Size goes from 0 at zoom 15 to 0.9 at zoom 15.001, so the background is invisible at
            // zoom 15 and below and full size above it. The text size below does the same with 10.
            iconSize(interpolate {
                linear()
                zoom()
                stop {
                    literal(15.0)
                    literal(0.0)
                }
                stop {
                    literal(15.001)
                    literal(0.9)
                }
            })
            textField(get("distance"))
            textOffset(get("text_offset"))
            textSize(interpolate {
                linear()
                zoom()
                stop {
                    literal(15.0)
                    literal(0.0)
                }
                stop {
                    literal(15.001)
                    literal(10.0)
                }
            })
            textAllowOverlap(true)
            textColor(Color.parseColor("#333333"))
        }
    }

    // 用户创建的任务点
    private val mMissionAppPointSource by lazy { geoJsonSource("MISSION_POINT_APP_LAYER_ID") }
    /**
     * The source and layer share one id string; onMapClick matches that string as a source id.
     */
    private val mMissionAppPointLayer by lazy {
        symbolLayer("MISSION_POINT_APP_LAYER_ID", "MISSION_POINT_APP_LAYER_ID") {
            iconImage("mission_image_0")
            iconOffset(listOf(0.0, -20.0))
            iconAllowOverlap(true)
            iconSize(0.9)
        }
    }

    // 任务Point 开始图标 - - - - - - - - - -
    private val mMissionStartSource by lazy { geoJsonSource("MISSION_START_SOURCE_ID") }
    /**
     * The icon comes from the feature's label property: MISSION_IMAGE_START when the boat is
     * connected, MISSION_IMAGE_START_OFF otherwise. Tapping it starts the mission through
     * onMapClick.
     */
    private val mMissionStartLayer by lazy {
        symbolLayer("MISSION_START_LAYER_ID", "MISSION_START_SOURCE_ID") {
            iconImage(get("label"))
            iconOffset(listOf(0.0, -58.0))
            iconAllowOverlap(true)
            iconSize(0.9)
        }
    }

    // 任务Point 拖动时的距离气泡 - - - - - - - - - -
    private val mMissionDistancePopLayer by lazy {
        // Shares the start source, so it follows the same feature. It is hidden at creation and
        // shown only by dragMissionPoint(true).
        symbolLayer("MISSION_DISTANCE_POP_LAYER_ID", "MISSION_START_SOURCE_ID") {
            iconImage(get("distance_pop"))
            iconOffset(listOf(0.0, -84.0))
            iconAllowOverlap(true)
            iconSize(0.9)

            textField(get("distance"))
            textOffset(listOf(0.0, -3.2))
            textSize(28.0)
            textAllowOverlap(true)
            textColor(Color.parseColor("#333333"))

            visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE)
        }
    }

    // 连线 - - - - - - - - - -
    private val mMissionLineSource by lazy { geoJsonSource("MISSION_SOURCE_POINT_LINE_ID") }
    /**
     * Dashed boat-to-target line. Its visibility is never changed in this class, so it shows
     * whenever the line source has a geometry.
     */
    private val mMissionLineLayer by lazy {
        lineLayer("MISSION_LAYER_POINT_LINE_ID", "MISSION_SOURCE_POINT_LINE_ID") {
            lineColor(Color.parseColor("#FFFFFF"))
            lineWidth(2.0)
            lineDasharray(mutableListOf(2.0, 1.0))
        }
    }

    // 任务连线
    private val mMissionIngLineLayer by lazy {
        // Patterned line over the same source. updateLineDis shows it only while WORKING.
        lineLayer("MISSION_LAYER_POINT_LINE_ING_ID", "MISSION_SOURCE_POINT_LINE_ID") {
            lineColor(Color.parseColor("#FFFFFF"))
            lineWidth(8.0)
            linePattern("MISSION_IMAGE_LINE")
            visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE)
        }
    }

    /**
     * Moves EMPTY to READY in addPoint, READY to WORKING in updateStartMission, and back to EMPTY
     * in cancelMission. Most entry points refuse edits while WORKING.
     */
    private var mMissionStatus: MissionStatus = MissionStatus.EMPTY // 任务状态


    /***************************************************
     *
     * 初始化 - 任务Point
     *
     ***************************************************/
    override fun initMapView() {
        // Nothing is added when the style is null. Layers are placed relative to point_layer_id,
        // home_layer_id and the dashed line layer. The ing line goes above the dashed line, so it
        // covers it when both show.
        mMapboxMap.style?.also { style ->
            style.addLayerBelow(mMissionLineLayer, "point_layer_id")
            style.addLayerAbove(mMissionIngLineLayer, "MISSION_LAYER_POINT_LINE_ID")
            style.addSource(mMissionLineSource)

            style.addLayerBelow(mMissionAppPointLayer, "home_layer_id")
            style.addSource(mMissionAppPointSource)

            style.addLayer(mMissionStartLayer)
            style.addLayer(mMissionDistancePopLayer)
            style.addSource(mMissionStartSource)

            style.addLayerBelow(mMissionPointLayer, "home_layer_id")
            style.addLayerAbove(mMissionDistanceBgLayer, "home_layer_id")
            style.addSource(mMissionPointSource)
            style.addSource(mMissionPointDistanceSource)
        }
    }

    //显示点击添加任务点提示框
    override fun checkAddOrEditPoint(
        point: Point,
        addPoint: () -> Unit,
        editPoint: (CastPoint) -> Unit
    ) {
        // A tap during a running mission only shows a toast; neither callback runs.
        if (mMissionStatus == MissionStatus.WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return
        }
        val screenCoordinate = mMapboxMap.pixelForCoordinate(point)
        // Half-size of the hit box in pixels. Any tap within 16 px either way, a 32 by 32 px
        // square, counts as hitting a drawn point.
        val s = 16.0
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(
                        screenCoordinate.x - s,
                        screenCoordinate.y - s
                    ),
                    ScreenCoordinate(
                        screenCoordinate.x + s,
                        screenCoordinate.y + s
                    )
                )
            ),
            RenderedQueryOptions(
                mutableListOf(
                    //新增
                    "MISSION_POINT_APP_LAYER_ID",
                    //现有任务点
                    "MISSION_START_LAYER_ID",
                ), null
            ),
        ) {
            // If no marker is under the tap, a new target is added. Otherwise the current target
            // is edited, and nothing happens if mMissionPoint is null.
            if (it.value!!.isEmpty()) {
                addPoint()
            } else {
                mMissionPoint?.let { editPoint.invoke(it) }
            }
        }
    }

    /**
     * Returns true only when no mission runs, home mode is off, circlePosition is known and the
     * point lies within DroneParamManager.safeDistance of it. Each refusal shows a toast.
     */
    override fun checkAddPointBefore(point: Point): Boolean {
        if (mMissionStatus == MissionStatus.WORKING) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point0))
            return false
        }
        if (viewModel.homeMode.value == true) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        }
        if (viewModel.circlePosition == null) {
            // 未找到船.点添加禁止
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return false
        } else {
            // 需要安全距离
            val distance2 = MapUtils.distance(point, viewModel.circlePosition!!)
            // The test is strictly greater: with safeDistance 500, a distance of 520 is refused
            // and exactly 500 passes.
            if (distance2 > DroneParamManager.safeDistance) {
                ToastUtils.show(mContext.resources.getString(R.string.catchx_task_beyond_distance))
                return false
            }
        }

        return true
    }

    //添加任务点
    override fun addMissionPoint(point: Point, historyPoint: Boolean): CastPoint? {
        // No sound while a drag is in progress.
        if (!draging)
            MiniSoundsUtils.playMarkerPoint(mContext)
        // 记录 APP 点
        mMissionAppPointSource.feature(Feature.fromGeometry(point))
        // Returns null while WORKING, because addPoint refuses then.
        return addPoint(point, "mission_image_0", historyPoint)
    }

    override fun editMissionPoint(castPoint: CastPoint) {
        // Re-adds at the stored position and keeps the history flag, so saveHistoryPoint still
        // skips points loaded from history.
        addMissionPoint(castPoint.point, castPoint.isHistoryPoint)
    }

    // 添加 - A点图标
    override fun addControlPointA(point: Point) {
        // Redraws only when the ready label is already the A icon; otherwise the call does
        // nothing. The same holds when refreshMissionByBoat reports an A point.
        if (mMissionReadyLabel == "mission_image_a")
            addPoint(point, "mission_image_a")
    }

    // 添加 - B点图标
    override fun addControlPointB(point: Point) {
        // Same rule as the A point: the call only takes effect when the B label is already
        // selected.
        if (mMissionReadyLabel == "mission_image_b")
            addPoint(point, "mission_image_b")
    }

    override fun canStartMission(): Boolean {
        // 必须有航点存在
        return mMissionPoint != null
    }


    /***************************************************
     *
     * 功能 - 任务Point - 添加
     *
     ***************************************************/
    private var mMissionReadyLabel = "mission_image_0" // 任务
    /**
     * All add paths share this method. It refuses while WORKING. Otherwise it replaces the target
     * with a new CastPoint, records the icon label (mission_image_0, _a or _b) and redraws. The
     * label later decides whether cancelMission clears the app marker and whether boatConnect
     * drops the point on disconnect.
     */
    private fun addPoint(
        point: Point,
        label: String,
        historyPoint: Boolean = false
    ): CastPoint? {
        if (mMissionStatus == MissionStatus.WORKING) return null
        mMissionStatus = MissionStatus.READY
        mMissionReadyLabel = label
        mMissionPoint = CastPoint(point, isHistoryPoint = historyPoint)
        updateLineDis()
        return mMissionPoint
    }


    /***************************************************
     *
     * 功能 - 距离展示
     *
     ***************************************************/
    override fun updateLineDis() {
        // With no target, every source drawn here is emptied. The app point source is left alone;
        // cancelMission clears it instead.
        if (mMissionPoint == null) {
            mMissionPointSource.featureCollection(
                FeatureCollection.fromFeatures(
                    mutableListOf()
                )
            )
            mMissionPointDistanceSource.featureCollection(
                FeatureCollection.fromFeatures(
                    mutableListOf()
                )
            )
            mMissionLineSource.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
            mMissionStartSource.featureCollection(
                FeatureCollection.fromFeatures(
                    mutableListOf()
                )
            )
            return
        }
        // 1 船当前位置
        val currentLocation = Define.getIns().uavCatchx
        // 2 航点位置
        val messagePoint = mMissionPoint!!.point
        // 3 距离计算

        val distance = MapUtils.distance(
            messagePoint,
            currentLocation.boatPoint
        ).toInt()

        // distance is measured to the boat and shown as text. distance2 is measured to
        // circlePosition and only chooses the red backgrounds when it exceeds safeDistance.
        val center = viewModel.circlePosition

        val distance2 = MapUtils.distance(messagePoint, center).toInt()

        val messageFeature = Feature.fromGeometry(messagePoint)
        messageFeature.addStringProperty("distance", "${distance}m")
        messageFeature.addStringProperty(
            "distance_bg",
            if (distance2 > DroneParamManager.safeDistance) "MISSION_POINT_DISTANCE_BG_RED"
            else "MISSION_POINT_DISTANCE_BG_WHITE"
        )
        // While WORKING the label is mission_image_ing; otherwise it is the stored ready label.
        val label =
            if (mMissionStatus == MissionStatus.WORKING) "mission_image_ing"
            else mMissionReadyLabel
        messageFeature.addStringProperty("label", label)
        mMissionPointSource.feature(messageFeature)

        // Plain average of the coordinates. For example, target (120.000, 30.000) and boat
        // (120.002, 30.004) give (120.001, 30.002), so while READY the tag sits halfway along the
        // line.
        val lon = (mMissionPoint!!.point.longitude() + getCatchx().boatPoint.longitude()) / 2
        val lat = (mMissionPoint!!.point.latitude() + getCatchx().boatPoint.latitude()) / 2
        val point =
            if (mMissionStatus != MissionStatus.WORKING) Point.fromLngLat(lon, lat)
            else mMissionPoint!!.point
        val messageFeatureDis = Feature.fromGeometry(point)
        messageFeatureDis.addStringProperty("distance", "${distance}m")
        messageFeatureDis.addStringProperty(
            "distance_bg",
            if (distance2 > DroneParamManager.safeDistance) "MISSION_POINT_DISTANCE_BG_RED"
            else "MISSION_POINT_DISTANCE_BG_WHITE"
        )
        messageFeatureDis.addStringProperty("label", label)
        // These arrays become the icon_offset and text_offset properties read by the distance
        // background layer. They are [0, 16.0] and [0, 1.5] while WORKING, shifting the tag that
        // then sits on the target, and [0, 0.0] and [0, 0] otherwise.
        val offset = JsonArray()
        val offset2 = JsonArray()
        offset2.add(0)
        offset.add(0)
        if (mMissionStatus == MissionStatus.WORKING) {
            offset.add(16.0)
            offset2.add(1.5)
        } else {
            offset.add(0.0)
            offset2.add(0)
        }
        messageFeatureDis.addProperty("icon_offset", offset)
        messageFeatureDis.addProperty("text_offset", offset2)
        mMissionPointDistanceSource.feature(messageFeatureDis)

        // The line always runs from the boat to the target, and both line layers draw it.
        val lin = LineString.fromLngLats(
            mutableListOf(currentLocation.boatPoint, mMissionPoint!!.point)
        )
        mMissionLineSource.geometry(lin)

        val item = Feature.fromGeometry(mMissionPoint!!.point)
        val startIcon =
            if (getCatchx().isConnect) "MISSION_IMAGE_START"
            else "MISSION_IMAGE_START_OFF"
        item.addStringProperty("label", startIcon)
        item.addStringProperty("distance", "${distance}m")
        item.addStringProperty(
            "distance_pop",
            if (distance2 > DroneParamManager.safeDistance) "MISSION_POINT_DISTANCE_POP_RED"
            else "MISSION_POINT_DISTANCE_POP_WHITE"
        )

        mMissionStartSource.feature(item)

        // While WORKING, the start icon is hidden and the patterned line replaces the plain look.
        // Otherwise the start icon returns and the patterned line is hidden.
        if (mMissionStatus == MissionStatus.WORKING) {
            mMapboxMap.style?.getLayer("MISSION_START_LAYER_ID")
                ?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE)
            mMapboxMap.style?.getLayer("MISSION_LAYER_POINT_LINE_ING_ID")
                ?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.VISIBLE)
        } else {
            // During a drag the start layer stays hidden.
            if (!draging)
                mMapboxMap.style?.getLayer("MISSION_START_LAYER_ID")
                    ?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.VISIBLE)
            mMapboxMap.style?.getLayer("MISSION_LAYER_POINT_LINE_ING_ID")
                ?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE)
        }

    }


    /**
     ////////////////////////// 地图点击 ///////////////////////////
     */

    override fun onMapClick(point: Point, intercept: (b: Boolean) -> Unit) {
        // While WORKING, every tap is swallowed and no marker is checked.
        if (mMissionStatus == MissionStatus.WORKING) {
            intercept(true)
            return
        }
        val screenCoordinate = mMapboxMap.pixelForCoordinate(point)
        val s = 16.0
        mMapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry(
                ScreenBox(
                    ScreenCoordinate(
                        screenCoordinate.x - s,
                        screenCoordinate.y - s
                    ),
                    ScreenCoordinate(
                        screenCoordinate.x + s,
                        screenCoordinate.y + s
                    )
                )
            ),
            RenderedQueryOptions(
                mutableListOf(
                    //App 任务航点
                    "MISSION_POINT_APP_LAYER_ID",
                    "MISSION_POINT_A_LAYER_ID",
                    "MISSION_POINT_B_LAYER_ID",
                    "MISSION_START_LAYER_ID",
                    "mission_layer_id"
                ), null
            )
        ) {
            // Nothing was hit, so the tap is passed on as not handled.
            if (it.value!!.isEmpty()) {
                intercept(false)
            } else {

                // Only the first hit feature counts. Its own geometry, not the tapped point,
                // becomes the new target, so the target snaps onto the tapped marker.
                val statitpoint = it.value!![0].feature.geometry()!!.toJson()
                val pint = Point.fromJson(statitpoint)
                LogUtils.dTag("json", GsonUtils.toJson(it.value), pint, point)
                // The tap is marked handled before dispatch, even when the checks below then
                // refuse it.
                intercept(true)
                val source = it.value!![0].source
                // Dispatch uses the source id, not the layer id. Hits on the mission layer do
                // nothing. The app point re-selects mission_image_0. The A and B sources select
                // their icons with a sound. The start icon starts the mission.
                when (source) {
                    "mission_source_id" -> {
                    }
                    "MISSION_POINT_APP_LAYER_ID" -> {
                        if (checkAddPointBefore(pint))
                            addPoint(pint, "mission_image_0")
                    }
                    "MISSION_POINT_B_SOURCE_ID" -> {
                        if (checkAddPointBefore(pint)){
                            if (!draging)
                                MiniSoundsUtils.playMarkerPoint(mContext)
                            addPoint(pint, "mission_image_b")
                        }
                    }
                    "MISSION_POINT_A_SOURCE_ID" -> {
                        if (checkAddPointBefore(pint)){
                            if (!draging)
                                MiniSoundsUtils.playMarkerPoint(mContext)
                            addPoint(pint, "mission_image_a")
                        }
                    }
                    "MISSION_START_SOURCE_ID" -> {
                        startMission()
                    }

                }

            }
        }
    }

    // 历史记录保存
    private fun saveHistoryPoint(castPoint: CastPoint) {
        // 已存在历史记录 - 不在添加
        if (castPoint.isHistoryPoint) return
        // Builds one entity for the new point and hands it to the callback as a single-item list.
        val entity = PointEntity()
        entity.pointId = castPoint.id
        entity.userId = UserManager.getUserId()
        // Going through the decimal string and setScale(6, 4), where rounding mode 4 is
        // ROUND_HALF_UP, keeps six decimals: 30.1234565 becomes 30.123457.
        entity.latitude = BigDecimal(castPoint.point.latitude().toString()).setScale(6, 4).toDouble()
        entity.longitude = BigDecimal(castPoint.point.longitude().toString()).setScale(6, 4).toDouble()
        entity.type = 1
        entity.deviceType = 23
        entity.statusId = 1
        spotOperationCallback?.missionAddPoints(mutableListOf(entity))
    }

    /**********************************************************************/

    override fun refreshBoat() {
        // 用最新的船位置刷新距离展示
        updateLineDis()
    }


    /**
     * 开始任务
     */
    override fun startMission() {
        // Returns silently when the boat is disconnected or there is no target. Past these checks
        // circlePosition must be non-null.
        if (!getCatchx().isConnect) {
            //没有连接无人船，
            return
        }
        mMissionPoint ?: return
        val fp = mMissionPoint!!.point
        val hp = viewModel.circlePosition!!
        val distance2 = MapUtils.distance(fp, hp)
        if (distance2 > DroneParamManager.safeDistance) {
            ToastUtils.show(R.string.catchx_task_beyond_distance)
            return
        }
        if (viewModel.homeMode.value == true) {
            ToastUtils.show(mContext.resources.getString(R.string.catchx_point_no_select_point1))
            return
        } else {
            // The boat's home point must also lie within safeDistance of circlePosition. Otherwise
            // a dialog reports the missing home point and nothing is sent.
            val distance = MapUtils.distance(Define.getIns().uavCatchx.homePoint, hp)
            if (distance > DroneParamManager.safeDistance) {
                // 船获取不到-返航位置
                MessageDialog.Builder(mContext)
                    .setTitle(R.string.catchx_task_kind_reminder)
                    .setMessage(R.string.mini_failed_obtain_the_home_point)
                    .setCancel("")
                    .show()
                return
            }
        }
        // Uploads the target as converted by toMissionItems. The state changes only in onComplete,
        // so until then it stays READY and edits are still accepted.
        Define.mavlinkTcpSocket.startMission(1f, mMissionPoint!!.point.toMissionItems(), object : MavlinkTcpSocket.OnMissionListener {
            override fun onComplete() {
                // Message 310 carries upload progress; onComplete and onError both send 0, 0 to
                // end it.
                Define.SendMainHanderMsg(310, 0, 0)
                ToastUtils.show(mContext.getString(R.string.catchx_toast_mission_executed))
                MiniSoundsUtils.playMissionStart(mContext)
                Log.d("wuu", "send: ")
                updateStartMission()
                // 保存航点历史记录
                mMissionPoint?.also {
                    saveHistoryPoint(it)
                }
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
     *   船 - 链接事件
     */
    override fun boatConnect(isConnect: Boolean) {
        // On disconnect only A or B targets are dropped, along with any pending upload; a plain
        // target stays and mMissionStatus is unchanged. The redraw then switches the start icon to
        // its OFF variant, or clears all drawing if the point was dropped.
        if (!isConnect) {
            if (mMissionReadyLabel != "mission_image_0") {
                // 需要把未完成的 清除
                Define.mavlinkTcpSocket.cancelUpload()
                mMissionPoint = null
            }
        }
        updateLineDis()
    }


    /**
     * 开始任务更新状态
     */
    private fun updateStartMission() {
        // Must run after mMissionPoint is set, because updateLineDis switches icons and line
        // layers according to the new WORKING state. Code 613 with START announces the change.
        mMissionStatus = MissionStatus.WORKING
        getCatchx().isMissionWorking = true
        updateLineDis() // 刷新 任务Point 图标
        Define.SendMainHanderMsg(613, 0, 0, MissionChangeReasonType.START)
    }

    /**
     * 取消任务
     */
    override fun cancelMission() {
        // The app tap marker is cleared only for plain targets. mMissionReadyLabel is kept, so the
        // next addControlPointA or addControlPointB call still sees the last label.
        if (mMissionReadyLabel == "mission_image_0") {
            mMissionAppPointSource.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))
        }
        Define.getIns().uavCatchx.isMissionWorking = false
        mMissionStatus = MissionStatus.EMPTY
        // 把航线取消
        Define.mavlinkTcpSocket.cancelUpload()
        mMissionPoint = null
        updateLineDis()
    }

    override fun missionStatus(): MissionStatus {
        return mMissionStatus
    }

    /**
     * Does nothing; completion is detected in currentMissionSeq instead.
     */
    override fun missionItemReached(seq: Int) {

    }

    override fun currentMissionSeq(seq: Int) {
        // Sequence 2 counts as reaching the target, and any other value is ignored. The mode sent
        // is 5 or 0 depending on isElectricityLoiter. The mission is then announced as DONE (codes
        // 400 and 613) and cleared locally through cancelMission.
        if (seq == 2) {//判断目标航点
            // 切换工作模式
            Define.mavlinkTcpSocket.setMode(
                (if (DroneParamManager.isElectricityLoiter) 5 else 0),
                null
            )
            ToastUtils.show(mContext.getString(R.string.catchx_task_finish))
            MiniSoundsUtils.playMissionCompleted(mContext)
            Define.SendMainHanderMsg(400, 0, 0)
            Define.SendMainHanderMsg(
                613,
                0,
                0,
                MissionChangeReasonType.DONE
            )
            cancelMission()
        }
    }

    /**
     * Swaps the static distance tag for the drag bubble and back. castPoint is not read. The start
     * layer is restored only when no mission runs, matching updateLineDis.
     */
    override fun dragMissionPoint(enable: Boolean, castPoint: CastPoint?) {
        draging = enable
        if (enable) {
            mMapboxMap.style?.getLayer("MISSION_DISTANCE_POP_LAYER_ID")
                ?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.VISIBLE)
            mMapboxMap.style?.getLayer("MISSION_START_LAYER_ID")?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE)

            mMapboxMap.style?.getLayer("MISSION_DISTANCE_LAYER_ID")?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE)

        } else {
            mMapboxMap.style?.getLayer("MISSION_DISTANCE_POP_LAYER_ID")
                ?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE)
            if (mMissionStatus != MissionStatus.WORKING)
                mMapboxMap.style?.getLayer("MISSION_START_LAYER_ID")
                    ?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.VISIBLE)
            mMapboxMap.style?.getLayer("MISSION_DISTANCE_LAYER_ID")?.visibility(com.mapbox.maps.extension.style.layers.properties.generated.Visibility.VISIBLE)
        }
    }

    /**
     * Rebuilds local state from a mission item reported by the boat, and always ends in WORKING
     * through updateStartMission.
     */
    fun refreshMissionByBoat(item: msg_mission_item_int) {
        dragMissionPoint(false, null)
        // MAVLink integer items store latitude in x and longitude in y, scaled by 1e7. For
        // example, x = 301234567 becomes latitude 30.1234567.
        val point = Point.fromLngLat(item.y * 1e-7, item.x * 1e-7)
        // param1 of 2 marks an A point and 3 a B point. Both are stored on uavCatchx, but the icon
        // changes only if the ready label already matches. Any other value keeps the ready label.
        if (item.param1 == 2f) {
            //A点
            Define.getIns().uavCatchx.pointA = point
            addControlPointA(point)

        } else if (item.param1 == 3f) {
            //B点
            Define.getIns().uavCatchx.pointB = point

            addControlPointB(point)
            Define.getIns().uavCatchx.pointB = point

        }
        mMissionAppPointSource.featureCollection(FeatureCollection.fromFeatures(mutableListOf()))

        // The new CastPoint uses the default history flag and is set directly rather than through
        // addPoint, so it applies even when the state is already WORKING.
        mMissionPoint = CastPoint(point)

        updateStartMission()
        Log.d("wuu", "refresh: ")
    }
}
