/*
 * Runs as a WorkManager coroutine job that first pushes the current user's pending point changes
 * to the server and then rebuilds the local point table from the server's full list. In the push
 * phase, doWork sends each pending point through addPoint, updatePoint or deletePoint according to
 * its statusId. Each of those mutates and returns the same entity, setting statusId to 4 only when
 * its server calls succeed, and only such entities are then saved or deleted locally. In the pull
 * phase, matched local points are updated, unknown server points are inserted, and synced local
 * points the server no longer lists are deleted. An exception in either phase ends in handleError,
 * which turns it into a failure Result.
 */
package com.telrolio.social.ui.map

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.manager.UserManager
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.api.PointService
import com.telrolio.social.app.SocialApp
import com.telrolio.social.bean.PointFromServerBean
import com.telrolio.social.ext.toSubmitMap
import com.telrolio.social.manage.PointManage
import com.telrolio.social.utils.UploadFileUtil
import com.telrolio.socialbase.net.NetWorkException
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.noDataConvert
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.http.conn.ConnectTimeoutException

class UploadWorker(
    context: Context, workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    private val TAG = "UploadWorker"

    /**
     * A point whose push fails does not fail the job: it keeps its old statusId, is not written
     * back, and the pull phase still runs.
     */
    override suspend fun doWork(): Result {
        try {
            //查询本地需要同步的Point,并同步站点
            val userId = UserManager.getUserId()
            val needSyncPoints = PointManage.getInstance().querySyncPoints(userId)
            logd("查询当前用户需要同步的点-->${needSyncPoints.size}")

            // updatePoints collects entities to save with their new status, and deletePoints
            // collects entities to remove from the local database.
            val updatePoints = arrayListOf<PointEntity>()
            val deletePoints = arrayListOf<PointEntity>()
            for (point in needSyncPoints) {
                when (point.statusId) {
                    //待新增
                    1 -> {
                        val addPoint = addPoint(point)
                        if (addPoint.statusId == 4) {
                            updatePoints.add(addPoint)
                        }
                    }
                    //待编辑
                    2 -> {
                        val updatePoint = updatePoint(point)
                        if (updatePoint.statusId == 4) {
                            updatePoints.add(updatePoint)
                        }
                    }
                    //待删除
                    3 -> {
                        //删除未保存到服务器的点
                        if (point.pointId.isNullOrEmpty()) {
                            // A point without a pointId has no server record, so it is removed
                            // locally without any network call.
                            deletePoints.add(point)
                        } else {
                            val deletePoint = deletePoint(point)
                            if (deletePoint.statusId == 4) {
                                deletePoints.add(deletePoint)
                            }
                        }
                    }
                }
            }
            //更新同步状态站点数据
            if (updatePoints.isNotEmpty()) {
                PointManage.getInstance().updatePoints(updatePoints)
            }
            //删除站点数据
            if (deletePoints.isNotEmpty()) {
                PointManage.getInstance().deletePoints(deletePoints)
            }
            logd("同步后 updatePoints size--> ${updatePoints.size} \ndeletePoints size--> ${deletePoints.size}")

            // Errors here also go to handleError, but the push-phase local writes above have
            // already been committed by then.
            try {
                val pointApi = createApi(PointService::class.java)
                val pointsRes = pointApi.getPoints()
                // The cast is unchecked, so a response that is not a list of PointFromServerBean
                // only fails later, when its elements are used.
                val pointList = dataConvert(pointsRes) as List<PointFromServerBean>
                val userId = UserManager.getUserId()
                val localPointList = PointManage.getInstance().queryAllPointByUser(userId)
                val syncedLocalPoints = localPointList.filter { it.pointId.isNullOrEmpty().not() }
                // pointIds keeps the order of syncedLocalPoints, so an index found in one selects
                // the matching entity in the other.
                val pointIds = syncedLocalPoints.map { it.pointId }

                //服务端返回的站点ID
                val serverPointIds = arrayListOf<String?>()

                //更新站点
                val updatePoints = arrayListOf<PointEntity>()
                //新增站点
                val insertPoints = arrayListOf<PointEntity>()

                pointList.forEach { pointItem ->
                    serverPointIds.add(pointItem.pointId)
                    if (pointIds.contains(pointItem.pointId)) {
                        // For example, if pointIds is ["a", "b"] and the server sends "b", indexOf
                        // returns 1 and syncedLocalPoints[1] is merged with the server data.
                        val pointEntity = syncedLocalPoints[pointIds.indexOf(pointItem.pointId)]
                        updatePoints.add(pointItem.toUpdatePoint(pointEntity))
                    } else {
                        // Any server point with no synced local match, including one created on
                        // another device, becomes a new local entity.
                        insertPoints.add(pointItem.mapToPointEntity())
                    }
                }
                //已同步但服务端已没有的站点
                val removedPoints = arrayListOf<PointEntity>()
                // Points that never reached the server (status 1: no pointId yet, or the id made
                // on the phone) are still unsynced and are left untouched. Only points the server
                // had and no longer lists are removed.
                for (localPoint in localPointList) {
                    if (localPoint.pointId.isNullOrEmpty().not() && localPoint.statusId != 1) {
                        if (!serverPointIds.contains(localPoint.pointId)) {
                            removedPoints.add(localPoint)
                        }
                    }
                }
                //删除服务端已不存在的站点
                if (removedPoints.isNotEmpty()) {
                    PointManage.getInstance().deletePoints(removedPoints)
                }

                //更新当前登录用户 站点列表
                if (insertPoints.isNotEmpty()) {
                    PointManage.getInstance().insertPoints(insertPoints)
                }

                if (updatePoints.isNotEmpty()) {
                    PointManage.getInstance().updatePoints(updatePoints)
                }

                //删除站点数据
                if (deletePoints.isNotEmpty()) {
                    PointManage.getInstance().deletePoints(deletePoints)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return handleError(e)
            }

            Log.d(TAG, "doWork: success")
            // The success output uses the same "output_data" key as the failure output, so an
            // observer reads the message from one key in both cases.
            val outputData = Data.Builder()
                .putString("output_data", "Task Success!")
                .build()
            return Result.success(outputData)
        } catch (e: Exception) {
            return handleError(e)
        }
    }

    /**
     * Pictures are uploaded first, and pointPics is replaced with the upload result before the
     * point is submitted. If a later step fails, the entity keeps the replaced pointPics while its
     * statusId stays unchanged.
     */
    suspend fun addPoint(pointEntity: PointEntity): PointEntity {
        return withContext(Dispatchers.IO) {
            logd("addPoint dbId--> ${pointEntity.id}")
            runCatching {
                //上传图片
                pointEntity.pointPics = UploadFileUtil.uploadPointPicsFiles(pointEntity.pointPics)
                val pointApi = createApi(PointService::class.java)
                val resMap = pointApi.savePoint(pointEntity.toSubmitMap())
                dataConvert(resMap) as Map<*, *>
            }.onSuccess { res ->
                (res["pointId"] as String?)?.let { pointEntity.pointId = it }
                pointEntity.statusId = 4
            }.onFailure {
                it.printStackTrace()
            }
            pointEntity
        }
    }

    /**
     * statusId becomes 4 only if the picture upload, the updatePoint request and noDataConvert all
     * return without throwing. Any Throwable is caught, so the caller sees the old status.
     */
    suspend fun updatePoint(pointEntity: PointEntity): PointEntity {
        return withContext(Dispatchers.IO) {
            logd("updatePoint dbId--> ${pointEntity.id}")
            try {
                //上传图片
                pointEntity.pointPics = UploadFileUtil.uploadPointPicsFiles(pointEntity.pointPics)
                val pointApi = createApi(PointService::class.java)
                val res = pointApi.updatePoint(pointEntity.toSubmitMap())
                noDataConvert(res)
                pointEntity.statusId = 4
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            pointEntity
        }
    }

    /**
     * Only the pointId is sent, and no pictures are uploaded. doWork calls this only for points
     * that already have a pointId.
     */
    suspend fun deletePoint(pointEntity: PointEntity): PointEntity {
        return withContext(Dispatchers.IO) {
            logd("deletePoint dbId--> ${pointEntity.id}")
            try {
                val pointApi = createApi(PointService::class.java)
                val res = pointApi.deletePoint(pointEntity.pointId)
                noDataConvert(res)
                pointEntity.statusId = 4
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            pointEntity
        }
    }

    fun logd(msg: String) {
        LogUtils.dTag(TAG, msg)
    }

    /**
     * Maps the exception to a message and a code. ConnectException or UnknownHostException gives
     * the no-network string and 4000. Either timeout type gives the timeout string and 4080.
     * NetWorkException passes through its own code and message, with an empty message when it has
     * none. Anything else gives the generic failure string and 600. For example, a
     * SocketTimeoutException yields output_code 4080.
     */
    fun handleError(e: Throwable): Result {
        val errMsg: String
        val errCode: Int

        when (e) {
            is ConnectException, is UnknownHostException -> {
                errMsg = SocialApp.instance().getString(R.string.social_map_sync_no_network)
                errCode = 4000
            }
            is ConnectTimeoutException, is SocketTimeoutException -> {
                errMsg = SocialApp.instance().getString(R.string.social_map_sync_timeout)
                errCode = 4080
            }
            is NetWorkException -> {
                errCode = e.code
                errMsg = e.message ?: ""
            }
            else -> {
                errCode = 600
                errMsg = SocialApp.instance().getString(R.string.social_map_sync_failed)
            }
        }
        e.printStackTrace()
        val outputData = Data.Builder()
            .putString("output_data", errMsg)
            .putInt("output_code", errCode)
            .build()
        return Result.failure(outputData)
    }
}
