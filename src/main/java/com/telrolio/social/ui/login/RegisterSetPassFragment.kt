/*
 * Lets a user set a password to finish registering by email, using the email address and code
 * passed in as fragment arguments. The register button becomes enabled once the password field
 * holds at least six characters. A click sends the email, code and trimmed password to the
 * registration API. On success the returned token is stored and the activity-scoped LoginViewModel
 * is told the user is logged in and login is finished. Both the back icon and the system back
 * press close the whole activity rather than popping this fragment.
 */
package com.telrolio.social.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.UserManager
import com.telrolio.social.R
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.bean.AccountLoginBean
import com.telrolio.social.databinding.SocialFragmentRegisterSetPassBinding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import kotlinx.coroutines.delay

class RegisterSetPassFragment :
    BaseFragment<SocialFragmentRegisterSetPassBinding, NoViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = RegisterSetPassFragment()
    }

    /**
     * Scoped to the activity, so the login result set here reaches the hosting activity and any
     * other fragment sharing it.
     */
    private val loginViewModel by activityViewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(loginViewModel)
    }

    override fun initCreate() {
        initView()
    }

    private fun initView() {
        // If the arguments or either key are absent, these values are null and a register click
        // only logs an error.
        val mailBoxCode = arguments?.getString("code")
        val mailBox = arguments?.getString("email")
        mBinding.tvEmail.text = mailBox
        addBackPressedListener()
        mBinding.ivBack.clickWithTrigger(onClick = {
            mActivity.finish()
        })
        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The length is counted before trimming: five characters leave the button
                // disabled, and six enable it.
                mBinding.btnRegister.isEnabled = s!!.toString().length >= 6
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mBinding.btnRegister.clickWithTrigger(onClick = {
            if (!mailBoxCode.isNullOrEmpty() && !mailBox.isNullOrEmpty()) {
                setPassword(mailBox, mailBoxCode)
            } else {
                Log.e("RegisterSetPass", "Register: token isNullOrEmpty")
            }
        })
        // Give the layout a moment before bringing up the keyboard
        launch {
            delay(300L)
            KeyboardUtils.showSoftInput(mBinding.etPassword)
        }
    }

    fun setPassword(email: String, code: String) {
        // The text is read when the button is clicked and trimmed before sending, so surrounding
        // spaces are not part of the password.
        val password = mBinding.etPassword.text.toString().trim()
        launch({
            showLoadingDialog()
            createApi(UserService::class.java).run {
                userRegisterByEmail(
                    email = email,
                    code = code,
                    passwd = password
                ).dataConvert()
            }.let {
                hideLoadingDialog()
                toast(R.string.social_login_register_success)
                // The converted response is treated as an AccountLoginBean, and its token is saved
                // before the view model is updated.
                val data = it as AccountLoginBean
                UserManager.setToken(data.token)
                loginViewModel.setUserLogged(data)
                loginViewModel.setFinishLogin()
            }
        }, onError = { code, error ->
            loadFailure("sendSms", code, error)
        })
    }


    fun addBackPressedListener() {
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(
            true /* enabled by default */
        ) {
            override fun handleOnBackPressed() {
               mActivity.finish()
            }
        }
        // Binding the callback to this fragment's lifecycle removes it when the fragment is
        // destroyed; because it is enabled, it takes over the system back press.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

}
