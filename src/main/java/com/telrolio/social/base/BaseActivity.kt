package com.telrolio.social.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.UserManager
import com.telrolio.social.R
import com.telrolio.socialbase.base.BaseSocialActivity
import com.telrolio.socialbase.base.BaseViewModel
import com.telrolio.socialbase.ext.toast

/**
 * Activity base of the social module: adds login handling to BaseSocialActivity. A change of the
 * login state seen when the screen comes back is reported through [userLogged]; a request that
 * fails because the session is no longer valid leads to [accountUnauthorized].
 */
open class BaseActivity<V : ViewBinding, VM : BaseViewModel> : BaseSocialActivity<V, VM>() {

    /** Login state last reported to this screen. */
    private var mLastLogin = false
    private var mUnauthorizedDialog: BaseDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLastLogin = UserManager.isUserLogin
    }

    override fun onResume() {
        super.onResume()
        // Logging in or out on another screen shows up here.
        val isLogin = UserManager.isUserLogin
        if (isLogin != mLastLogin) {
            mLastLogin = isLogin
            userLogged(isLogin)
        }
    }

    /**
     * Invalid-session codes go to [accountUnauthorized]; any other failure shows its message.
     */
    override fun loadFailure(actionType: String, code: Int, message: String?) {
        super.loadFailure(actionType, code, message)
        hideLoadingDialog()
        if (isSessionInvalid(code)) {
            accountUnauthorized()
        } else if (!message.isNullOrEmpty()) {
            toast(message)
        }
    }

    /**
     * The login state changed (true: a user is now logged in).
     */
    open fun userLogged(isLogin: Boolean) {
    }

    /**
     * The session is gone: the local user is dropped and the screen is told it is logged out.
     */
    open fun pleaseReLog() {
        UserManager.userLogout()
        mLastLogin = false
        userLogged(false)
    }

    /**
     * The server no longer accepts the user's token (expired, or logged in elsewhere). Tells the
     * user, drops the local session and offers to log in again.
     */
    open fun accountUnauthorized() {
        pleaseReLog()
        if (isFinishing || isDestroyed || mUnauthorizedDialog?.isShowing == true) return
        mUnauthorizedDialog = MessageDialog.Builder(this)
            .setMessage(R.string.social_account_unauthorized_hint)
            .setConfirm(R.string.social_login)
            .setCancel(com.telrolio.socialbase.R.string.social_cancel)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    goLogin()
                }
            })
            .create()
        mUnauthorizedDialog?.show()
    }

    /**
     * Opens the login screen; its result comes back with request code 2457.
     */
    open fun goLogin() {
        startActivityForResult(loginIntent(this), LOGIN_REQUEST_CODE)
    }
}
