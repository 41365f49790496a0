/*
 * Runs as a background coroutine worker that syncs locally stored device logs with the server.
 * doWork first uploads each pending log entity with its frames, then deletes each entity marked
 * for deletion, both remotely and locally, all through DeviceLogManage. Each per-entity step runs
 * on the IO dispatcher and catches its own errors, so one failing entity does not stop the others.
 * The worker reports failure when both lists are empty or when fetching them throws.
 */
package com.telrolio.social.ui.home

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrolio.database.entity.LogEntity
import com.telrolio.social.api.UserService
import com.telrolio.social.bean.LogFrameBody
import com.telrolio.social.manage.DeviceLogManage
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.noDataConvert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

class LogWorkManager(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {
    private val TAG = "LogWorkManager"
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            val entities = DeviceLogManage.getInstance().getUpLoadLogEntity()
            for (i in entities) {
                updateLogEntity(i)
            }
            val delEntities = DeviceLogManage.getInstance().getDeletedLogEntity();
            for (d in delEntities) {
                deleteLogEntity(d)
            }
            // Per-entity upload or delete errors never reach this check, because both helpers
            // catch them, so any non-empty list yields success.
            if(entities.isEmpty() && delEntities.isEmpty()){
                ListenableWorker.Result.failure(Data.Builder().putString("output_data", "Nothing need upload").build())
            } else {
                Log.d(TAG, "doWork: success")
                ListenableWorker.Result.success(Data.Builder().putString("output_data", "LogUpload Success!").build())
            }
        }catch (e: Exception){
            e.printStackTrace()
            ListenableWorker.Result.failure()
        }
    }

     suspend fun updateLogEntity(logEntity: LogEntity): LogEntity = withContext(Dispatchers.IO){
        runCatching {
            logd("updateLogEntity dbId--> ${logEntity.id}   ${logEntity.createTime}")
            // A log without a logId gets a random UUID before upload, so the frame lookup below
            // has an id to query by.
            if (logEntity.logId == null){
                logEntity.logId = UUID.randomUUID().toString();
            }
            createApi(UserService::class.java).hardwareUpdateLogEntity(logEntity).noDataConvert()
            val frameEntity = DeviceLogManage.getInstance().getLogFrameEntity(logEntity.logId!!)
            if (frameEntity.isNotEmpty()){
                // Frames are turned into LogFrameBody by a JSON round trip, and the loop below
                // then sets logentityId from the frame at the same index.
                val frameEntityStr: String  = GsonUtils.toJson(frameEntity)
                val type = object : TypeToken<List<LogFrameBody>>() {}.type
                val logFrameBody: List<LogFrameBody> = Gson().fromJson(frameEntityStr, type)

                // Each frame body keeps the id of the log it belongs to
                frameEntity.forEachIndexed() { index, logFrameEntity ->
                    logFrameBody[index].logentityId =  logFrameEntity.logId

                }
                createApi(UserService::class.java).hardwareUpdateLogFrameEntity(logFrameBody).noDataConvert()
            }
            // Reached only if every request above succeeded; otherwise the entity is not marked
            // uploaded, so it stays pending for a later run.
            logEntity.uploaded = true;
            DeviceLogManage.getInstance().getUpdateLogEntity(logEntity)
        }.onFailure {
            it.printStackTrace()
        }
         // The same entity comes back whether or not the upload worked.
         return@withContext logEntity
    }

    suspend fun deleteLogEntity(logEntity: LogEntity) = withContext(Dispatchers.IO) {
        // The remote delete runs first, so if it throws, the local frames and log row are kept for
        // a later run.
        return@withContext runCatching {
            logd("deleteLogEntity dbId--> ${logEntity.id}")
            createApi(UserService::class.java).hardwareDelLogEntity(logEntity.deviceType, logEntity.logId!!).noDataConvert()

            DeviceLogManage.getInstance().delLogFrameEntity(logEntity.logId!!)
            DeviceLogManage.getInstance().delLogEntity(logEntity)
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun logd(msg: String) {
        LogUtils.dTag(TAG, msg)
    }
}
