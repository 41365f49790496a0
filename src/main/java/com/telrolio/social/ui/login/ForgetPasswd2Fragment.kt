/*
 * Runs the second step of a password reset by email. It shows the email passed in the arguments,
 * starts a resend countdown, and checks the typed code with the server once every cell of the code
 * view is filled. If the code is accepted, it navigates to the next step with the email and code
 * in a bundle. If the code is wrong, or the error code is 200001 or 200002, the cells are cleared
 * after a short pause. Tapping the countdown view sends a new code and restarts the countdown once
 * the send call returns.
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
import com.telrolio.social.databinding.SocialFragmentForgetPasswd2Binding
import com.telrolio.social.widget.vcview.VerificationCodeView
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgetPasswd2Fragment :
    BaseFragment<SocialFragmentForgetPasswd2Binding, NoViewModel>() {

    /**
     * activityViewModels gives every fragment in the host activity the same LoginViewModel
     * instance, so events observed here are shared across the reset steps.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(loginViewModel)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ForgetPasswd2Fragment {
            return ForgetPasswd2Fragment()
        }
    }

    override fun initCreate() {
        // Without an "email" argument the countdown never starts, and the send and check calls
        // below get an empty string.
        val email = arguments?.getString("email")
        email?.let {
            mBinding.tvEmail.text = it
            mBinding.viewCountdown.start()
        }

        mBinding.ivBack.clickWithTrigger {
            findNavController().popBackStack()
        }

        mBinding.codeView.setOnCodeFinishListener(object :
            VerificationCodeView.OnCodeFinishListener {
            override fun onTextChange(view: View, content: String) {

            }

            override fun onComplete(view: View, content: String) {
                // checkEmailCode rejects only an empty code, so the empty-string fallback for the
                // email still reaches the server.
                checkEmailCode(email ?: "", content)
            }

        })

        mBinding.viewCountdown.clickWithTrigger {
            launch(
                {
                    showLoadingDialog()
                    val api = createApi(UserService::class.java)
                    val result = api.userSendEmailCode(email ?: "")
                    noDataConvert(result)
                    hideLoadingDialog()
                    toast(R.string.social_send_sms_success)
                    mBinding.viewCountdown.start()
                },
                { i: Int, s: String ->
                    loadFailure("sendSms", i, s)
                }
            )

        }
        // Open the keyboard on the first code cell once the view has settled
        launch({
            delay(300)
            KeyboardUtils.showSoftInput(mBinding.codeView.getChildAt(0))
        })
    }

    private fun checkEmailCode(email: String, pcode: String) {
        if(pcode.isEmpty()) return
        launch({
            showLoadingDialog()
            val api = createApi(UserService::class.java)
            val result = api.userEmailCheckCode(email, pcode)
            // The converted result is used as a Boolean, and false means the server rejected the
            // code.
            val data = noDataConvert(result)
            hideLoadingDialog()
            KeyboardUtils.hideSoftInput(mBinding.codeView)
            if (!data) {
                toast(R.string.social_code_berification_code_is_incorrect)
                // The clear runs 800 ms later in its own lifecycleScope coroutine, so the return
                // below does not wait for it.
                lifecycleScope.launch {
                    delay(800)
                    mBinding.codeView.setEmpty()
                }
                return@launch
            }
            delay(500)
            val bundle = Bundle()
            // The next step reads these two keys, so their names must match on both sides.
            bundle.putString("code", pcode)
            bundle.putString("email", email)
            findNavController().navigate(
                R.id.social_action_social_forgetpasswd2fragment_to_social_forgetpasswd3fragment,
                bundle
            )
            mBinding.codeView.setEmpty()
        }, { i: Int, s: String ->
            when (i) {
                in 200001..200002 -> {
                    loadFailure("login", i, s)
                    lifecycleScope.launch {
                        delay(800)
                        mBinding.codeView.setEmpty()
                    }
                }
                else -> {
                    loadFailure("login", i, s)
                }
            }

        })
    }
}
