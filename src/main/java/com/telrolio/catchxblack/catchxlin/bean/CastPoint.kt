/*
 * Describes one throw point in a sequence of drops. Equality and hashing use only the random id,
 * so two points at the same spot stay distinct in sets, while copy() keeps the id and compares
 * equal.
 */
package com.telrolio.catchxblack.catchxlin.bean

import com.mapbox.geojson.Point
import com.telrolio.catchxblack.utils.MapUtils
import java.util.UUID

/**
 * 连续抛投投点信息
 * @param point 投掷点
 * @param pointType 类型
 * @param lastOnePoint 上一个投点
 * @param id 点的id
 * @param hasExecuted 是否执行过的投点
 */
data class CastPoint(
    var point: Point,
    var pointType: Int = 0,
    var lastOnePoint: Point? = null,
    val id:String = UUID.randomUUID().toString(),
    var hasExecuted:Boolean = false,
    var isHistoryPoint:Boolean = false,
    var pointPosition:Int = 0, //点位置索引
    var nestPositions:List<Int> = mutableListOf()//嵌套位置索引
){
    /**
     * Computed through MapUtils on every read, and 0.0 for the first point, which has no previous
     * point.
     */
    val lastOnePointDistance: Double get() {
       lastOnePoint?.let {
           return MapUtils.distance(point, it)
       } ?: return 0.0
    }


    override fun equals(other: Any?): Boolean {
        return if (other !is CastPoint) {
            false
        } else {
            other.id == id
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
