package com.telrolio.social.manage

import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import com.telrolio.social.app.SocialApp

/**
 * Local sailing-log store of the logged-in user, as the log sync (LogWorkManager) reads it.
 */
class DeviceLogManage private constructor() {

    private val logDao get() = TelrolioDatabase.getInstance(SocialApp.instance()).logEntityDao()
    private val frameDao get() = TelrolioDatabase.getInstance(SocialApp.instance()).logFrameDao()

    /**
     * Live logs of the current user that the server has not accepted yet.
     */
    fun getUpLoadLogEntity(): List<LogEntity> {
        val userId = UserManager.getUserId()
        return logDao.getLogEntityList().filter { it.ownerId == userId && it.del == 0 && !it.uploaded }
    }

    /**
     * Logs of the current user flagged for removal (del = 1).
     */
    fun getDeletedLogEntity(): List<LogEntity> {
        val userId = UserManager.getUserId()
        return logDao.getLogEntityList().filter { it.ownerId == userId && it.del == 1 }
    }

    fun getLogFrameEntity(logId: String): List<LogFrame> = frameDao.getPointList(logId)

    fun getUpdateLogEntity(logEntity: LogEntity) {
        logEntity.updateTime = System.currentTimeMillis()
        logDao.updateLogEntity(logEntity)
    }

    fun delLogFrameEntity(logId: String) = frameDao.delLogFrameByLogId(logId)

    fun delLogEntity(logEntity: LogEntity) = logDao.deleteLogEntity(logEntity)

    /**
     * Hands the logs recorded while nobody was logged in to the current user.
     */
    fun initLogEntity2User(): Boolean = com.telrolio.social.manage.initLogEntity2User()

    companion object {
        @get:JvmName("instance")
        val instance: DeviceLogManage by lazy { DeviceLogManage() }

        @JvmStatic
        fun getInstance(): DeviceLogManage = instance
    }
}
