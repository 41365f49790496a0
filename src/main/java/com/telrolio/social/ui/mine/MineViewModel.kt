/*
 * Loads and edits the signed-in user's profile and third-party account bindings for the Mine
 * screen, and exposes the results as observable values. Each request runs inside launch with a
 * UserService from createApi, and failures go to showException with a tag. getUserInfo and
 * updateNick return at once when isUserUnLogin() is true. Both write to UserManager before posting
 * to mUserInfo, so the stored and displayed info match.
 */
package com.telrolio.social.ui.mine

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.telrolio.base.bean.UserInfo
import com.telrolio.base.manager.UserManager
import com.telrolio.social.api.UserService
import com.telrolio.social.app.isUserUnLogin
import com.telrolio.social.other.SingleLiveData
import com.telrolio.socialbase.base.BaseViewModel
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import kotlinx.coroutines.delay

class MineViewModel : BaseViewModel() {

    val mUserInfo by lazy { MutableLiveData<UserInfo>() }

    /**
     * Typed Any? because it carries no data; setUserStatusChange fires it through call().
     */
    val userStatusChange by lazy { SingleLiveData<Any?>() }

    val bindWechat by lazy { SingleLiveData<Boolean>() }

    val unBindWechat by lazy { SingleLiveData<Boolean>() }

    fun getUserInfo() {
        if (isUserUnLogin()) return
        launch({
            val userInfo = dataConvert(createApi<UserService>().getUserInfo())
            UserManager.setUserInfo(userInfo)
            mUserInfo.value = userInfo
        }, {
            showException(it, "getUserInfo")
        })
    }

    fun setUserStatusChange() {
        userStatusChange.call()
    }

    /**
     * Waits 1000 ms inside the coroutine before sending the bind request, then posts the Boolean
     * from noDataConvert to bindWechat; code defaults to an empty string.
     */
    fun bindThird(type: Int, uniqueId: String, code: String = "") {
        launch({
            delay(1000)
            bindWechat.value = noDataConvert(createApi<UserService>().userBindAccount(type,uniqueId,code))
        }, {
            showException(it, "sendSms")
        })
    }

    fun unBindWeChat(type: Int) {
        launch({
            unBindWechat.value = noDataConvert(createApi<UserService>().userCancelBanding(type))
        }, {
            showException(it, "sendSms")
        })
    }

    /**
     * 修改昵称: saves the new nickname on the server, then in the stored user info, and posts the
     * updated info so the Mine screen shows it.
     */
    fun updateNick(context: Context, name: String) {
        if (isUserUnLogin()) return
        launch({
            // Only a true result updates UserManager and mUserInfo; if UserManager then holds no
            // user info, nothing is posted.
            if (noDataConvert(createApi<UserService>().updateNickName(name))) {
                UserManager.setNickname(name)
                UserManager.getUserInfo()?.let { mUserInfo.value = it }
            }
        }, {
            showException(it, "updateNick")
        })
    }
}
