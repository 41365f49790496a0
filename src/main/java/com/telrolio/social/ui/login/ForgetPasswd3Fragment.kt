/*
 * Final step of a password reset: it reads a token and an email from the fragment arguments, shows
 * the email and lets the user type a new password. The submit button stays disabled until the
 * password text is at least six characters long. On submit, setPassword sends the email, token and
 * trimmed password through UserService, then pops navigation back to the login destination. The
 * back icon and the system back press both finish the hosting activity instead of navigating back.
 */
package com.telrolio.social.ui.login

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.KeyboardUtils
import com.telrolio.base.ext.clickWithTrigger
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

class ForgetPasswd3Fragment :
    BaseFragment<SocialFragmentForgetPasswd3Binding, NoViewModel>() {

    override fun initCreate() {
        // The token is stored under the key "code" and later reaches setPassword as its code
        // parameter.
        val token = arguments?.getString("code")
        val email = arguments?.getString("email")
        mBinding.tvEmail.text = email

        addBackPressedListener()
        with(mBinding) {

            ivBack.clickWithTrigger {
                mActivity.finish()
            }


            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // The length counts the untrimmed text, while setPassword sends the trimmed
                    // value.
                    mBinding.btnRegister.isEnabled = s!!.toString().length >= 6
                }
            })

            btnRegister.clickWithTrigger {
                // If either argument is missing, the click only logs and sends no request.
                if (!token.isNullOrEmpty() && !email.isNullOrEmpty()) {
                    setPassword(email, token)
                } else {
                    Log.e("ForgetPasswd3", "Register: token isNullOrEmpty")
                }
            }
            // Give the view a moment before bringing up the keyboard
            launch {
                delay(300)
                KeyboardUtils.showSoftInput(mBinding.etPassword)
            }
        }
    }

    private fun addBackPressedListener() {
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    mActivity.finish()
                }
            }
        // Passing this fragment as lifecycle owner ties the callback to the fragment's lifecycle,
        // and enabled(true) makes it intercept back presses.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    fun setPassword(email: String, code: String) {
        val pwd = mBinding.etPassword.text.toString().trim()
        // The first lambda performs the request; the second receives an error code and message.
        launch(
            {
                showLoadingDialog()
                val api = createApi<UserService>()
                api.userSetPassword(
                    email, code,
                    pwd
                ).run {
                    noDataConvert(this)
                }
                // The dialog is hidden and the toast shown only after noDataConvert has processed
                // the response.
                hideLoadingDialog()
                toast(R.string.social_login_reset_password_success)
                // With inclusive false, social_loginfragment stays on the stack and only the
                // destinations above it are removed.
                findNavController().popBackStack(R.id.social_loginfragment, false)

            },
            { code, msg ->
                loadFailure("sendSms", code, msg)
            }
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() = ForgetPasswd3Fragment()
    }
}
