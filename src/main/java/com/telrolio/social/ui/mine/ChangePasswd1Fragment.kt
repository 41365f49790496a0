/*
 * The email verification-code step of a password change: the email arrives through the
 * activity-shared LoginViewModel, which fills the label, caches the address, starts the countdown
 * and raises the keyboard. When the code view reports a complete entry, registerEmail checks it
 * with UserService. On success it navigates onward with the code and email in a bundle. Tapping
 * the countdown resends the code through getCode. Both requests use the cached email, so they
 * depend on the observer having fired first.
 */
package com.telrolio.social.ui.mine

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.KeyboardUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentRegisterVerifyBinding
import com.telrolio.social.ui.login.LoginViewModel
import com.telrolio.social.ui.login.RegisterVerifyFragment
import com.telrolio.social.widget.vcview.VerificationCodeView
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @describe 更改密码-邮箱验证码
 */
class ChangePasswd1Fragment :
    BaseFragment<SocialFragmentRegisterVerifyBinding, NoViewModel>() {

    /**
     * Activity-scoped, so it is shared with the other fragments of the same activity; it supplies
     * the email and handles the back action.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    /**
     * Set only by the mEmail observer; until that fires, both requests send an empty string.
     */
    private var email: String = ""

    companion object {
        @JvmStatic
        fun newInstance(): RegisterVerifyFragment {
            return RegisterVerifyFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(loginViewModel)
    }

    override fun initCreate() {
        mBinding.ivBack.clickWithTrigger {
            loginViewModel.setFinishLogin()
        }
        // Each emission restarts the countdown, so a repeated email also resets the resend timer.
        loginViewModel.mEmail.observe(this) {
            mBinding.tvEmail.text = it
            email = it
            //开始倒计时
            mBinding.viewCountdown.start()
            KeyboardUtils.showSoftInput(mBinding.codeView.getChildAt(0))
        }
        mBinding.codeView.setOnCodeFinishListener(object :
            VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(view: View, content: String) {
                registerEmail(content)
            }

            override fun onTextChange(view: View, content: String) {

            }
        })
        mBinding.viewCountdown.clickWithTrigger { getCode() }
        // Asks for the keyboard again one second after setup, whether or not an email has been
        // emitted.
        launch {
            delay(1000)
            KeyboardUtils.showSoftInput(mBinding.codeView.getChildAt(0))
        }
    }

    /**
     * On success the countdown restarts to throttle resends; failures are reported under the tag
     * "sendSms".
     */
    private fun getCode() {
        launch({
            showLoadingDialog()
            val userService = createApi(UserService::class.java)
            userService.userSendEmailCode(email).noDataConvert()
            hideLoadingDialog()
            toast(R.string.social_send_sms_success)
            mBinding.viewCountdown.start()
        }, { code, msg ->
            loadFailure("sendSms", code, msg)
        })
    }

    private fun registerEmail(pcode: String) {
        // A completion with empty content makes no network call.
        if (pcode.isEmpty()) {
            return
        }
        launch({
            showLoadingDialog()
            val userService = createApi(UserService::class.java)
            val isSucess = userService.userEmailCheckCode(email, pcode).noDataConvert()
            hideLoadingDialog()
            KeyboardUtils.hideSoftInput(mBinding.codeView)
            // On a false result, the entered digits stay visible for 800 ms before the boxes are
            // cleared, and no navigation happens.
            if (!isSucess) {
                toast(R.string.social_code_berification_code_is_incorrect)
                lifecycleScope.launch {
                    delay(800)
                    mBinding.codeView.setEmpty()
                }
                return@launch
            }
            // Waits 500 ms after the keyboard hides before navigating.
            delay(500)
            val bundle = Bundle()
            bundle.putString("code", pcode)
            bundle.putString("email", email)
            findNavController().navigate(
                R.id.social_action_social_changepasswd1fragment_to_social_changepasswd2fragment,
                bundle
            )
            // Clears the boxes after navigating, so they are empty if the user comes back to this
            // screen.
            mBinding.codeView.setEmpty()

        }, { code, msg ->
            when (code) {
                // Only these two codes also clear the entry after 800 ms; any other failure is
                // just reported and leaves the digits in place.
                200001, 200002 -> {
                    loadFailure("send_change_passwd_code", code, msg)
                    lifecycleScope.launch {
                        delay(800)
                        mBinding.codeView.setEmpty()

                    }
                }
                else -> loadFailure("send_change_passwd_code", code, msg)
            }
        })
    }
}
