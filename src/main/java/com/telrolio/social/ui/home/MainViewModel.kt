/*
 * Loads home-screen data for observers. The version check, banner list and user profile each run
 * as a coroutine through launch, fetch from UserService, unwrap the response with dataConvert and
 * post the result to a lazily created LiveData. Errors go to showException, tagged with the method
 * name. The version result uses SingleLiveData, while banners and user info use MutableLiveData.
 */
package com.telrolio.social.ui.home

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.telrolio.base.bean.UserInfo
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioPointManage
import com.telrolio.social.api.UserService
import com.telrolio.social.app.SocialApp
import com.telrolio.social.app.isUserUnLogin
import com.telrolio.social.bean.AppVersionBean
import com.telrolio.social.bean.BannerBean
import com.telrolio.social.manage.DeviceLogManage
import com.telrolio.social.other.SingleLiveData
import com.telrolio.socialbase.base.BaseViewModel
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import com.telrolio.update.bean.FirmwareInfo

class MainViewModel : BaseViewModel() {

    //版本信息
    val appVersionBean: SingleLiveData<AppVersionBean> by lazy {
        SingleLiveData<AppVersionBean>()
    }

    val mBanners: MutableLiveData<List<BannerBean>> by lazy {
        MutableLiveData<List<BannerBean>>()
    }

    /**
     * 检测App版本
     */
    fun checkAppVersion() {
        launch({
            val data = createApi<UserService>().getVersion(AppUtils.getAppVersionCode())
            // Only a non-null converted version is posted, so observers get nothing when the
            // response carries no data.
            data.dataConvert()?.let {
                appVersionBean.value = it
            }
        }, {
            showException(it, "checkAppVersion")
        })
    }

    /**
     * 获取banner
     */
    fun getBanner() {
        launch({
            val data = createApi<UserService>().getBanner()
            // A null result is replaced by an empty list, so a successful call always posts a
            // value that the banner view can render or clear.
            mBanners.value = data.dataConvert() ?: arrayListOf()
        }, {
            showException(it, "getBanner")
        })
    }

    val mFirmwareInfo: MutableLiveData<List<FirmwareInfo>> by lazy {
        MutableLiveData<List<FirmwareInfo>>()
    }

    fun getFirmware() {
    }
    val mUserInfo: MutableLiveData<UserInfo> by lazy {
        MutableLiveData<UserInfo>()
    }

    fun getUserInfo() {
        // Skips the request entirely when no user is logged in, which leaves mUserInfo unchanged.
        if (isUserUnLogin()) {
            return
        }
        launch({
            val data = createApi<UserService>().getUserInfo()
            data.dataConvert().apply {
                // The user is stored in UserManager before the point and device-log managers are
                // set up, because initPoint2User reads UserManager.userId. Observers are notified
                // last.
                UserManager.userInfo = this
                TelrolioPointManage.getInstance().initPoint2User(SocialApp.instance(),UserManager.userId)
                DeviceLogManage.instance.initLogEntity2User()
                mUserInfo.value = this
            }
        }, {
            showException(it, "getUserInfo")
        })
    }

}
