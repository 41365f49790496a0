/*
 * Stamps the current user id as both ownerId and bindId on the upload log entities the DAO
 * returns, then saves them in one batch update.
 */
package com.telrolio.social.manage

import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioDatabase
import com.telrolio.social.app.SocialApp

/**
 * 给 UP 且 OwnerID 为空的赋值 Owner
 * @return Boolean
 */
internal fun initLogEntity2User(): Boolean {
    val upList =
        TelrolioDatabase.getInstance(SocialApp.instance()).logEntityDao().getUpLoadLogEntityList("")
    // False means nothing was found and nothing was written.
    if (upList.isNullOrEmpty()) return false
    // 变更 OwnerID
    for (item in upList) { item.ownerId = UserManager.getUserId(); item.bindId = item.ownerId }
    // 更新 Entity
    TelrolioDatabase.getInstance(SocialApp.instance()).logEntityDao().updateLogEntities(upList)
    return true
}
