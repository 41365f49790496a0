/*
 * Wraps the Room point DAO in suspend functions that each switch to Dispatchers.IO, and builds new
 * point rows with a fresh UUID, timestamps and status 1. Callers take the shared instance from
 * getInstance, create a row with createNewPoint and store it with insertPoint. pointUpdate and
 * pointDelete keep the sync status consistent: rows still in STATUS_ADD stay that way or are
 * removed outright, while other rows are marked for a later sync. queryUserMapPoint builds its SQL
 * at run time from its flags and binds only the user id.
 */
package com.telrolio.database

import android.content.Context
import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import com.telrolio.database.entity.PointEntity
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 数据库打点信息操作单例
 */
class TelrolioPointManage {

    suspend fun queryAllPointByUser(context: Context, userId: String):List<PointEntity>{
        return withContext(Dispatchers.IO){
            // Returns the DAO's list as is; any filtering by userId happens in the DAO query.
            return@withContext TelrolioDatabase.getInstance(context).pointEntityDao()
                .getPointListByUserId(userId)
        }
    }

    /**
     * 创建打点信息对象，生成唯一主键pointId，打点类型type，设备类型deviceType，创建时间createTime，修改时间updateTime，点位状态statusId
     *
     * type标记点：1：历史轨迹点、2：钓点、3：船只点、4：标记点
     * deviceType：钓点设备类型 0：手机GPS、1：蓝牙设备
     */
    fun createNewPoint(userId: String, latitude: Double, longitude: Double, type: Int = 4,
                       descriptions: String = "", tagId: String = "", tagImg: String = "",
                       pointName: String = "", pointPics: String = ""): PointEntity {
        val pointEntity = PointEntity()
        // A random UUID gives each call a distinct id; it is not checked against existing rows.
        pointEntity.pointId = UUID.randomUUID().toString()
        pointEntity.latitude = latitude
        pointEntity.longitude = longitude
        pointEntity.userId = userId
        pointEntity.type = type
        // deviceType and image are fixed here and do not come from the arguments.
        pointEntity.deviceType = 0
        pointEntity.descriptions = descriptions
        pointEntity.image = ""
        // The two currentTimeMillis calls are separate, so updateTime can be a millisecond later
        // than createTime.
        pointEntity.createTime = System.currentTimeMillis()
        pointEntity.updateTime = System.currentTimeMillis()
        pointEntity.tagId = tagId
        pointEntity.tagImg = tagImg
        pointEntity.pointName = pointName
        pointEntity.pointPics = pointPics
        // New rows start at 1, which queryUserMapPoint still returns because it excludes only
        // status 3.
        pointEntity.statusId = 1
        return pointEntity
    }

    /**
     * Passes the DAO's Long result back unchanged.
     */
    suspend fun insertPoint(context: Context, point: PointEntity): Long {
        return withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().insertPoint(point)
        }
    }

    suspend fun insertPoints(context: Context, points: List<PointEntity>) {
        withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().insertPoints(points)
        }
    }

    suspend fun updatePoint(context: Context, point: PointEntity) {
        withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().updatePoint(point)
        }
    }

    suspend fun updatePoints(context: Context, points: List<PointEntity>) {
        withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().updatePoints(points)
        }
    }

    suspend fun deletePoint(context: Context, point: PointEntity) {
        withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().deletePoint(point)
        }
    }

    suspend fun deleteAllPointByUserId(context: Context, userId: String) {
        withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().deleteAllPointsByUserId(userId)
        }
    }

    suspend fun deletePoints(context: Context, points: List<PointEntity>) {
        withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().deletePoints(points)
        }
    }

    suspend fun querySyncPoints(context: Context, userId: String): List<PointEntity> {
        return withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().querySyncPointsByUserId(userId)
        }
    }

    /**
     * 查询地图可用的打点信息，包含钓点、标记点、船只点、历史轨迹
     * 传参指定是否显示该类型打点
     */
    suspend fun queryUserMapPoint(
        context: Context, userId: String, showMarkedPoint: Boolean= true,
        showFishesPoint: Boolean = true, showHistoryPoint: Boolean = true,
        showBoatMarkedPoint: Boolean = true
    ): List<PointEntity> {
        return withContext(Dispatchers.IO){
            // The trailing space keeps the appended "AND" apart from "3". Only the user id is
            // bound as a parameter.
            val startString = " SELECT * FROM PointEntity WHERE user_id = ? AND status_id!=3 "
            val sqlBuilder = StringBuilder(startString)
            val condition = ArrayList<Int>()
            if (showMarkedPoint) {
                condition.add(4)
            }
            if (showFishesPoint) {
                condition.add(2)
            }
            if (showBoatMarkedPoint) {
                condition.add(3)
            }
            if (showHistoryPoint) {
                condition.add(1)
            }
            // Example: with only showMarkedPoint and showHistoryPoint true, condition is [4, 1]
            // and the SQL ends "AND type IN(4,1)". With every flag false, no query runs and an
            // empty list comes back, which avoids an empty IN(). The joined values are fixed
            // integers from the code, not caller text.
            val real = if (condition.size > 0) {
                sqlBuilder.append("AND type IN(${condition.joinToString(",")})")
                val querySql = sqlBuilder.toString()
                val query = SimpleSQLiteQuery(querySql, arrayOf<Any?>(userId))
                // The log shows the SQL with its placeholder, not the bound user id.
                Log.d("dev-->查询数据库", query.sql)
                TelrolioDatabase.getInstance(context).pointEntityDao().queryBySql(query)
            } else {
                ArrayList<PointEntity>()
            }
            return@withContext real
        }
    }

    /**
     * 将未关联用户（userId为空）的打点信息更新为指定用户所有
     */
    suspend fun initPoint2User(
        context: Context,
        userId: String
    ): Boolean {
        return withContext(Dispatchers.IO){
            // Reads rows through querySyncPointsByUserId with an empty user id, then reassigns all
            // of them to userId in one updatePoints call. Their statusId is left as it was.
            val points = TelrolioDatabase.getInstance(context).pointEntityDao().querySyncPointsByUserId("")
            // Both paths return true; a DAO failure surfaces as an exception, not as false.
            if (points.isNullOrEmpty()) return@withContext true
            points.forEach {
                it.userId = userId
            }
            TelrolioDatabase.getInstance(context).pointEntityDao().updatePoints(points)
            return@withContext true
        }
    }

    /**
     * 根据地理边界查询钓点
     */
    suspend fun getFishesPointsByBounds(
        context: Context,
        userId: String,
        minLat: Double,
        maxLat: Double,
        minLng: Double,
        maxLng: Double
    ): List<PointEntity> {
        return withContext(Dispatchers.IO) {
            TelrolioDatabase.getInstance(context).pointEntityDao().queryFishesPointsByBounds(
                userId, minLat, maxLat, minLng, maxLng
            )
        }
    }

    /**
     * 更新打点信息：状态 1（未同步）保持不变，其余标记为 2（待同步更新）
     */
    suspend fun pointUpdate(context: Context, point: PointEntity) {
        // Example: a STATUS_ADD row stays STATUS_ADD, so its pending insert is still sent; any
        // other status becomes STATUS_UPDATE.
        point.statusId = if (point.statusId == PointEntity.STATUS_ADD) PointEntity.STATUS_ADD else PointEntity.STATUS_UPDATE
        updatePoint(context, point)
    }

    /**
     * 删除打点信息：从未同步（状态 1）的点直接删除，其余标记为 3 留待同步删除；完成后在调用方协程中执行 block
     */
    suspend fun pointDelete(pointId: String, block: () -> Unit) {
        withContext(Dispatchers.IO) {
            // Takes no Context and gets the database through TelrolioDatabase.requireInstance.
            val dao = TelrolioDatabase.requireInstance().pointEntityDao()
            val points = dao.queryBySql(
                SimpleSQLiteQuery("SELECT * FROM PointEntity WHERE point_id = ?", arrayOf<Any?>(pointId))
            )
            // all returns true for an empty list, so an unknown pointId takes the delete branch.
            // One row that is not STATUS_ADD is enough for the status update.
            if (points.all { it.statusId == PointEntity.STATUS_ADD }) {
                dao.deletePoint(pointId)
            } else {
                dao.setPointStatus(PointEntity.STATUS_DELETE, pointId)
            }
        }
        // Runs after withContext returns, so it runs on the caller's dispatcher, and only if the
        // database work did not throw.
        block()
    }

    companion object {
        /**
         * The synchronized lazy creates exactly one instance even when threads race. The class
         * holds no state, so that instance is simply shared.
         */
        private val sInstance: TelrolioPointManage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            return@lazy TelrolioPointManage()
        }

        @JvmStatic
        fun getInstance(): TelrolioPointManage = sInstance
    }
}
