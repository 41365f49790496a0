/*
 * Wraps three read queries on sonar map records behind one lazily created shared instance. Each
 * suspend method switches to the IO dispatcher, gets the database singleton for the given context,
 * and passes the region bounds straight to the matching DAO query, so callers can invoke them from
 * the main thread without blocking it.
 */
package com.telrolio.database

import android.content.Context
import com.telrolio.database.entity.SonarMapRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

class TelrolioSonarRecordManage {

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers all receive the same
         * object.
         */
        @JvmStatic
        val instance: TelrolioSonarRecordManage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TelrolioSonarRecordManage()
        }
    }

    suspend fun queryAllRecordByRegion(
        context: Context,
        lonWest: Double,
        latNorth: Double,
        lonEast: Double,
        latSouth: Double
    ): List<SonarMapRecordEntity> {
        return withContext(Dispatchers.IO) {
            // Bounds go to the DAO in the same west, north, east, south order as the parameters
            // here, so swapping two of them changes the queried area.
            return@withContext TelrolioDatabase.getInstance(context)
                .sonarMapRecordEntityDao()
                .getAllRecord(lonWest, latNorth, lonEast, latSouth)
        }
    }

    //查询区域内指定月份的记录
    suspend fun queryAllRecordByMonth(
        context: Context,
        month: Int,
        lonWest: Double,
        latNorth: Double,
        lonEast: Double,
        latSouth: Double
    ): List<SonarMapRecordEntity> {
        return withContext(Dispatchers.IO) {
            return@withContext TelrolioDatabase.getInstance(context)
                .sonarMapRecordEntityDao()
                .getAllRecordByMonth(month, lonWest, latNorth, lonEast, latSouth)
        }
    }

    //获取区域内按月份统计的记录条数
    suspend fun queryCountByMonth(
        context: Context,
        lonWest: Double,
        latNorth: Double,
        lonEast: Double,
        latSouth: Double
    ): List<Int> {
        return withContext(Dispatchers.IO) {
            return@withContext TelrolioDatabase.getInstance(context)
                .sonarMapRecordEntityDao()
                .getCountByMonth(lonWest, latNorth, lonEast, latSouth)
        }
    }

}
