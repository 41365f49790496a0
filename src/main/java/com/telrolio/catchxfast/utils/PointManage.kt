/*
 * Builds point records for the current user and runs every point read and write through the DAO on
 * the IO dispatcher, so callers can suspend without blocking their own thread. No database handle
 * is stored: each method fetches it again from TelrolioDatabase.getInstance with the app instance
 * cast to Context. createNewPoint only builds an entity in memory, so callers must pass it to
 * insertPoint or insertPoints to store it. queryUserMapPoint builds its SQL from three visibility
 * flags, and initPoint2User moves points stored under an empty user id to the current user.
 */
package com.telrolio.catchxfast.utils

import android.content.Context
import androidx.sqlite.db.SimpleSQLiteQuery
import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.manager.UserManager
import com.telrolio.catchxfast.app.CatchxFastApp
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.PointEntity
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PointManage {

    companion object {
        /**
         * With SYNCHRONIZED, the first getInstance call on any thread builds the single instance,
         * and every later call returns that same object.
         */
        private val lazyInstance: PointManage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PointManage() }

        @JvmStatic
        fun getInstance(): PointManage = lazyInstance
    }


    //创建玩用户 所有点都放这个表
    fun createNewPoint(
        latitude: Double,
        longitude: Double,
        descriptions: String = "",
        tagId: String = "",
        tagImg: String = "",
        pointName: String = "",
        pointPics: String = ""
    ): PointEntity {

        val localPoint = PointEntity()
        // A random UUID string gives each point a unique id without a database round trip.
        localPoint.pointId = UUID.randomUUID().toString()
        localPoint.latitude = latitude
        localPoint.longitude = longitude
        localPoint.userId = UserManager.getUserId()
        // Type 4 is the code queryUserMapPoint adds when showMarkedPoint is true, so points made
        // here show only under that flag.
        localPoint.type = (4)
        localPoint.deviceType = (0)
        localPoint.descriptions = (descriptions)
        localPoint.image = ("")
        localPoint.createTime = (System.currentTimeMillis())
        // The time is read a second time here, so updateTime may be a millisecond later than
        // createTime.
        localPoint.updateTime = (System.currentTimeMillis())
        localPoint.tagId = (tagId)
        localPoint.tagImg = (tagImg)
        localPoint.pointName = (pointName)
        localPoint.pointPics = (pointPics)
        // queryUserMapPoint filters out status_id 3, so a new point with status 1 appears on the
        // map.
        localPoint.statusId= 1

        return localPoint
    }



    /**
     * 该用户所有点的列表
     */
    suspend fun queryAllPointByUser(userId: String): List<PointEntity> {
        return withContext(Dispatchers.IO) {
            return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().getPointListByUserId(userId)
        }
    }

    /**
     * 插入点
     */
    suspend fun insertPoint(point: PointEntity):Long{
        // Returns the Long from the DAO's insertPoint unchanged; the batch insertPoints below
        // returns nothing.
        return withContext(Dispatchers.IO){
            return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().insertPoint(point)
        }
    }

    /**
     * 批量插入点
     */
    suspend fun insertPoints(points: List<PointEntity>){
        withContext(Dispatchers.IO){
            TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().insertPoints(points)
        }
    }

    /**
     * 修改点
     */
    suspend fun updatePoint(point: PointEntity){
        withContext(Dispatchers.IO){
            return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().updatePoint(point)
        }
    }

    /**
     * 批量修改点
     */
    suspend fun updatePoints(points: List<PointEntity>){
        withContext(Dispatchers.IO){
            return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().updatePoints(points)
        }
    }

    /**
     * 删除点
     */
    suspend fun deletePoint(point: PointEntity){
        withContext(Dispatchers.IO){
           return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().deletePoint(point)
        }
    }

    /**
     * 删除所有点
     */
    suspend fun deleteAllPointByUserId(userId: String){
        withContext(Dispatchers.IO){
            return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().deleteAllPointsByUserId(userId)
        }
    }

    /**
     * 批量删除点
     */
    suspend fun deletePoints(points: List<PointEntity>){
        withContext(Dispatchers.IO){
           return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().deletePoints(points)
        }
    }

    /**
     * 获取需要同步的点
     */
    suspend fun querySyncPoints(userId: String): List<PointEntity>{
        // Which rows count as needing sync is decided by the DAO query, not by this method.
        return  withContext(Dispatchers.IO){
           return@withContext TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().querySyncPointsByUserId(userId)
        }
    }

    /**
     * 获取地图展示的点
     */
    suspend fun queryUserMapPoint(userId: String, showMarkedPoint: Boolean = true
                                  , showFishesPoint: Boolean = true, showHistoryPoint: Boolean = true): List<PointEntity> {
        return  withContext(Dispatchers.IO){
            // user id is passed as a bind argument
            var sql = StringBuilder(" SELECT * FROM PointEntity WHERE user_id = ? AND status_id!=3 ")

            // Type codes are added in a fixed order: 4 for marked, 2 for fishes and 1 for history.
            val typeList = ArrayList<Int>()
            if (showMarkedPoint) {
                typeList.add(4)
            }
            if (showFishesPoint) {
                typeList.add(2)
            }
            if (showHistoryPoint) {
                typeList.add(1)
            }
            if (typeList.size>0) {
                // The base string ends with a space, so this clause joins it cleanly. For example,
                // with only the marked and history flags set, this appends "AND type IN(4,1)".
                // These values are integer literals from typeList, so only userId is passed as a
                // bind argument.
                sql.append("AND type IN(${typeList.joinToString(",")})")
                val query = SimpleSQLiteQuery(sql.toString(), arrayOf<Any>(userId))
                // The logged text shows the ? placeholder, not the user id.
                LogUtils.dTag("wu-->查询数据库",query.sql)
               return@withContext TelrolioDatabase.getInstance(
                    CatchxFastApp.instance() as Context
                ).pointEntityDao().queryBySql(query)
            } else {
               // When all three flags are false, this returns an empty list without touching the
               // database and never builds an empty IN() clause.
               return@withContext arrayListOf<PointEntity>()
            }
        }
    }

    // 初始化只在本地的点
    suspend fun initPoint2User():Boolean{
        return  withContext(Dispatchers.IO){
            // Fetches points stored with an empty user id, the ones saved before a user was known.
            val withOfflinePointList = TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().querySyncPointsByUserId("")
            // isNullOrEmpty also covers a null result. Having nothing to reassign still counts as
            // success.
            if (withOfflinePointList.isNullOrEmpty()) return@withContext true
            // Each point's user id is changed in memory first, then the whole list is written back
            // in one batch update.
            withOfflinePointList.forEach { it.userId = UserManager.getUserId() }
            TelrolioDatabase.getInstance(
                CatchxFastApp.instance() as Context
            ).pointEntityDao().updatePoints(withOfflinePointList)
            // Both paths return true; a DAO failure is thrown as an exception rather than reported
            // as false.
            return@withContext true
        }
    }
}
