/*
 * Opens the password reset screen for a given email, hands that email to the view model and closes
 * with RESULT_OK when the view model's closeActivity emits.
 */
package com.telrolio.social.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityChangePasswdBinding
import com.telrolio.social.ui.login.LoginViewModel

/**
 *
 * 忘记密码
 */
class ChangePasswdActivity : BaseActivity<SocialActivityChangePasswdBinding, LoginViewModel>() {

    companion object {
        fun start(
            context: Context,
            email: String
        ) {
            context.startActivity(
                Intent(context, ChangePasswdActivity::class.java)
                    .putExtra("email", email)
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传递过来的邮箱
        val email = this.intent.getStringExtra("email")
        // A missing extra is passed on as an empty string.
        mViewModel.setEmail(email ?: "")

        // 关闭界面
        mViewModel.closeActivity.observe(this) {
            // Set before finish so the caller receives OK.
            setResult(Activity.RESULT_OK);
            finish()
        }

    }


}
