/*
 * Drives the email-verification step of registration. The address arrives through the
 * activity-scoped LoginViewModel; it is shown, stored in email, and starts the resend countdown.
 * When the code view reports a complete entry, checkEmail sends the address and code to
 * UserService. A true result navigates to the set-password screen with both values in a Bundle,
 * while a false result or error codes 200001 and 200002 clear the input after a delay. Tapping the
 * countdown view resends the code to the stored address, and both requests show a loading dialog
 * first.
 */
package com.telrolio.social.ui.login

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
import com.telrolio.social.widget.vcview.VerificationCodeView
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterVerifyFragment : BaseFragment<SocialFragmentRegisterVerifyBinding, NoViewModel>() {
    /**
     * Scoped to the host activity, so a value set on it before this fragment opens is still
     * delivered here.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()
    /**
     * Address used by both the resend and the check requests; it is filled only from the mEmail
     * observer.
     */
    var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(loginViewModel)
    }

    override fun initCreate() {
        mBinding.ivBack.clickWithTrigger {
            findNavController().popBackStack()
        }
        loginViewModel.mEmail.observe(this) {
            mBinding.tvEmail.text = it
            this.email = it
            // Each new email restarts the countdown, so the resend timer runs from the moment an
            // address is shown.
            mBinding.viewCountdown.start()
        }
        // 验证码输入完成 -> 校验邮箱验证码
        mBinding.codeView.setOnCodeFinishListener(object :
            VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(view: View, content: String) {
                checkEmail(content)
            }

            override fun onTextChange(view: View, content: String) {}
        })

        // 重新发送邮箱验证码
        mBinding.viewCountdown.clickWithTrigger {
            // The countdown restarts only after the send succeeds; the failure lambda reports
            // through loadFailure and leaves the countdown as it is.
            launch({
                showLoadingDialog()
                createApi(UserService::class.java).run {
                    userSendEmailCode(email).noDataConvert()
                }
                hideLoadingDialog()
                toast(R.string.social_send_sms_success)
                mBinding.viewCountdown.start()
            }, { code, message ->
                loadFailure("sendSms", code, message)
            })
        }
        launch() {
            delay(300)
            KeyboardUtils.showSoftInput(mBinding.codeView.getChildAt(0))
        }
    }

    /**
     * 校验邮箱验证码：成功则跳转注册设置密码页，携带验证码与邮箱
     */
    private fun checkEmail(pcode: String) {
        // An empty code sends no request.
        if (pcode.isEmpty()) return
        launch({
            showLoadingDialog()
            val isSuccess = createApi(UserService::class.java).run {
                userEmailCheckCode(email, pcode).noDataConvert()
            }
            hideLoadingDialog()
            // The keyboard is hidden on both outcomes, before the result is acted on.
            KeyboardUtils.hideSoftInput(requireActivity())
            if (!isSuccess) {
                // 返回 false：验证码错误，清空输入并提示
                toast(R.string.social_code_berification_code_is_incorrect)
                // Clearing waits 800 ms, so the entered code stays on screen while the toast
                // shows.
                lifecycleScope.launch {
                    delay(800)
                    mBinding.codeView.setEmpty()
                }
            } else {
                // The 500 ms pause comes after the loading dialog is hidden and before navigation.
                delay(500)
                val bundle = Bundle().apply {
                    putString("code", pcode)
                    putString("email", email)
                }
                // 返回 true：校验通过，跳转注册设置密码页
                findNavController().navigate(
                    R.id.social_action_social_registerverifyfragment_to_social_registersetpassfragment,
                    bundle
                )
                mBinding.codeView.setEmpty()
            }
        }, { code, message ->
            when (code) {
                // Only these two codes clear the input after 800 ms; any other failure is reported
                // through loadFailure, and the entered code stays.
                200001, 200002 -> {
                    loadFailure("login", code, message)
                    lifecycleScope.launch {
                        delay(800)
                        mBinding.codeView.setEmpty()
                    }
                }

                else -> {
                    loadFailure("login", code, message)
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            RegisterVerifyFragment()
    }
}
