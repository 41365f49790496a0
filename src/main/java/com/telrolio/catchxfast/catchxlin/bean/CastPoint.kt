/*
 * Describes one route point, optionally linked to the point before it so that its distance and
 * midpoint can be derived; identity rests only on a random id, so copies with equal coordinates
 * still differ.
 */
package com.telrolio.catchxfast.catchxlin.bean

import com.mapbox.geojson.Point
import com.telrolio.catchxfast.utils.MapUtils

import java.util.UUID

data class CastPoint(
    var point: Point,//点坐标
    var pointType: Int = 0,//航点类型
    var lastOnePoint: Point? = null,//上一个点坐标
    val id: String = UUID.randomUUID().toString(),//用来对比点
    var hasExecuted: Boolean = false,//是否已经执行过
    var isHistoryPoint: Boolean = false,//是否是历史点
    var pointPosition: Int = -1,//获取当前点的位置
) {
    /**
     * Zero when there is no previous point; otherwise the MapUtils distance from the previous
     * point to this one.
     */
    val lastOnePointDistance: Double
        get() = lastOnePoint?.let { MapUtils.distance(point, it) } ?: 0.0

    /**
     * 计算当前点与上一个点的中点位置
     */
    val middlePoint: Point?
        get() = if (lastOnePoint != null) {
            Point.fromLngLat(
                (point.longitude() + lastOnePoint!!.longitude()) / 2,
                (point.latitude() + lastOnePoint!!.latitude()) / 2
            )
        } else null

    /**
     * Compares only id, so changing coordinates or flags never alters equality or the hash inside
     * sets.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CastPoint) {
            other.id == this.id
        } else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
