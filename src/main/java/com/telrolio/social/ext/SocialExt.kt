/*
 * Converts a PointEntity into a string-keyed map for publishing; null text fields become empty
 * strings.
 */
package com.telrolio.social.ext

import com.telrolio.database.entity.PointEntity

/**
 * 点位数据转换为 发布数据格式
 * @receiver PointEntity
 * @return MutableMap<String, Any>
 */
fun PointEntity.toSubmitMap(): MutableMap<String, Any> {
    val map = mutableMapOf<String, Any>()
    map["latitude"] = latitude
    map["longitude"] = longitude
    map["type"] = type
    map["deviceType"] = deviceType
    map["descriptions"] = descriptions ?: ""
    // fishImg is a one-element list, and it is skipped when image is null or empty.
    image?.takeIf { it.isNotEmpty() }?.let {
        map["fishImg"] = mutableListOf(it)
    }
    map["created"] = createTime
    map["updated"] = updateTime
    map["tagId"] = tagId ?: ""
    map["pointName"] = pointName ?: ""
    if (pointPics.isNotEmpty()) {
        // Comma-separated pics become a list, e.g. "a.jpg,b.jpg" gives [a.jpg, b.jpg].
        map["medias"] = pointPics.split(",")
    }
    if (!pointId.isNullOrEmpty()) {
        map["pointId"] = pointId ?: ""
    }
    return map
}
