package com.telrolio.social.manage

import androidx.sqlite.db.SimpleSQLiteQuery
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.dao.PointEntityDao
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.app.SocialApp

/*
 * The blocking database work behind PointManage's suspend wrappers (which run these on
 * Dispatchers.IO). Status ids: 1 new, 2 edited, 3 deleted, 4 synced.
 */

private val pointDao: PointEntityDao
    get() = TelrolioDatabase.getInstance(SocialApp.instance()).pointEntityDao()

internal fun PointManage.queryAllPointByUserBlock(userId: String): List<PointEntity> =
    pointDao.getPointListByUserId(userId)

internal fun PointManage.insertPointBlock(point: PointEntity): Long = pointDao.insertPoint(point)

internal fun PointManage.insertPointsBlock(points: List<PointEntity>) = pointDao.insertPoints(points)

internal fun PointManage.updatePointBlock(point: PointEntity) = pointDao.updatePoint(point)

internal fun PointManage.updatePointsBlock(points: List<PointEntity>) = pointDao.updatePoints(points)

internal fun PointManage.deletePointBlock(point: PointEntity) = pointDao.deletePoint(point)

internal fun PointManage.deleteAllPointByUserIdBlock(userId: String) =
    pointDao.deleteAllPointsByUserId(userId)

internal fun PointManage.deletePointsBlock(points: List<PointEntity>) = pointDao.deletePoints(points)

/**
 * The user's points that still have to be pushed to the server.
 */
internal fun PointManage.querySyncPointsBlock(userId: String): List<PointEntity> =
    pointDao.querySyncPointsByUserId(userId)

/**
 * Points shown on the map (not deleted), limited to the chosen kinds: 4 marked, 2 fishes,
 * 1 history. With no kind chosen the list is empty.
 */
internal fun PointManage.queryUserMapPointBlock(
    userId: String,
    showMarkedPoint: Boolean,
    showFishesPoint: Boolean,
    showHistoryPoint: Boolean
): List<PointEntity> {
    val types = ArrayList<Int>()
    if (showMarkedPoint) types.add(4)
    if (showFishesPoint) types.add(2)
    if (showHistoryPoint) types.add(1)
    if (types.isEmpty()) return ArrayList()
    val sql = "SELECT * FROM PointEntity WHERE user_id = ? AND status_id != 3 AND type IN(${types.joinToString(",")})"
    return pointDao.queryBySql(SimpleSQLiteQuery(sql, arrayOf<Any?>(userId)))
}

/**
 * Gives the points recorded while nobody was logged in (user id "") to the current user.
 */
internal fun PointManage.initPoint2UserBlock(): Boolean {
    val points = pointDao.querySyncPointsByUserId("")
    if (points.isNullOrEmpty()) return true
    val userId = UserManager.getUserId()
    points.forEach { it.userId = userId }
    pointDao.updatePoints(points)
    return true
}
