/*
 * Extension helpers for a map-based drone screen. They build a three-item MAVLink mission around a
 * point, convert coordinates to integer degrees×1e7, and measure distances rounded to two
 * decimals. They also paint a safety ring plus labelled 50–250 m distance circles into named
 * GeoJSON sources of the map's current style. addSafeCircle reads DroneParamManager.safeDistance,
 * then for each step either fills a circle source and its label source or empties them, so a
 * shrinking safe distance leaves no stale rings. The remaining helpers guard a pair of nullables
 * and turn dp/sp values into pixels.
 */
package com.telrolio.catchxfast.ext

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue

import com.google.gson.JsonArray
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfTransformation
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.mavlink.catchxMavlink.common.msg_mission_item_int

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Returns home, waypoint and loiter items, in that order. Each item's seq is read from list.size
 * inside apply, before add runs, so the items are numbered 0, 1 and 2. Command 16 is MAVLink
 * NAV_WAYPOINT and 17 is NAV_LOITER_UNLIM.
 */
fun Point.toMissionItems(
    isRtlMission: Boolean = false, pointType: Int = 0
): List<msg_mission_item_int> {
    val list = mutableListOf<msg_mission_item_int>()
    //Home
    list.add(msg_mission_item_int().apply {
        seq = list.size
        command = 16
        // Item 0 carries the home point held in Define's uavCatchx, not the receiver.
        x = Define.getIns().uavCatchx.homePoint.toGpsLatitude()
        y = Define.getIns().uavCatchx.homePoint.toGpsLongitude()
    })
    //航点
    list.add(msg_mission_item_int().apply {
        seq = list.size
        // An RTL mission forces 1. Otherwise pointType is passed through as a float, with a
        // default of 0.
        param1 = if (isRtlMission) 1f else pointType.toFloat()
        command = 16
        x = this@toMissionItems.toGpsLatitude()
        y = this@toMissionItems.toGpsLongitude()
    })
    //盘旋
    list.add(msg_mission_item_int().apply {
        seq = list.size
        // The loiter item reuses the waypoint's coordinates and leaves param1 at its default.
        command = 17
        x = this@toMissionItems.toGpsLatitude()
        y = this@toMissionItems.toGpsLongitude()
    })
    return list
}

/**
 * 纬度
 */
fun Point.toGpsLatitude(): Int {
    // Degrees times 1e7 is the integer form used by MAVLink *_INT messages. toInt truncates toward
    // zero, so 22.54321098 becomes 225432109.8, which becomes 225432109.
    val lat = this.latitude() * 10000000.0;
    return lat.toInt()
}

/**
 * 经度
 */
fun Point.toGpsLongitude(): Int {
    // Same scaling as latitude. Longitudes up to ±180 give at most ±1.8e9, which stays inside Int
    // range.
    val lon = this.longitude() * 10000000.0;
    return lon.toInt()
}

/**
 * 是否是无效坐标
 */
fun Point.isInvalid() = this.latitude() == 0.0 && this.longitude() == 0.0

/**
 * 两坐标点间距离，单位为米
 */
fun Point.distance(point: Point): Double {
    val unusualSymbols = DecimalFormatSymbols(Locale.ROOT).apply {
        decimalSeparator = '.'
    }
    val decimalFormat = DecimalFormat("#.##", unusualSymbols)
    val distance = TurfMeasurement.distance(
        this, point, TurfConstants.UNIT_METERS
    )
    val result = decimalFormat.format(distance)
    return result.toDouble()
}

/**
 * 添加安全距离圈至MapboxMap
 */
fun MapboxMap.addSafeCircle(point: Point) {
    // The safe circle and a 2000 km circle are both 128-vertex polygons. The safe circle becomes
    // the hole of the larger one, so the single feature covers everything beyond the safe
    // distance. If the style or source is absent, the safe calls skip the update.
    val safePolygon = TurfTransformation.circle(
        point, DroneParamManager.safeDistance.toDouble(), 128, TurfConstants.UNIT_METERS
    )
    // 半径两千公里的外圈，与安全圈组成环形区域
    val horizontalPolygon = TurfTransformation.circle(
        point, 2000.0 * 1000.0, 128, TurfConstants.UNIT_METERS
    )
    (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_250M_ID"))?.feature(
        Feature.fromGeometry(
            Polygon.fromOuterInner(
                horizontalPolygon.outer()!!, mutableListOf(safePolygon.outer()!!)
            )
        )
    )

    //// 50m
    if (DroneParamManager.safeDistance > 50) {
        // A ring is drawn only when it lies strictly inside the safe radius. Otherwise the source
        // is set to an empty collection so an earlier ring disappears.
        val circle50mPolygon = TurfTransformation.circle(
            point, 50.0, 128, TurfConstants.UNIT_METERS
        )
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_50M_ID"))?.geometry(
            circle50mPolygon.outer()!!
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_50M_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }
    // Labels use >= while rings use >. For example, with safeDistance 100, the 50 m ring and label
    // show, and the 100 m label shows without a 100 m ring.
    if (DroneParamManager.safeDistance >= 50) {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_50M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                getDistanceFeatureCollection(point, 50)
            )
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_50M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }

    //// 100m
    if (DroneParamManager.safeDistance > 100) {
        // Same pattern as the 50 m step, with a 100 m radius.
        val circle100mPolygon = TurfTransformation.circle(
            point, 100.0, 128, TurfConstants.UNIT_METERS
        )
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_100M_ID"))?.geometry(
            circle100mPolygon.outer()!!
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_100M_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }
    if (DroneParamManager.safeDistance >= 100) {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_100M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                getDistanceFeatureCollection(point, 100)
            )
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_100M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }

    //// 150m
    if (DroneParamManager.safeDistance > 150) {
        // Same pattern, with a 150 m radius.
        val circle150mPolygon = TurfTransformation.circle(
            point, 150.0, 128, TurfConstants.UNIT_METERS
        )
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_150M_ID"))?.geometry(
            circle150mPolygon.outer()!!
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_150M_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }
    if (DroneParamManager.safeDistance >= 150) {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_150M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                getDistanceFeatureCollection(point, 150)
            )
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_150M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }

    //// 200m
    if (DroneParamManager.safeDistance > 200) {
        // Same pattern, with a 200 m radius.
        val circle200mPolygon = TurfTransformation.circle(
            point, 200.0, 128, TurfConstants.UNIT_METERS
        )
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_200M_ID"))?.geometry(
            circle200mPolygon.outer()!!
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_200M_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }
    if (DroneParamManager.safeDistance >= 200) {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_200M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                getDistanceFeatureCollection(point, 200)
            )
        )
    } else {
        (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_200M_TEXT_ID"))?.featureCollection(
            FeatureCollection.fromFeatures(
                mutableListOf()
            )
        )
    }

    //// 250m
    (getStyle()?.getSourceAs<GeoJsonSource>("CIRCLE_SOURCE_250M_TEXT_ID"))?.featureCollection(
        FeatureCollection.fromFeatures(
            if (DroneParamManager.safeDistance >= 250) {
                // The 250 m step has only a label source here, with no ring of its own. It is
                // filled when safeDistance is at least 250 and emptied otherwise.
                getDistanceFeatureCollection(point, 250)
            } else {
                mutableListOf()
            }
        )
    )
}

/**
 * Builds the label points for one radius. A 4-step Turf circle gives a closed ring of five
 * coordinates, where index 4 repeats index 0. Each coordinate becomes a Point feature with a
 * "distance" string property.
 */
private fun getDistanceFeatureCollection(point: Point, distance: Int): MutableList<Feature> {
    return TurfTransformation.circle(
        point, distance.toDouble(), 4, TurfConstants.UNIT_METERS
    ).coordinates()[0].mapIndexed { index, point ->
        val safeDistance = Feature.fromGeometry(point)
        safeDistance.addStringProperty("distance", distance.toString())
        Log.d("TAG", "addSafeCircle: $index")
        // Indices 0 and 4 share a location, so they get the same [0, 0.8] offset.
        if (index == 0 || index == 4) {
            val offsetArray = JsonArray()
            offsetArray.add(0)
            offsetArray.add(0.8)
            safeDistance.addProperty("text_offset", offsetArray)
        }
        // The text_offset pairs are x/y values: index 2 gets [0, -0.8], index 1 gets [-1, 0] and
        // index 3 gets [1, 0]. They push each label away from its point in a different direction.
        if (index == 2) {
            val offsetArray = JsonArray()
            offsetArray.add(0.0)
            offsetArray.add(-0.8)
            safeDistance.addProperty("text_offset", offsetArray)
        }
        if (index == 1) {
            val offsetArray = JsonArray()
            offsetArray.add(-1)
            offsetArray.add(0)
            safeDistance.addProperty("text_offset", offsetArray)
        }
        if (index == 3) {
            val offsetArray = JsonArray()
            offsetArray.add(1)
            offsetArray.add(0)
            safeDistance.addProperty("text_offset", offsetArray)
        }
        safeDistance
    }.toMutableList()
}

/**
 * Calls func only when both arguments are non-null and returns its result. Otherwise it returns
 * null without calling func.
 */
fun <R1, R2, T> ifNonNull(r1: R1?, r2: R2?, func: (R1, R2) -> T): T? {
    return if (r1 != null && r2 != null) func(r1, r2) else null
}

/**
 * Uses Resources.getSystem() metrics, which reflect the whole device display rather than a given
 * Context's resources.
 */
fun Float.getDp(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
)

/**
 * The result is truncated, not rounded. For example, 10 dp at density 2.625 gives 26.25, which
 * becomes 26.
 */
fun Int.getDp(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
).toInt()

/**
 * The SP conversion includes the user's font scale, so the same value can give more pixels than
 * getDp.
 */
fun Float.getSp(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics
)

/**
 * Truncates like the Int getDp, so small sizes can lose almost a whole pixel.
 */
fun Int.getSp(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics
).toInt()
