/*
 * Holds login state that the login screens share through one activity-scoped instance. Each value
 * is a MutableLiveData created lazily on first use: the logged-in account, its token, an email, a
 * WeChat code and a flag that closes the activity. setUserLogged publishes the account and token
 * and, by default, raises the close flag.
 */
package com.telrolio.social.ui.login

import androidx.lifecycle.MutableLiveData
import com.telrolio.base.manager.UserManager
import com.telrolio.social.bean.AccountLoginBean
import com.telrolio.socialbase.base.BaseViewModel
import com.telrolio.socialbase.net.launch

class LoginViewModel : BaseViewModel() {
    /**
     * 登录
     */
    val account: MutableLiveData<AccountLoginBean> by lazy { MutableLiveData<AccountLoginBean>() }


    /*            token                        */
    val tokenValue: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /*             关闭activity                     */
    val closeActivity: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }


    val mEmail: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun setEmail(email: String) {
        mEmail.value = email
    }

    /**
     * Pass isFinish = false to publish the account and token without setting closeActivity. Errors
     * raised inside the launch block go to showException.
     */
    fun setUserLogged(account: AccountLoginBean, isFinish: Boolean = true) {
        launch({
            this@LoginViewModel.account.value = account
            UserManager.token = account.token
            tokenValue.value = account.token
        }, {
            showException(it)
        })
        if (isFinish) {
            setFinishLogin()
        }


    }

    fun setFinishLogin() {
        // Assigns through LiveData.setValue, which must be called on the main thread, so
        // setFinishLogin, setEmail and setWeChatCode share that requirement.
        closeActivity.value = true
    }


    val weChatCode: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    fun setWeChatCode(code: String) {
        weChatCode.value = code
    }
}
