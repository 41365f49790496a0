/*
 * Runs the last step of binding an email to the logged-in account: it shows the email passed in
 * the arguments and collects a new password. The submit button is enabled only while the password
 * field holds at least six characters. A click checks the login state and the arguments, then
 * bindEmail sends the email, code and trimmed password to UserService.userBindAccount. On success
 * the hosting activity gets RESULT_OK and finishes.
 */
package com.telrolio.social.ui.mine

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.KeyboardUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.UserManager
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentForgetPasswd3Binding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import kotlinx.coroutines.delay

class BindEmail3Fragment : BaseFragment<SocialFragmentForgetPasswd3Binding, NoViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = BindEmail3Fragment()
    }

    override fun initCreate() {
        mBinding.textTitle.setText(R.string.social_login_set_password)
        mBinding.etPassword.setHint(R.string.social_login_password_hint)
        // Both values come from the fragment arguments and may be null; they are checked only when
        // the button is clicked.
        val email = arguments?.getString("email")
        val code = arguments?.getString("code")
        mBinding.tvEmail.setText(email)

        mBinding.ivBack.setImageResource(R.drawable.social_ic_login_back)
        mBinding.btnRegister.setText(R.string.social_mine_bind_email)
        mBinding.ivBack.clickWithTrigger {
            findNavController().popBackStack()
        }
        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The length is counted before trimming, so "abc12" (5) keeps the button disabled
                // and "abc123" (6) enables it.
                mBinding.btnRegister.isEnabled = s!!.toString().length >= 6

            }
        })
        mBinding.btnRegister.clickWithTrigger {
            // Either early return only writes a log line, so the user gets no feedback and no
            // request is sent.
            if (!UserManager.isUserLogin()) {
                Log.e("wu", "BindEmail3Fragment: token isNullOrEmpty")
                return@clickWithTrigger
            }
            if (code.isNullOrEmpty() || email.isNullOrEmpty()) {
                Log.e("wu", "BindEmail3Fragment: code or email isNullOrEmpty")
                return@clickWithTrigger
            }
            bindEmail(email, code)
        }
        launch({

            // Shows the keyboard on the password field 300 ms after setup, from a coroutine
            // started by launch.
            delay(300)
            KeyboardUtils.showSoftInput(mBinding.etPassword)
        })
    }

    private fun addBackPressedListener() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 处理返回按钮点击事件
                findNavController().popBackStack()
            }
        }
        // Passing this as owner ties the callback to the fragment's lifecycle, so it is removed
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    fun bindEmail(
        email: String, code: String
    ) {

        val password = mBinding.etPassword.text.toString().trim()


        launch({
            showLoadingDialog()
            val userService: UserService =
                createApi(UserService::class.java)
            val result = userService.userBindAccount(4, email, code, password)
            // The lines after this call run only if noDataConvert returns normally.
            noDataConvert(result)
            hideLoadingDialog()
            toast(R.string.social_mine_bind_email_success)
            // The result is set on the hosting activity, so whoever started that activity receives
            // RESULT_OK.
            mActivity.setResult(Activity.RESULT_OK)
            mActivity.finish()
        }, { code, msg ->
            loadFailure("sendSms", code, msg)
        })
    }
}
