package com.telrolio.social.base

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.UserManager
import com.telrolio.social.R
import com.telrolio.socialbase.base.BaseSocialFragment
import com.telrolio.socialbase.base.BaseViewModel
import com.telrolio.socialbase.ext.toast

/**
 * Fragment base of the social module: the login handling of [BaseActivity] for fragments.
 */
abstract class BaseFragment<V : ViewBinding, VM : BaseViewModel> : BaseSocialFragment<V, VM>() {

    /** Login state last reported to this fragment. */
    private var mLastLogin = false
    private var mUnauthorizedDialog: BaseDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mLastLogin = UserManager.isUserLogin
    }

    override fun onResume() {
        super.onResume()
        val isLogin = UserManager.isUserLogin
        if (isLogin != mLastLogin) {
            mLastLogin = isLogin
            userLogged(isLogin)
        }
    }

    /** Keeps the state the fragment shows when it leaves, also one it set itself (Mine's log-out). */
    override fun onPause() {
        super.onPause()
        mLastLogin = UserManager.isUserLogin
    }

    /**
     * Invalid-session codes go to [userUnauthorized]; any other failure shows its message.
     */
    override fun loadFailure(actionType: String, code: Int, message: String?) {
        super.loadFailure(actionType, code, message)
        hideLoadingDialog()
        if (isSessionInvalid(code)) {
            userUnauthorized()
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
     * The server no longer accepts the user's token: drops the local session and offers to log
     * in again.
     */
    open fun userUnauthorized() {
        pleaseReLog()
        val context = context ?: return
        if (mUnauthorizedDialog?.isShowing == true) return
        mUnauthorizedDialog = MessageDialog.Builder(context)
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
     * The session is gone: the local user is dropped and the fragment is told it is logged out.
     */
    open fun pleaseReLog() {
        UserManager.userLogout()
        mLastLogin = false
        userLogged(false)
    }

    /**
     * Opens the login screen; its result comes back with request code 2457.
     */
    open fun goLogin() {
        startActivityForResult(loginIntent(requireContext()), LOGIN_REQUEST_CODE)
    }
}
