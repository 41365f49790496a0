package com.telrolio.social.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityLoginBinding

/**
 * 登录: hosts the login navigation graph (social_nav_login: email, password, register and
 * forgotten-password pages). The LoginViewModel is shared by those pages through this activity.
 */
class LoginActivity : BaseActivity<SocialActivityLoginBinding, LoginViewModel>() {

    companion object {
        /**
         * Request code the home screen checks in onActivityResult to reload the user info.
         */
        const val REQUEST_CODE = 2457

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A finished login (or register) closes the whole flow with RESULT_OK.
        mViewModel.closeActivity.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
