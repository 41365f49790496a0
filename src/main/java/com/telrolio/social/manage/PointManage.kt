/*
 * Deprecated singleton that builds new point entities and runs point database work off the calling
 * thread. Each suspend method switches to Dispatchers.IO and hands its arguments to the same-named
 * Block function, so a coroutine caller never blocks its own thread. The queries, insertPoint and
 * initPoint2User return the Block result, while the other write methods return Unit.
 */
package com.telrolio.social.manage

import com.telrolio.base.manager.UserManager
import com.telrolio.database.entity.PointEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

@Deprecated("请使用 com.telrolio.database.TelrolioPointManage")
class PointManage {

    companion object {
        @get:JvmName("instance")
        val instance: PointManage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PointManage()
        }

        /**
         * Returns the same lazy singleton as instance.
         */
        fun getInstance(): PointManage = instance
    }

    /**
     * 创建新点位
     * @param longitude Double
     * @param latitude Double
     * @return PointEntity
     */
    fun createNewPoint(
        latitude: Double,
        longitude: Double,
        descriptions: String = "",
        tagId: String = "",
        tagImg: String = "",
        pointName: String = "",
        pointPics: String = ""
    ): PointEntity {
        return PointEntity().also {
            // A random UUID gives the point its id at creation, before it is stored.
            it.pointId = UUID.randomUUID().toString()
            it.latitude = latitude
            it.longitude = longitude
            // The owner is the user id that UserManager reports at call time.
            it.userId = UserManager.getUserId()
            it.type = 4
            it.deviceType = 0
            it.descriptions = descriptions
            it.image = ""
            // The clock is read twice, so updateTime may be a millisecond later than createTime.
            it.createTime = System.currentTimeMillis()
            it.updateTime = System.currentTimeMillis()
            it.tagId = tagId
            it.tagImg = tagImg
            it.pointName = pointName
            it.pointPics = pointPics
            it.statusId = 1
        }
    }

    suspend fun queryAllPointByUser(userId: String) = withContext(Dispatchers.IO) {
        queryAllPointByUserBlock(userId)
    }

    suspend fun insertPoint(point: PointEntity) = withContext(Dispatchers.IO) {
        insertPointBlock(point)
    }

    /**
     * The result of insertPointsBlock is discarded, so this returns Unit.
     */
    suspend fun insertPoints(points: List<PointEntity>) {
        withContext(Dispatchers.IO) { insertPointsBlock(points) }
    }

    suspend fun updatePoint(point: PointEntity) {
        withContext(Dispatchers.IO) { updatePointBlock(point) }
    }

    suspend fun updatePoints(points: List<PointEntity>) {
        withContext(Dispatchers.IO) { updatePointsBlock(points) }
    }

    suspend fun deletePoint(point: PointEntity) {
        withContext(Dispatchers.IO) { deletePointBlock(point) }
    }

    suspend fun deleteAllPointByUserId(userId: String) {
        withContext(Dispatchers.IO) { deleteAllPointByUserIdBlock(userId) }
    }

    suspend fun deletePoints(points: List<PointEntity>) {
        withContext(Dispatchers.IO) { deletePointsBlock(points) }
    }

    suspend fun querySyncPoints(userId: String) = withContext(Dispatchers.IO) {
        querySyncPointsBlock(userId)
    }

    suspend fun queryUserMapPoint(
        userId: String,
        showMarkedPoint: Boolean = true,
        showFishesPoint: Boolean = true,
        showHistoryPoint: Boolean = true
    ) = withContext(Dispatchers.IO) {
        // The three filters pass through unchanged, and all default to true.
        queryUserMapPointBlock(userId, showMarkedPoint, showFishesPoint, showHistoryPoint)
    }

    suspend fun initPoint2User() = withContext(Dispatchers.IO) {
        initPoint2UserBlock()
    }
}
