package com.telrolio.dronelog

import android.content.Context
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import java.util.UUID

/**
 * Writes a recorded trip the way the boat screens do (a LogEntity, then one LogFrame a second), with
 * the totals the app derives from the frames (distance = sum of steps, duration = frame count; see
 * social.MainActivity.fixBugSyncLogData).
 */
fun recordLog(ctx: Context, deviceType: Int, title: String, frames: List<LogFrame>, createTime: Long): LogEntity {
    val db = TelrolioDatabase.getInstance(ctx)
    val log = LogEntity().apply {
        logId = UUID.randomUUID().toString()
        ownerId = UserManager.getUserId()
        this.title = title
        homeLatitude = 47.0
        homeLongitude = 8.0
        distance = frames.sumOf { it.distance.toDouble() }
        duration = frames.size
        this.deviceType = deviceType
        this.createTime = createTime
        updateTime = createTime
    }
    db.logEntityDao().insertLogEntity(log)
    frames.forEach { it.logId = log.logId; db.logFrameDao().insertLogFrame(it) }
    return db.logEntityDao().getLogEntityList().first { it.logId == log.logId }
}

fun frame(lat: Double, lng: Double, step: Float, mode: Int = 10, speedCm: Float = 150f, milliVolts: Float = 12000f) =
    LogFrame().apply {
        latitude = lat; longitude = lng; distance = step; fcMode = mode; vSpeed = speedCm; fcVoltage = milliVolts
        direction = 90.0; homeLatitude = 47.0; homeLongitude = 8.0
    }
