/*
 * Lets the user set a new password using a code and an email handed in through the fragment
 * arguments. The email is shown, the submit button unlocks once the password field holds six or
 * more characters, and a click sends the email, the code and the trimmed password to the user
 * service. On success the activity-scoped LoginViewModel is told to finish the login flow. The
 * back icon and the system back button both pop the navigation back stack.
 */
package com.telrolio.social.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.KeyboardUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.launch
import com.telrolio.socialbase.net.noDataConvert
import com.telrolio.social.api.UserService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentForgetPasswd3Binding
import com.telrolio.social.ui.login.LoginViewModel
import com.telrolio.social.ui.login.RegisterSetPassFragment

import kotlinx.coroutines.delay

/**
 * 设置新密码页面，提交成功后结束登录流程
 *
 */
class ChangePasswd2Fragment : BaseFragment<SocialFragmentForgetPasswd3Binding, NoViewModel>() {

    /**
     * Scoped to the host activity, so the same instance is shared with the other fragments of that
     * activity.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        observeEvent(loginViewModel)
    }

    override fun initCreate() {
        initView()

    }

    private fun initView() {
        // 从传递参数中获取验证码和邮箱
        val code = arguments?.getString("code")
        val email = arguments?.getString("email")
        mBinding.tvEmail .setText(email)

        addBackPressedListener()

        mBinding.ivBack.setImageResource(R.drawable.social_ic_login_back)
        mBinding.ivBack.clickWithTrigger {
            findNavController().popBackStack()
        }

        mBinding.etPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count:Int, after:Int) {

            }
            override fun onTextChanged(s: CharSequence?, start:Int, before:Int, count:Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // For example, five characters keep the button disabled and a sixth enables it;
                // the check runs after every edit.
                mBinding.btnRegister.isEnabled = s!!.toString().length >=6
            }
        })

        mBinding.btnRegister.clickWithTrigger {
            // Missing arguments stop the click here, so no request is sent with an empty email or
            // code.
            if (code.isNullOrEmpty() || email.isNullOrEmpty()) {
                Log.e("wu", "Register: token isNullOrEmpty")
                return@clickWithTrigger
            }
            setPassword(email,code)
        }

        launch({
            // Waits one second before asking for the soft keyboard on the password field.
            delay(1000L)
            KeyboardUtils.showSoftInput(mBinding.etPassword)
        })
    }

    //重置密码
    fun setPassword(  email : String,   code:String) {
        val password = mBinding.etPassword.text.toString().trim();
        launch({
            showLoadingDialog()
            // If this call or noDataConvert throws, the lines below are skipped and the error
            // callback gets the code and message instead.
            val response = createApi(UserService::class.java).userSetPassword(email,code,password)
            response.noDataConvert()
            hideLoadingDialog()
            toast(R.string.social_mine_reset_passwd_success)
            loginViewModel.setFinishLogin()
        }, { code, msg ->
            loadFailure("sendSms", code, msg)
        })
    }

    fun addBackPressedListener() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 在这里处理返回按钮事件
                findNavController().popBackStack()
            }
        }
        // Passing the fragment as owner ties the callback to its lifecycle, so it stops
        // intercepting back once the fragment is gone.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    companion object {

        @JvmStatic
        fun newInstance() = RegisterSetPassFragment()
    }
}
