/*
 * Holds one point as the server returns it and copies its fields onto a PointEntity. The entity is
 * either a new one or an existing one changed in place. Both paths join the medias with commas and
 * set statusId to 4.
 */
package com.telrolio.social.bean

import com.telrolio.base.manager.UserManager
import com.telrolio.database.entity.PointEntity

/**
 * 从服务端返回的数据
 */
data class PointFromServerBean(
    val descriptions: String,
    val latitude: Double,
    val longitude: Double,
    val medias: List<String>,
    val sonars: List<String>,
    val pointId: String,
    val pointName: String,
    val deviceType: Int,
    val tagPath: String,
    val type: Int,
    val created: Long,
    val tagId: String
) {
    /**
     * Builds a fresh entity whose userId is read from UserManager when this runs, not from the
     * server data.
     */
    fun mapToPointEntity(): PointEntity {
        return PointEntity().also {
            it.pointId = pointId
            it.latitude = latitude
            it.longitude = longitude
            it.userId = UserManager.getUserId()
            it.type = type
            it.deviceType = deviceType
            it.descriptions = descriptions
            it.tagId = tagId
            it.tagImg = tagPath
            it.pointName = pointName
            // The media list becomes one comma-separated string, so [a.jpg, b.jpg] gives
            // "a.jpg,b.jpg" and an empty list gives an empty string.
            it.pointPics = medias.joinToString(",")
            it.createTime = created
            // Only type 2 with at least one sonar sets image, from the first sonar; the empty
            // check avoids an index error.
            if (type == 2 && sonars.isNotEmpty()) {
                it.image = sonars[0]
            }
            it.statusId = 4
        }
    }

    /**
     * Mutates and returns the given entity. userId keeps its value, and so does image unless type
     * is 2 with a sonar entry.
     */
    fun toUpdatePoint(pointEntity: PointEntity): PointEntity {
        return pointEntity.also {
            it.pointId = pointId
            it.latitude = latitude
            it.longitude = longitude
            it.type = type
            it.deviceType = deviceType
            it.descriptions = descriptions
            it.tagId = tagId
            it.tagImg = tagPath
            it.pointName = pointName
            it.pointPics = medias.joinToString(",")
            it.createTime = created
            if (type == 2 && sonars.isNotEmpty()) {
                it.image = sonars[0]
            }
            it.statusId = 4
        }
    }
}
