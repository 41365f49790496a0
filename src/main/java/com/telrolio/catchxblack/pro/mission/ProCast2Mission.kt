/*
 * Runs a cast mission on a Mapbox map: the user places at most two cast points relative to a home
 * position, each drawn as a symbol with a route line and a return line, and createMission turns
 * the unexecuted points into a list of mission items. mCastPoints is the model, and mMapPointsList
 * mirrors it as features in the same order; nearly every edit rebuilds both and pushes them to the
 * GeoJSON sources that initMapView registers, so nothing is drawn until initMapView has run.
 * workStateChange sets missionStatus, which gates editing, taps and the reached-waypoint handling.
 * At run time startMission sends commands, setAutoMode polls curmode, and sendMissionStart marks
 * points executed, while reachedWP and reconnectMission compare Define.perseq with the item list
 * to decide when to clear the mission, update nest states or show the release-hook dialog.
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
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.match
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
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
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.ack.AckState
import com.telrolio.catchxblack.catchxlin.bean.CastPoint
import com.telrolio.catchxblack.pro.toGpsLatitude
import com.telrolio.catchxblack.pro.toGpsLongitude
import com.telrolio.catchxblack.pro.toLatLng
import com.telrolio.catchxblack.pro.toPoint
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.catchxblack.ui.dialog.AddPointCheckDialog
import com.telrolio.catchxblack.ui.dialog.ReleaseHookDialog
import com.telrolio.catchxblack.ui.dialog.ThreeCheckDialog
import com.telrolio.catchxblack.utils.MapUtils
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.toGpsLatitude
import com.telrolio.droneBase.ext.toGpsLongitude
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionSpotOperationInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

class ProCast2Mission(
    val mContext: Context,
    val mMapboxMap: MapboxMap,
    val sharedViewModel: ProSharedViewModel,
) : BaseMissionInterface {
    /**
     * Cast points in route order; each pointPosition is its index, and each lastOnePoint is the
     * previous point, or home for the first. addPoint refuses new points once two exist, and
     * reachedWP reads no index beyond 0 and 1.
     */
    internal val mCastPoints: MutableList<CastPoint> by lazy { mutableListOf<CastPoint>() }
    /**
     * One Feature per cast point, in the same order as mCastPoints, carrying the image id, the
     * distance label and a JSON snapshot of the point; it is the data behind CAST_SOURCE_ID. Each
     * rebuild clears it and refills it in place.
     */
    internal val mMapPointsList = CopyOnWriteArrayList<Feature>()
    /**
     * Items built by createMission; each item gets its list index as the first createWPmission
     * argument, and reachedWP and reconnectMission index into it with Define.perseq. Cleared on
     * pause, at mission end and in release.
     */
    internal val mMissionItems: MutableList<msg_mission_item_int> by lazy { mutableListOf<msg_mission_item_int>() }
    /**
     * Starts closed and changes only in workStateChange, where a close ends as MISSION_READLY.
     */
    private var missionStatus: MissionState = MissionState.MISSION_CLOSE
    /**
     * Log tag shared by reconnectMission's step logs.
     */
    private val TAG = "reconnectMission"

    /**
     * Ids of the images, sources and layers this mission owns, plus the feature property naming
     * the image a cast feature shows. Its value is one of the four point image ids, chosen from
     * pointType and pointPosition, and onMapClick branches on it.
     */
    companion object {
        private const val CAST_SOURCE_ID = "cast_source_id"
        private const val CAST_LAYER_ID = "cast_layer_id"
        private const val CAST_AUTO_IMAGE_ID_1 = "cast_auto_image_id_1"
        private const val CAST_AUTO_IMAGE_ID_2 = "cast_auto_image_id_2"
        private const val CAST_HALF_IMAGE_ID_1 = "cast_half_image_id_1"
        private const val CAST_HALF_IMAGE_ID_2 = "cast_half_image_id_2"
        private const val CAST_SOURCE_POINT_LINE_ID = "cast_source_point_line_id"
        private const val CAST_LAYER_POINT_LINE_ID = "cast_layer_point_line_id"
        private const val CAST_SOURCE_RETURN_LINE_ID = "cast_source_return_line_id"
        private const val CAST_LAYER_RETURN_LINE_ID = "cast_layer_return_line_id"
        private const val CAST_AUTO_SELECT_SOURCE_ID = "cast_auto_select_source_id"
        private const val CAST_AUTO_SELECT_LAYER_ID = "cast_auto_select_layer_id"
        private const val CAST_AUTO_SELECT_IMAGE_ID = "cast_auto_select_image_id"
        private const val PROPERTY_CAST_POINT_TYPE = "property_cast_point_type"
    }

    /**
     * Current release-hook dialog; showReleaseHookDialog dismisses and replaces it, and checkUI
     * hides it while the link is down.
     */
    private var mReleaseHookDialog: ReleaseHookDialog? = null
    /**
     * Set true whenever the dialog is shown, and false once it is confirmed or cancelled or the
     * mission closes.
     */
    private var reconnectReleaseHookDialog = false //是否重连后显示收放窗口
    /**
     * Holds the setAutoMode poll; clearing it on MISSION_CLOSE disposes a running poll, so neither
     * onSuccess nor onFailed fires afterwards.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Receives saved points and spot deletions; while unset, those calls do nothing.
     */
    private var spotOperationCallback: MissionSpotOperationInterface? = null


    /**
     * Shows the release-hook dialog again after the link returns, but only while working, with a
     * built mission, with Define.perseq from 2 to size minus 1, with the last cast point manual
     * (pointType 0), with no dialog showing and with the reconnect flag set. Example with 7 items:
     * perseq 1 or 7 returns early, while 3 passes. The dialog is given Define.seq, not perseq.
     */
    override fun reconnectMission() {
        val seq = Define.perseq
        Log.d(TAG, "reconnectMission: $seq")
        if (missionStatus != MissionState.MISSION_WORKING) {
            return
        }
        Log.d(TAG, "setp1")

        if (mMissionItems.isEmpty()) {
            return
        }
        Log.d(TAG, "setp2")

        if (seq >= mMissionItems.size) {
            return
        }
        Log.d(TAG, "setp3")

        if (seq <= 1) {
            return
        }
        Log.d(TAG, "setp4")

        if (mCastPoints.isEmpty()) {
            return
        }
        Log.d(TAG, "setp5")

        val lastPoint = mCastPoints.last()
        if (lastPoint.pointType != 0) {
            return
        }
        Log.d(TAG, "setp6")
        LogUtils.dTag(TAG, "setp7",Define.pre_rover_mode)

        // A dialog hidden by checkUI is not showing, so it gets past this check and a new dialog
        // replaces it.
        if (mReleaseHookDialog != null && mReleaseHookDialog!!.isShowing) {

            return
        }
        // The flag is still true only if the last dialog was neither confirmed nor cancelled.
        if (reconnectReleaseHookDialog) {
            showReleaseHookDialog(Define.seq)
        }
    }

    /**
     * Renumbers every cast point and rebuilds its feature, then redraws the three sources from the
     * result. pointPosition becomes 0, 1 and so on, and lastOnePoint is chained to the previous
     * point, or to home for the first, so each icon's _1 or _2 variant follows the new order.
     */
    override fun updateMapLine() {
        val updatePoints = mutableListOf<CastPoint>()
        val updateFeatureList = mutableListOf<Feature>()
        val home: LatLng = sharedViewModel.homePosition.value!!
        Log.d("wuuu", "handlerHomePositionupdateMapLine: $home")
        mCastPoints.forEachIndexed { index, castPoint ->
            castPoint.pointPosition = updatePoints.size
            castPoint.lastOnePoint = if (updatePoints.isNotEmpty()) {
                updatePoints.last().point
            } else {
                sharedViewModel.homePosition.value?.toPoint()
            }
            updatePoints.add(castPoint)
            Feature.fromGeometry(castPoint.point).apply {
                // pointType 0 gets a HALF image and any other type an AUTO image; position 0 picks
                // the _1 variant, every later position _2.
                if (castPoint.pointType == 0) {
                    this.addStringProperty(
                        PROPERTY_CAST_POINT_TYPE,
                        if (castPoint.pointPosition == 0) CAST_HALF_IMAGE_ID_1 else CAST_HALF_IMAGE_ID_2
                    )
                } else {
                    this.addStringProperty(
                        PROPERTY_CAST_POINT_TYPE,
                        if (castPoint.pointPosition == 0) CAST_AUTO_IMAGE_ID_1 else CAST_AUTO_IMAGE_ID_2
                    )
                }
                // The label and JSON are taken now; later changes to the point reach the feature
                // only when it is rebuilt, so onMapClick looks up the live point by id.
                this.addStringProperty("last_distance", "${castPoint.lastOnePointDistance}m")
                this.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
                updateFeatureList.add(this)
            }
        }

        // The lists are refilled in place, so any holder of the same list objects sees the new
        // contents.
        mCastPoints.clear()
        mCastPoints.addAll(updatePoints)
        mMapPointsList.clear()
        mMapPointsList.addAll(updateFeatureList)
        mMapboxMap.getStyle { style ->
            val points = mCastPoints.map { it.point }.toMutableList()
            val returnPoints = mutableListOf<Point>()
            sharedViewModel.homePosition.value?.also {
                if (mCastPoints.isNotEmpty()) {
                    points.add(0, it.toPoint())
                }
                if (mCastPoints.size > 1) {
                    returnPoints.add(it.toPoint())
                    returnPoints.add(mCastPoints.last().point)
                }
            }
            if (points.isEmpty()) {
                style.getSourceAs<GeoJsonSource>(CAST_SOURCE_POINT_LINE_ID)?.setGeoJson(
                    FeatureCollection.fromFeatures(
                        ArrayList()
                    )
                )
            } else {
                style.getSourceAs<GeoJsonSource>(CAST_SOURCE_POINT_LINE_ID)
                    ?.setGeoJson(LineString.fromLngLats(points))
            }
            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
            if (returnPoints.isEmpty()) {
                style.getSourceAs<GeoJsonSource>(CAST_SOURCE_RETURN_LINE_ID)?.setGeoJson(
                    FeatureCollection.fromFeatures(
                        ArrayList()
                    )
                )
            } else {
                style.getSourceAs<GeoJsonSource>(CAST_SOURCE_RETURN_LINE_ID)
                    ?.setGeoJson(LineString.fromLngLats(returnPoints))
            }
        }
        // Recomputes the run and home buttons from the renumbered list.
        checkUi()
    }

    override fun getWorkState(): MissionState {
        return missionStatus
    }

    /**
     * Registers the five images and the four sources and layers this mission draws into. It reads
     * mMapboxMap.style directly, so it does nothing if the style is not loaded yet; every later
     * update looks sources up by id and skips any that are absent.
     */
    override fun initMapView() {
        mMapboxMap.style?.also { style ->
            style.addImage(
                CAST_HALF_IMAGE_ID_1, BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_blue_1
                )
            )
            style.addImage(
                CAST_HALF_IMAGE_ID_2, BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_blue_2
                )
            )
            style.addImage(
                CAST_AUTO_IMAGE_ID_1, BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_green_1
                )
            )
            style.addImage(
                CAST_AUTO_IMAGE_ID_2, BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_black_point_green_2
                )
            )
            style.addImage(
                CAST_AUTO_SELECT_IMAGE_ID, BitmapFactory.decodeResource(
                    mContext.resources,
                    R.drawable.catchx_ic_btn_hopper_del
                )
            )


            // The point source starts from mMapPointsList, so points already present are drawn at
            // once.
            style.addSource(
                GeoJsonSource(
                    CAST_SOURCE_ID, FeatureCollection.fromFeatures(
                        mMapPointsList
                    )
                )
            )
            // The icon comes from a match on PROPERTY_CAST_POINT_TYPE; a value outside the four
            // ids falls back to CAST_HALF_IMAGE_ID_1. The label is last_distance, offset below the
            // icon, and the layer is inserted below home_layer_id.
            style.addLayerBelow(
                SymbolLayer(CAST_LAYER_ID, CAST_SOURCE_ID).withProperties(
                    iconImage(
                        match(
                            get(
                                PROPERTY_CAST_POINT_TYPE
                            ),
                            literal(CAST_HALF_IMAGE_ID_1),
                            stop(
                                CAST_HALF_IMAGE_ID_1,
                                literal(CAST_HALF_IMAGE_ID_1)
                            ), stop(
                                CAST_HALF_IMAGE_ID_2,
                                literal(CAST_HALF_IMAGE_ID_2)
                            ), stop(
                                CAST_AUTO_IMAGE_ID_1,
                                literal(CAST_AUTO_IMAGE_ID_1)
                            ), stop(
                                CAST_AUTO_IMAGE_ID_2,
                                literal(CAST_AUTO_IMAGE_ID_2)
                            )
                        )
                    ),
                    iconOffset(arrayOf(0f, -20f)),
                    iconAllowOverlap(true),
                    iconSize(0.9f),
                    textField(get("last_distance")),
                    textOffset(arrayOf(0f, 0.4f)),
                    textSize(12f),
                    textAllowOverlap(true),
                    textColor(Color.parseColor("#333333"))
                ),
                "home_layer_id"
            )

            style.addSource(
                GeoJsonSource(
                    CAST_SOURCE_POINT_LINE_ID,
                    FeatureCollection.fromFeatures(mutableListOf())
                )
            )
            // Route line, white and 2 wide, placed below boat_layer_id.
            style.addLayerBelow(
                LineLayer(CAST_LAYER_POINT_LINE_ID, CAST_SOURCE_POINT_LINE_ID)
                    .withProperties(
                        lineColor(
                            Color.parseColor(
                                "#FFFFFF"
                            )
                        ),
                        lineWidth(2f)
                    ), "boat_layer_id"
            )

            style.addSource(
                GeoJsonSource(
                    CAST_SOURCE_RETURN_LINE_ID,
                    FeatureCollection.fromFeatures(mutableListOf())
                )
            )
            // Return line, red, placed below CAST_LAYER_POINT_LINE_ID, so it is added after that
            // layer.
            style.addLayerBelow(
                LineLayer(CAST_LAYER_RETURN_LINE_ID, CAST_SOURCE_RETURN_LINE_ID)
                    .withProperties(
                        lineColor(
                            Color.parseColor(
                                "#F23530"
                            )
                        ),
                        lineWidth(2f)
                    ), CAST_LAYER_POINT_LINE_ID
            )


            // Highlight for a selected auto point: the source starts empty and the layer hidden.
            // onMapClick fills the source with the tapped feature and switches the visibility; the
            // icon is anchored at its top and shifted up by the -65 offset.
            style.addSource(GeoJsonSource(CAST_AUTO_SELECT_SOURCE_ID))
            style.addLayer(
                SymbolLayer(CAST_AUTO_SELECT_LAYER_ID, CAST_AUTO_SELECT_SOURCE_ID).withProperties(
                    iconImage(CAST_AUTO_SELECT_IMAGE_ID),
                    visibility(Property.NONE),
                    iconAnchor(Property.ICON_ANCHOR_TOP),
                    iconSize(1.2f),
                    iconAllowOverlap(true),
                    iconOffset(arrayOf(0f, -65f))

                )
            )
        }
    }

    /**
     * Stores the new state first, then sets the view model's buttons for it. MISSION_CLOSE stops
     * the mode poll, clears points, items and map data through release, dismisses the release-hook
     * dialog and ends as MISSION_READLY without running that branch's settings. MISSION_PAUSE
     * drops only the mission items, so reachedWP and reconnectMission return early until
     * createMission builds them again.
     */
    override fun workStateChange(workstat: MissionState) {
        missionStatus = workstat
        when (workstat) {
            MissionState.MISSION_CLOSE -> {
                Log.d("MissionState", "workStateChange: MISSION_CLOSE" + this)
                compositeDisposable.clear()
                reconnectReleaseHookDialog = false
                release()
                sharedViewModel.homeEnable(true)
                sharedViewModel.viewMissionCastEnable(true)
                sharedViewModel.viewMissionDetectionEnable(false)
                sharedViewModel.viewReset(true)
                sharedViewModel.viewViewMappingEnable(true)
                sharedViewModel.setSetting(false)
                sharedViewModel.setCanRun(false)
                Log.d("showReleaseHookDialog-dismiss", mReleaseHookDialog.toString())
                mReleaseHookDialog?.dismiss()
                // From here getWorkState reports MISSION_READLY, not MISSION_CLOSE.
                missionStatus = MissionState.MISSION_READLY
            }

            MissionState.MISSION_READLY -> {
                sharedViewModel.setShowCircle(true)
                sharedViewModel.homeEnable(true)
                sharedViewModel.setSetting(false)
                sharedViewModel.viewMissionDetectionEnable(false)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.viewEditPointEnable(false)
                sharedViewModel.viewViewMappingEnable(true)
            }

            MissionState.MISSION_WORKING -> {
                //剔除选中的投点
                mMapboxMap.getStyle { style ->
                    val select =
                        style.getLayer(CAST_AUTO_SELECT_LAYER_ID)
                    select?.setProperties(visibility(Property.NONE))
                }
                sharedViewModel.setCanRun(false)
                sharedViewModel.viewMissionCastEnable(false)
                sharedViewModel.viewReset(false)
                sharedViewModel.viewReleaseHookEnable(false)
                sharedViewModel.viewViewMappingEnable(false)
            }

            MissionState.MISSION_PAUSE -> {
                mMissionItems.clear()
            }

            else -> {
            }
        }
    }

    /**
     * Appends one point once checkBeforeAddPoint passes and draws it without rebuilding the
     * others. Its lastOnePoint is the previous point, or home for the first, and its pointPosition
     * is the size before the append; its feature always gets a HALF image. isHistoryPoint marks a
     * point taken from a saved spot, which saveHistoryPoint later leaves out.
     */
    override fun addPoint(point: Point, isHistoryPoint: Boolean) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        val last = if (mCastPoints.isNotEmpty())
            mCastPoints.last().point
        else
            sharedViewModel.homePosition.value?.toPoint()

        val castPoint = CastPoint(
            point = point,
            lastOnePoint = last,
            pointPosition = mCastPoints.size,
            isHistoryPoint = isHistoryPoint
        )
        mCastPoints.add(castPoint)
        Feature.fromGeometry(castPoint.point).apply {
            if (castPoint.pointPosition == 0) {
                this.addStringProperty(PROPERTY_CAST_POINT_TYPE, CAST_HALF_IMAGE_ID_1)
            } else {
                this.addStringProperty(PROPERTY_CAST_POINT_TYPE, CAST_HALF_IMAGE_ID_2)
            }
            this.addStringProperty("last_distance", "${castPoint.lastOnePointDistance}m")
            this.addStringProperty("cast_point_json", GsonUtils.toJson(castPoint))
            mMapPointsList.add(this)
        }
        Log.d("test", "addPoint: $mMapPointsList")
        // Built before getStyle's callback, from the list as it stands after this append.
        val featureCollection = FeatureCollection.fromFeatures(mMapPointsList)
        mMapboxMap.getStyle { style ->
            val points = mCastPoints.map { it.point }.toMutableList()
            val returnPoints = mutableListOf<Point>()
            // Home goes at the start of the return line; with two or more points the line ends at
            // the last point, and with one point it holds home alone.
            if (mCastPoints.size > 1) {
                returnPoints.add(mCastPoints.last().point)
            }
            sharedViewModel.homePosition.value?.also {
                points.add(0, it.toPoint())
                returnPoints.add(0, it.toPoint())
            }
            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_POINT_LINE_ID)
                ?.setGeoJson(LineString.fromLngLats(points))
            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_ID)?.setGeoJson(featureCollection)
            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_RETURN_LINE_ID)
                ?.setGeoJson(LineString.fromLngLats(returnPoints))
        }
        checkUi()
    }

    /**
     * Outside MISSION_WORKING, run is enabled only when a last point exists and has not been
     * executed, and home only while no points exist; while working, run, home and mapping are all
     * disabled. Example: after sendMissionStart marks both points executed, run turns off.
     */
    fun checkUi() {
        if (missionStatus != MissionState.MISSION_WORKING) {
            if (mCastPoints.isNotEmpty() && mCastPoints.last().hasExecuted.not()) {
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
     * Rebuilds mMissionItems from home and the cast points not yet executed; it returns false,
     * with a toast, only when home is unknown. The highlight is hidden first, whatever the result.
     */
    override fun createMission(): Boolean {
        mMapboxMap.getStyle { style ->
            val select =
                style.getLayer(CAST_AUTO_SELECT_LAYER_ID)
            select?.setProperties(visibility(Property.NONE))
        }

        if (sharedViewModel.homePosition.value == null) {
            ToastUtils.show(
                mContext.resources.getString(R.string.catchx_task_init_failed)
            )
            return false
        }
        // Starting from an empty list makes each item's first argument equal its index, and
        // reachedWP reads mMissionItems[perSeq] on that basis.
        mMissionItems.clear()
        val latLng = sharedViewModel.homePosition.value!!
        mMissionItems.add(
            Define.createWPmission(
                    mMissionItems.size,
                    0,
                    0,
                    16,
                    0f, 0f, 0f, 0f,
                    latLng.toGpsLatitude(),
                    latLng.toGpsLongitude(), 1.0f

            )
        )
        // Executed points are skipped, so after a run only points added later are sent.
        mCastPoints.forEach { castPoint ->
            if (castPoint.hasExecuted) {
                return@forEach
            }
            // Each point adds one item with 16 and its position; the fifth argument is the
            // configured castTime for an auto point (pointType 1) and 5 otherwise, and the eighth
            // is the nest count. reachedWP later tests command 16, a nonzero param1 and param4,
            // which match the 16, the time value and the nest count given here.
            mMissionItems.add(
                Define.createWPmission(
                        mMissionItems.size,
                        0,
                        3,
                        16,
                        if (castPoint.pointType == 1) SPCatchXBlackManager.getInstance().castTime.toFloat() else 5f,
                        0f, 0f, castPoint.nestPositions.size.toFloat(),
                        castPoint.point.toGpsLatitude(),
                        castPoint.point.toGpsLongitude(), 0.0f
                )
            )

            // An auto point then adds one 181 item per nest position, with the position as the
            // fifth argument.
            if (castPoint.pointType == 1) {
                castPoint.nestPositions.forEach { p ->
                    val per: Int = p
                    mMissionItems.add(
                        Define.createWPmission(
                            mMissionItems.size,
                            0,
                            3,
                            181,
                            per.toFloat(), 1.0f,
                            0f, 0f, 0, 0, 0.0f
                        )
                    )
                }
            }
        }
        // Two closing items follow whenever any cast point exists, executed or not: a 20 item,
        // then an item with 17 at home. Example: a manual point followed by an auto point with
        // nests 2 and 5 gives 7 items: 0 home, 1 and 2 the points, 3 and 4 the nest items, 5 the
        // 20 item and 6 the closing home item.
        if (mCastPoints.isNotEmpty()) {
            mMissionItems.add(
                Define.createWPmission(
                        mMissionItems.size,
                        0,
                        3,
                        20,
                        0f, 0f, 0f, 0f,
                        0, 0, 0.0f
                )
            )

            mMissionItems.add(
                Define.createWPmission(
                        mMissionItems.size,
                        0,
                        0,
                        17,
                        0f, 0f, 0.1f, 0f,
                        latLng.toGpsLatitude(),
                        latLng.toGpsLongitude(), 1.0f

                )
            )
        }
        LogUtils.dTag(
            "createMission",
            "total:${mMissionItems.size}",
            GsonUtils.toJson(mMissionItems)
        )
        return true
    }

    /**
     * Returns true at once; the outcome arrives through callbacks. In simulator mode it sends
     * command 400, otherwise 224, and on success runs setAutoMode and then sendMissionStart. A
     * failed mode switch posts main-handler message 503, as does a failed 224 on the non-simulator
     * path; a failed 400 in simulator mode posts nothing.
     */
    override fun startMission(): Boolean {
        if (DroneParamManager.simulatorMode) {
            Log.d("aaaa", "startMission: 模拟器")
            Define.SendCommand(
                400,
                1.0f,
                0.0f,
                0.0f,
                0.0f
            ) { success ->
                if (success) {
                    setAutoMode(onSuccess = {
                        sendMissionStart()
                    },
                        onFailed = {
                            Define.SendMainHanderMsg(503, 0, 0)
                        })
                }
            }
        } else {
            Log.d("aaaa", "startMission: 真船")
            Define.SendCommand(
                224,
                0f,0f,0f,0f
                ,1f) { success ->
                    if (success) {
                        setAutoMode(onSuccess = {
                            sendMissionStart()
                        },
                            onFailed = {
                                Define.SendMainHanderMsg(503, 0, 0)
                            })
                    }else{
                        Define.SendMainHanderMsg(503,0,0)
                    }
                }
        }
        return true
    }

    /**
     * Marks every cast point executed, reports the new ones through saveHistoryPoint and posts
     * message 501. createMission skips executed points and checkUi disables run when the last one
     * is executed, so the same points are not built into a mission again.
     */
    private fun sendMissionStart() {
        mCastPoints.forEach { castPoint ->
            if (castPoint.hasExecuted) {
                return@forEach
            }
            castPoint.hasExecuted = true
        }
        saveHistoryPoint(mCastPoints)
        Define.SendMainHanderMsg(501, 0, 0)
    }

    /**
     * Sends command 176 with 1.0 and 10.0 once, then polls curmode. Example: if curmode never
     * reads 10, each of the five ticks, at 0.8 s up to 4.0 s, re-sends the command, and onFailed
     * runs after the fifth.
     */
    fun setAutoMode(onSuccess: () -> Unit = {},
                    onFailed: () -> Unit = {}) {
        // This first send ignores its result; only the poll below decides success.
        Define.SendCommand(
            176,
            1.0f,
            10.0f,
            0.0f,
            0.0f
        ) {}

        // interval ticks every 800 ms; take(5) caps the poll at five ticks and takeUntil ends it
        // once curmode reads 10, so the poll runs until then, five ticks, or until
        // compositeDisposable is cleared in workStateChange(MISSION_CLOSE). onSuccess and onFailed
        // are called from the timer's RxJava thread, not the main thread.
        compositeDisposable.add(Observable
            .interval(800, TimeUnit.MILLISECONDS)
            .take(5)
            .takeUntil {
                Define.getIns().uavCatchx.curmode == 10
            }
            .doOnComplete {
                // curmode is read again at completion, so a poll ended by take(5) still calls
                // onSuccess if the mode arrived on the last tick.
                if (Define.getIns().uavCatchx.curmode == 10) {
                    Log.d("setAutoMode", "切换auto成功")
                    onSuccess()
                } else {
                    Log.d("setAutoMode", "切换auto失败")
                    onFailed()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe {
                // A tick that still reads another mode re-sends the same command, with no
                // callback.
                if (Define.getIns().uavCatchx.curmode != 10) {
                    Log.d("setAutoMode", "重新切换auto: ")
                    Define.SendCommand(
                        176,
                        1.0f,
                        10.0f,
                        0.0f,
                        0.0f,
                        null
                    )
                }
            })
    }

    override fun setSpotOperationCallback(callback: MissionSpotOperationInterface) {
        spotOperationCallback = callback
    }

    /**
     * 保存历史投递点
     */
    private fun saveHistoryPoint(castPoints: List<CastPoint>) {
        // History points came from saved spots, so they are left out and only new points are
        // reported.
        val list = castPoints.filter {
            !it.isHistoryPoint
        }.map {
            PointEntity().apply {
                this.pointId = it.id
                this.userId = UserManager.getUserId()
                // Rounds to 6 decimal places, half up, through the Double's decimal string; e.g.
                // 30.1234565 becomes 30.123457. Building the BigDecimal from the string keeps the
                // printed digits rather than the Double's binary expansion.
                this.latitude =
                    BigDecimal(it.point.latitude().toString()).setScale(
                        6,
                        BigDecimal.ROUND_HALF_UP
                    ).toDouble()
                this.longitude =
                    BigDecimal(it.point.longitude().toString()).setScale(
                        6,
                        BigDecimal.ROUND_HALF_UP
                    ).toDouble()
                this.type = 1
                this.deviceType = 21
                this.statusId = 1
            }
        }
        // Nothing is stored while no callback is set.
        spotOperationCallback?.missionAddPoints(list.toMutableList())
    }

    /**
     * 到达航点回调，先通过 index 和 perSeq 排除已经执行完毕的点
     */
    override fun reachedWP(index: Int) {
        // Ignores the event unless working, unless index is past perSeq, and unless both lie
        // inside a non-empty item list and points exist. Example with 7 items: index 3 with perSeq
        // 2 passes, index 2 with perSeq 2 returns.
        if (missionStatus != MissionState.MISSION_WORKING) {
            return
        }
        val perSeq = Define.perseq
        if (index <= perSeq) {
            return
        }
        if (mMissionItems.isEmpty()) {
            return
        }
        if (index >= mMissionItems.size) {
            return
        }
        if (mCastPoints.isEmpty()) {
            return
        }
        if (perSeq >= mMissionItems.size) {
            return
        }
        // The decision is made from the item at perSeq; index decides whether the end was reached
        // and, with two points, which nests are cleared.
        val currentMissionItem = mMissionItems[perSeq]
        LogUtils.dTag(
            "ttttt",
            "ing:$index",
            "last:$perSeq",
            mMissionItems.size,
            GsonUtils.toJson(currentMissionItem)
        )
        // createMission gives home a zero fifth argument and cast points a nonzero one, so this
        // matches cast point items; param4 zero means a point with no nests.
        if (currentMissionItem.command == 16 && currentMissionItem.param1 != 0f) {
            if (currentMissionItem.param4 == 0f) {
                // Reaching the last item ends the mission: points and items are cleared and
                // message 400 is posted. Example with 7 items: index 6.
                if (index == mMissionItems.size - 1) {
                    mCastPoints.clear()
                    mMissionItems.clear()
                    Define.SendMainHanderMsg(400, 0, 0)
                    return
                }
                // Otherwise the current rover_mode is saved in pre_rover_mode, and command 176
                // with 5.0 is sent only when timerMavlink is missing or not in AckState.NNORMAL;
                // while it is NNORMAL nothing is sent and no dialog opens here.
                Define.pre_rover_mode = Define.getIns().rover_mode
                if (Define.mavlinkTcpSocket.timerMavlink == null ||
                    Define.mavlinkTcpSocket.timerMavlink.state != AckState.NNORMAL) {
                    Define.SendCommand(
                        176,
                        1.0f,
                        5.0f,
                        0.0f,
                        0.0f
                    ) {
                        if (it) {
                            // MainScope shows the dialog on the main thread, whatever thread the
                            // command callback came on.
                            MainScope().launch {
                                showReleaseHookDialog(index)
                            }
                        }
                    }
                }
            } else {
                // A point with nests: its nests are set false through setNestStates, then message
                // 606 is posted with index, and reaching the last item clears the mission as
                // above. With one point that is point 0.
                if (mCastPoints.size == 1) {
                    mCastPoints[0].nestPositions.forEach { p ->
                        Define.setNestStates(p, false)
                    }
                } else {
                    // 投点所在的航点 -> index
                    val curWP = mMissionItems[index]
                    LogUtils.dTag("ttttt", "sssss", GsonUtils.toJson(curWP))
                    // With two points, a reached item of 20 or 17 clears the nests of both points;
                    // any other clears only the first point's.
                    if (curWP.command == 20
                        || curWP.command == 17) {
                        mCastPoints[0].nestPositions.forEach { p ->
                            Define.setNestStates(p, false)
                        }
                        mCastPoints[1].nestPositions.forEach { p ->
                            Define.setNestStates(p, false)
                        }
                    } else {
                        mCastPoints[0].nestPositions.forEach { p ->
                            Define.setNestStates(p, false)
                        }
                    }
                }
                Define.SendMainHanderMsg(606, index, 0, null)
                if (index == mMissionItems.size - 1) {
                    mCastPoints.clear()
                    mMissionItems.clear()
                    Define.SendMainHanderMsg(400, 0, 0)
                }
            }
        } else if (currentMissionItem.command == 20
            || currentMissionItem.command == 17) {
            mCastPoints.clear()
            mMissionItems.clear()
            Define.SendMainHanderMsg(400, 0, 0)
        }
    }


    /**
     * 显示收放窗口
     */
    fun showReleaseHookDialog(reachedIndex: Int) {
        // Hides the slide dialog and plays the arrival voice before the hook dialog opens.
        sharedViewModel.hideSlideDialog()
        TTSUtils.getInstance().playVoice(
            mContext,
            "boat_arrive_point",
            null
        )
        // Stays true until confirm or cancel, so reconnectMission can show the dialog again after
        // a link loss.
        reconnectReleaseHookDialog = true
        // One dialog at a time: the earlier one is dismissed before it is replaced.
        mReleaseHookDialog?.dismiss()
        mReleaseHookDialog =
            ReleaseHookDialog(mContext)
        mReleaseHookDialog?.checkNest()
        // Back presses and outside touches do not dismiss it.
        mReleaseHookDialog?.setCancelable(false)
        mReleaseHookDialog?.setCallback(object : ReleaseHookDialog.NestReleaseCallback {
            override fun callback(nestsPos: List<Int>) {
                reconnectReleaseHookDialog = false
                MainScope().launch {
                    // Confirm passes the chosen nest positions and the reached index to
                    // NestReleaseSequence, run on the main thread.
                    NestReleaseSequence(nestsPos, this@ProCast2Mission, reachedIndex).run()
                }
            }

            override fun cancel() {
                reconnectReleaseHookDialog = false
                // Cancel retries the mode switch; if curmode never reaches 10 the same dialog is
                // shown again, on the main thread, since onFailed runs on the poll's thread.
                setAutoMode(onFailed = { MainScope().launch { mReleaseHookDialog?.show() } })
            }
        })
        mReleaseHookDialog?.show()

        Log.d("showReleaseHookDialog", mReleaseHookDialog.toString())
    }

    /**
     * Clears points, features and items, and empties all four sources, the highlight source
     * included; each gets the just-cleared mMapPointsList, so an empty collection. Nest clock
     * states are reset, and the highlight layer's visibility is left as it is.
     */
    override fun release() {
        mCastPoints.clear()
        mMapPointsList.clear()
        mMapboxMap.getStyle { style ->
            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_POINT_LINE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_RETURN_LINE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

            style.getSourceAs<GeoJsonSource>(CAST_AUTO_SELECT_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

        }
        mMissionItems.clear()
        Define.resetNestClockStates()
    }

    /**
     * Ignored while working. Otherwise it tests, in this order, the highlight layer, the cast
     * point layer and point_layer_id, each within a 70 by 70 square centred on the tap; the first
     * hit is handled and the method returns. A tap that hits none hides the highlight.
     */
    override fun onMapClick(point: Point) {
        if (missionStatus == MissionState.MISSION_WORKING) {
            return
        }
        val pointf = mMapboxMap.projection.toScreenLocation(point.toLatLng())
        val rectF = RectF(pointf.x - 35f, pointf.y - 35f, pointf.x + 35f, pointf.y + 35f)
        mMapboxMap.queryRenderedFeatures(rectF, CAST_AUTO_SELECT_LAYER_ID).also {
            // A hit on the highlight reverts that auto point to manual: pointType 0, the clock
            // state of each nest cleared and nestPositions emptied; then all features are rebuilt
            // and the highlight hidden.
            if (it.isNotEmpty()) {
                val cached = it.first()
                // The highlight source holds a copy of the tapped cast feature, so its JSON
                // carries the point's id.
                var castPoint =
                    GsonUtils.fromJson(
                        cached.getStringProperty("cast_point_json"),
                        CastPoint::class.java
                    )
                mMapPointsList.clear()
                mCastPoints.forEach { cp ->
                    if (cp.id == castPoint.id) {
                        cp.pointType = 0
                        cp.nestPositions.forEach { p ->
                            Log.d("nestPositions", "onMapClick: $p")
                            Define.setClockNestStates(p, false)
                        }
                        cp.nestPositions = mutableListOf()
                    }
                    Feature.fromGeometry(cp.point).apply {
                        if (cp.pointType == 0) { //投点
                            this.addStringProperty(
                                PROPERTY_CAST_POINT_TYPE,
                                if (cp.pointPosition == 0) CAST_HALF_IMAGE_ID_1 else CAST_HALF_IMAGE_ID_2
                            )
                        } else { //自动投点
                            this.addStringProperty(
                                PROPERTY_CAST_POINT_TYPE,
                                if (cp.pointPosition == 0) CAST_AUTO_IMAGE_ID_1 else CAST_AUTO_IMAGE_ID_2
                            )
                        }
                        this.addStringProperty("last_distance", "${cp.lastOnePointDistance}m")
                        this.addStringProperty("cast_point_json", GsonUtils.toJson(cp))
                        mMapPointsList.add(this)
                    }
                }
                // With no auto point left, the reset view is disabled.
                if (hasAutoCastPoint().not()) {
                    sharedViewModel.viewReset(false)
                }
                mMapboxMap.getStyle { style ->
                    style.getSourceAs<GeoJsonSource>(CAST_SOURCE_ID)
                        ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
                }
                mMapboxMap.getStyle { style ->
                    val select =
                        style.getLayer(CAST_AUTO_SELECT_LAYER_ID)
                    select?.setProperties(visibility(Property.NONE))
                }
                return
            }
        }
        mMapboxMap.queryRenderedFeatures(rectF, CAST_LAYER_ID).also {
            if (it.isNotEmpty()) {
                val cached = it.first()
                val pointType = cached.getStringProperty(PROPERTY_CAST_POINT_TYPE)
                val json = cached.getStringProperty("cast_point_json")
                val currentPoint =
                    GsonUtils.fromJson(json, CastPoint::class.java)
                // The JSON is a snapshot from when the feature was built; the live point with the
                // same id is used, and the snapshot only when no id matches.
                var castPoint = currentPoint
                mCastPoints.forEach {
                    if (it.id == currentPoint.id) {
                        castPoint = it
                    }
                }
                // Executed points cannot be edited from the map.
                if (castPoint.hasExecuted) {
                    return
                }
                when (pointType) {
                    // An auto point's feature is copied into the highlight source, and the layer
                    // is set to NONE when its visibility compares equal to VISIBLE, else to
                    // VISIBLE.
                    CAST_AUTO_IMAGE_ID_1, CAST_AUTO_IMAGE_ID_2 -> {
                        mMapboxMap.getStyle { style ->
                            style.getSourceAs<GeoJsonSource>(CAST_AUTO_SELECT_SOURCE_ID)
                                ?.setGeoJson(cached)
                            val select =
                                style.getLayer(CAST_AUTO_SELECT_LAYER_ID)
                            select?.apply {
                                if (this.visibility == visibility(Property.VISIBLE)) {
                                    this.setProperties(visibility(Property.NONE))
                                } else {
                                    this.setProperties(visibility(Property.VISIBLE))
                                }
                            }
                        }
                    }

                    // A manual point opens a three-way dialog: confirm opens the nest chooser,
                    // delete removes the point, cancel does nothing.
                    CAST_HALF_IMAGE_ID_1, CAST_HALF_IMAGE_ID_2 -> {
                        ThreeCheckDialog.Builder(mContext)
                            .setPoint(point).setListener(object : ThreeCheckDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog) {
                                    val releaseHookDialog =
                                        ReleaseHookDialog(mContext)
                                    releaseHookDialog.checkNest()
                                    releaseHookDialog.setConfirmView()
                                    // Turns the manual point into an auto one holding the chosen nests.
                                    releaseHookDialog.setCallback(
                                        OnConfirmNestCallback(this@ProCast2Mission, Ref.ObjectRef<CastPoint>().also { it.element = castPoint })
                                    )
                                    releaseHookDialog.show()
                                }

                                override fun onDelete(dialog: BaseDialog) {
                                    // Delete rebuilds the list without the point, renumbering from
                                    // 0 and re-chaining lastOnePoint as updateMapLine does.
                                    // Example: deleting the first of two points gives the second
                                    // position 0 with home as its previous point, so its icon
                                    // becomes a _1 image.
                                    val updatePoints = mutableListOf<CastPoint>()
                                    val updateFeatureList = mutableListOf<Feature>()
                                    mCastPoints.forEach { p ->
                                        if (p.id != castPoint.id) {
                                            p.pointPosition = updatePoints.size
                                            p.lastOnePoint = if (updatePoints.isNotEmpty()) {
                                                updatePoints.last().point
                                            } else {
                                                sharedViewModel.homePosition.value?.toPoint()
                                            }
                                            updatePoints.add(p)
                                            Feature.fromGeometry(p.point).apply {
                                                if (p.pointType == 0) {
                                                    this.addStringProperty(
                                                        PROPERTY_CAST_POINT_TYPE,
                                                        if (p.pointPosition == 0) CAST_HALF_IMAGE_ID_1 else CAST_HALF_IMAGE_ID_2
                                                    )
                                                } else {
                                                    this.addStringProperty(
                                                        PROPERTY_CAST_POINT_TYPE,
                                                        if (p.pointPosition == 0) CAST_AUTO_IMAGE_ID_1 else CAST_AUTO_IMAGE_ID_2
                                                    )
                                                }
                                                this.addStringProperty(
                                                    "last_distance",
                                                    "${p.lastOnePointDistance}m"
                                                )
                                                this.addStringProperty(
                                                    "cast_point_json",
                                                    GsonUtils.toJson(p)
                                                )
                                                updateFeatureList.add(this)
                                            }
                                        }
                                    }

                                    mCastPoints.clear()
                                    mCastPoints.addAll(updatePoints)
                                    mMapPointsList.clear()
                                    mMapPointsList.addAll(updateFeatureList)

                                    // Home is enabled again once no point remains; checkUi below
                                    // sets it the same way.
                                    if (mCastPoints.isEmpty()) {
                                        sharedViewModel.homeEnable(true)
                                    }

                                    mMapboxMap.getStyle { style ->
                                        val points = mCastPoints.map { it.point }.toMutableList()
                                        val returnPoints = mutableListOf<Point>()
                                        sharedViewModel.homePosition.value?.also {
                                            if (mCastPoints.isNotEmpty()) {
                                                points.add(0, it.toPoint())
                                            }
                                            if (mCastPoints.size > 1) {
                                                returnPoints.add(it.toPoint())
                                                returnPoints.add(mCastPoints.last().point)
                                            }
                                        }
                                        if (points.isEmpty()) {
                                            style.getSourceAs<GeoJsonSource>(
                                                CAST_SOURCE_POINT_LINE_ID
                                            )?.setGeoJson(
                                                FeatureCollection.fromFeatures(
                                                    ArrayList()
                                                )
                                            )
                                        } else {
                                            style.getSourceAs<GeoJsonSource>(
                                                CAST_SOURCE_POINT_LINE_ID
                                            )?.setGeoJson(LineString.fromLngLats(points))
                                        }
                                        style.getSourceAs<GeoJsonSource>(CAST_SOURCE_ID)
                                            ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))

                                        if (returnPoints.isEmpty()) {
                                            style.getSourceAs<GeoJsonSource>(
                                                CAST_SOURCE_RETURN_LINE_ID
                                            )?.setGeoJson(
                                                FeatureCollection.fromFeatures(
                                                    ArrayList()
                                                )
                                            )
                                        } else {
                                            style.getSourceAs<GeoJsonSource>(
                                                CAST_SOURCE_RETURN_LINE_ID
                                            )?.setGeoJson(LineString.fromLngLats(returnPoints))
                                        }
                                    }
                                    checkUi()
                                }

                                override fun onCancel(dialog: BaseDialog) {

                                }

                            }).show()
                    }
                }
                return
            }
        }
        // Saved spots from another layer; an empty spot_json leaves nothing to act on.
        mMapboxMap.queryRenderedFeatures(rectF, "point_layer_id").also { list ->
            if (list.isNotEmpty()) {
                val sPoint = list.first().getStringProperty("spot_json")
                if (sPoint.isEmpty()) {
                    return
                }
                val pointEntity = GsonUtils.fromJson(sPoint, PointEntity::class.java)
                ThreeCheckDialog.Builder(mContext)
                    .setConfirm(R.string.catchx_task_set_task_point)
                    .setMessage(R.string.catchx_task_operate_on_points)
                    .setListener(object : ThreeCheckDialog.OnListener {
                        // Confirm adds the spot as a history point through addPoint, so the usual
                        // checks apply and saveHistoryPoint will not report it.
                        override fun onConfirm(dialog: BaseDialog) {
                            val point = Point.fromLngLat(
                                pointEntity.longitude,
                                pointEntity.latitude
                            )
                            addPoint(point, true)
                        }

                        override fun onDelete(dialog: BaseDialog) {
                            // Delete is passed on to the callback; nothing here changes.
                            spotOperationCallback?.missionDeletePoint(pointEntity)
                        }

                        override fun onCancel(dialog: BaseDialog) {

                        }

                    }).show()
                return
            }
        }
        // 点击其他地方需要取消高亮
        mMapboxMap.getStyle { style ->
            val select =
                style.getLayer(CAST_AUTO_SELECT_LAYER_ID)
            select?.setProperties(visibility(Property.NONE))
        }
    }

    /**
     * Hides the highlight, as createMission also does.
     */
    override fun checkBeforeMissionUI() {
        mMapboxMap.getStyle { style ->
            val select =
                style.getLayer(CAST_AUTO_SELECT_LAYER_ID)
            select?.setProperties(visibility(Property.NONE))
        }
    }

    /**
     * Closes through workStateChange, which leaves the state READLY, then refreshes the buttons in
     * a coroutine on the main thread, so checkUi runs after this method returns.
     */
    override fun rtl() {
        Log.d("MissionClose", "rtl: ")
        workStateChange(MissionState.MISSION_CLOSE)
        MainScope().launch {
            withContext(Dispatchers.Main) {
                checkUi()
            }
        }
    }

    /**
     * Not checkUi: this only hides a showing release-hook dialog while Define.uavConnected is
     * false. hide keeps the instance and the reconnect flag, so reconnectMission later finds it
     * not showing and opens a new one.
     */
    override fun checkUI() {
        val hasDialog = mReleaseHookDialog != null
        val isShowing = mReleaseHookDialog?.isShowing
        LogUtils.dTag("castMission_checkUI", !Define.uavConnected, hasDialog, isShowing)
        if (!Define.uavConnected) {
            if (mReleaseHookDialog != null && mReleaseHookDialog!!.isShowing) {
                mReleaseHookDialog?.hide()
            }
        }
    }

    /**
     * Accepts a point only when, checked in this order, the mission is not working, home mode is
     * off, home is known and within safeDistance of the circle position, fewer than two points
     * exist, and the new point is within safeDistance of the circle position. A home failure opens
     * a dialog; the others show a toast. Example with safeDistance 500: a point 520 m from the
     * circle position is refused.
     */
    override fun checkBeforeAddPoint(point: Point): Boolean {
        if (missionStatus == MissionState.MISSION_WORKING) {
            ToastUtils.show(
                mContext.resources.getString(R.string.catchx_point_no_select_point0)
            )
            return false
        }
        if (sharedViewModel.homeMode.value == true) {
            ToastUtils.show(
                mContext.resources.getString(R.string.catchx_point_no_select_point1)
            )
            return false
        }
        if (sharedViewModel.homePosition.value == null
            || MapUtils.distance(
                sharedViewModel.homePosition.value?.toPoint(),
                sharedViewModel.getCirclePosition()!!.toPoint()
            ) > SPCatchXBlackManager.getInstance().safeDistance
        ) {
            MessageDialog.Builder(mContext)
                .setTitle(R.string.catchx_task_kind_reminder)
                .setMessage(R.string.catchx_failed_obtain_the_home_point)
                .setCancel("")
                .show()
            return false
        }
        // This caps additions at two points.
        if (mCastPoints.size > 1) {
            ToastUtils.show(
                mContext.resources.getString(R.string.catchx_task_no_select_point)
            )
            return false
        }
        if (MapUtils.distance(
                point,
                sharedViewModel.getCirclePosition()!!.toPoint()
            ) > SPCatchXBlackManager.getInstance().safeDistance
        ) {
            ToastUtils.show(
                mContext.resources.getString(R.string.catchx_task_beyond_distance)
            )
            return false
        }
        return true
    }

    /**
     * Runs the same checks as addPoint, then asks for confirmation with the distance from the
     * previous point, or from home for the first. The distance is formatted to two decimals with
     * an m suffix, e.g. 123.456 gives 123.46m, filled into the tip string. Confirm calls addPoint,
     * which checks again.
     */
    override fun showLongClickDialog(point: Point) {
        if (!checkBeforeAddPoint(point)) {
            return
        }
        val tip: String
        val lastPoint: Point
        if (mCastPoints.size == 0) {
            tip =
                mContext.resources
                    .getString(R.string.catchx_task_whether_add_point1)
            lastPoint = sharedViewModel.homePosition.value!!
                .toPoint()
        } else {
            tip =
                mContext.resources
                    .getString(R.string.catchx_task_whether_add_point2)
            lastPoint = mCastPoints.last().point
        }
        val text = String.format(
            tip, String.format(
                "%.2f",
                MapUtils.distance(
                    lastPoint,
                    point
                )
            ) + "m"
        )

        AddPointCheckDialog.Builder(mContext).setMessage(text)
            .setListener(object : AddPointCheckDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    addPoint(point)
                }

                override fun onCancel(dialog: BaseDialog) {

                }

            }).show()
    }

    /**
     * Counts the items built by the last createMission, or zero after a clear.
     */
    override fun getMissionSize(): Int {
        return mMissionItems.size
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the mission.
     */
    override fun getMissionList(): MutableList<msg_mission_item_int> {
        return mMissionItems
    }

    /**
     * True when any point has pointType 1; onMapClick uses it to decide on viewReset.
     */
    fun hasAutoCastPoint(): Boolean {
        if (mCastPoints.isEmpty()) {
            return false
        }
        mCastPoints.forEach {
            if (it.pointType == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Turns every point manual, clearing each nest's clock state and every nest list, rebuilds all
     * features and hides the highlight. Unlike the single-point revert in onMapClick, it leaves
     * viewReset unchanged.
     */
    fun cancelAllAutoCastPoint() {
        mMapPointsList.clear()
        mCastPoints.forEach { cp ->
            cp.pointType = 0
            cp.nestPositions.forEach { p ->
                Log.d("nestPositions", "onMapClick: $p")
                Define.setClockNestStates(p, false)
            }
            cp.nestPositions = mutableListOf()
            Feature.fromGeometry(cp.point).apply {
                if (cp.pointType == 0) { //投点
                    this.addStringProperty(
                        PROPERTY_CAST_POINT_TYPE,
                        if (cp.pointPosition == 0) CAST_HALF_IMAGE_ID_1 else CAST_HALF_IMAGE_ID_2
                    )
                } else { //自动投点
                    this.addStringProperty(
                        PROPERTY_CAST_POINT_TYPE,
                        if (cp.pointPosition == 0) CAST_AUTO_IMAGE_ID_1 else CAST_AUTO_IMAGE_ID_2
                    )
                }
                this.addStringProperty("last_distance", "${cp.lastOnePointDistance}m")
                this.addStringProperty("cast_point_json", GsonUtils.toJson(cp))
                mMapPointsList.add(this)
            }
        }
        mMapboxMap.getStyle { style ->
            style.getSourceAs<GeoJsonSource>(CAST_SOURCE_ID)
                ?.setGeoJson(FeatureCollection.fromFeatures(mMapPointsList))
        }
        mMapboxMap.getStyle { style ->
            val select =
                style.getLayer(CAST_AUTO_SELECT_LAYER_ID)
            select?.setProperties(visibility(Property.NONE))
        }
    }
}
